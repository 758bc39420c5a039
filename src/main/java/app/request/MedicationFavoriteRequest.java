/*
 * Asks the Rx service for a patient's favorite medications and returns the medication list from
 * the reply. invoke fills a MedicationFavorite qualifier, and parseResponse logs the prepared
 * reply, deserializes it and unwraps the nested list.
 */
package app.request;

import android.util.Log;

import com.selnenix.mobileemr.model.patient.medication.MedicationFavoriteResponse;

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

public class MedicationFavoriteRequest implements WebServiceCaller {
    @Override
    public String invoke(String... inputs) {
        // Two inputs in order: the patient id, then the value placed in InteractionCheck.
        ArgumentChecker.checkCount(2, inputs);
        // Patient type C and the ActiveOnly and CodifiedOnly flags are fixed; only the two inputs
        // vary.
        return String.format("<MedicationFavorite><Qualifier><Patient><ID>%s</ID><Type>C</Type></Patient><ActiveOnly>Yes</ActiveOnly><CodifiedOnly>Yes</CodifiedOnly><InteractionCheck>%s</InteractionCheck></Qualifier></MedicationFavorite>", inputs[0], inputs[1]);
    }

    @Override
    public String getServiceName() {
        return "selneNixRxService";
    }

    @Override
    public String getNamespace() {
        return "MedicationFavorite";
    }

    @Override
    public List parseResponse(Serializer serializer, String result) throws Exception {
        // Logs the prepared reply text at debug level before reading it; prepareXml is applied
        // again for the read on the next line.
        Log.d("MedicationSearchRequest", "deserializeResponse: " + StringFormatter.prepareXml(result));

        MedicationFavoriteResponse response = serializer.read(MedicationFavoriteResponse.class, StringFormatter.prepareXml(result));
        // Returns null when the MedicationFavorite element or its medication list is missing, and
        // that list otherwise.
        return response.getMedicationFavorite() != null && response.getMedicationFavorite().getMedicationList() != null ? response.getMedicationFavorite().getMedicationList() : null;
    }
}
