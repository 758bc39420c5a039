/*
 * Searches the Rx service's medications for a patient and returns the medication list from the
 * reply. invoke builds a MedicationSearch qualifier from three inputs, and parseResponse logs the
 * prepared reply, deserializes it into a MedicationSearchResponse and unwraps the nested list.
 */
package app.request;

import android.util.Log;

import com.selnenix.mobileemr.model.patient.medication.MedicationSearchResponse;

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

public class MedicationSearchRequest implements WebServiceCaller {
    @Override
    public String invoke(String... inputs) {
        // Three inputs in order: patient id, search text, then the InteractionCheck value.
        ArgumentChecker.checkCount(3, inputs);
        // Patient type C and the ActiveOnly, CodifiedOnly and StrengthOnly flags are fixed; the
        // inputs fill ID, Search and InteractionCheck in that order.
        return String.format("<MedicationSearch><Qualifier><Patient><ID>%s</ID><Type>C</Type></Patient><Search>%s</Search><ActiveOnly>Yes</ActiveOnly><CodifiedOnly>Yes</CodifiedOnly><InteractionCheck>%s</InteractionCheck><StrengthOnly>Yes</StrengthOnly></Qualifier></MedicationSearch>", inputs[0], inputs[1], inputs[2]);
    }

    @Override
    public String getServiceName() {
        return "selneNixRxService";
    }

    @Override
    public String getNamespace() {
        return "MedicationSearch";
    }

    @Override
    public List parseResponse(Serializer serializer, String result) throws Exception {
        // Logs the prepared reply at debug level; prepareXml is called again for the read below.
        Log.d("MedicationSearchRequest", "deserializeResponse: " + StringFormatter.prepareXml(result));

        MedicationSearchResponse response = serializer.read(MedicationSearchResponse.class, StringFormatter.prepareXml(result));
        // Returns null when the MedicationSearch element or its medication list is missing, and
        // that list otherwise.
        return response.getMedicationSearch() != null && response.getMedicationSearch().getMedicationList() != null ? response.getMedicationSearch().getMedicationList() : null;
    }
}
