/*
 * Requests a patient's open claims from the billing service under the OpenClaimList namespace and
 * returns the claim items from the reply. invoke fills the patient id into a fixed body, and
 * parseResponse logs the prepared reply before reading it into a ChargeSearchResponse.
 */
package app.request;

import android.util.Log;

import com.selnenix.mobileemr.model.patient.billing.ChargeSearchResponse;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

import ws.api.WebServiceCaller;
import util.ArgumentChecker;
import util.StringFormatter;

public class OpenClaimListRequest implements WebServiceCaller {
    @Override
    public String invoke(String... inputs) {
        // One input, the patient id.
        ArgumentChecker.checkCount(1, inputs);
        // all_ind is fixed at Y and past_years at 1, so the time window cannot be set by the
        // caller.
        return String.format(
                "<patient_id>%s</patient_id>" +
                "<all_ind>Y</all_ind>" +
                "<past_years>1</past_years>",
                inputs[0]
        );
    }

    @Override
    public String getServiceName() {
        return "selneNixBillingService";
    }

    @Override
    public String getNamespace() {
        return "OpenClaimList";
    }

    @Override
    public List parseResponse(Serializer serializer, String result) throws Exception {
            // Logs the prepared reply at debug level; prepareXml runs again for the read below.
            Log.d("ChargesSearchRequest", "deserializeResponse: " + StringFormatter.prepareXml(result));
            ChargeSearchResponse response = serializer.read(ChargeSearchResponse.class, StringFormatter.prepareXml(result));
            // Returns null when the response or its claim items are null, and the claim items
            // otherwise.
            return response != null && response.getClaimItems() != null ? response.getClaimItems() : null;
    }
}
