/*
 * Sends a list of items to the MedicationLists namespace of the Rx service and reads the reply as
 * a MedicationListResponse once the list wrapper tags are removed.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.medication.MedicationListResponse;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

import ws.api.WebServiceCaller;
import util.StringFormatter;

public class MedicationListsRequest implements WebServiceCaller {
    @Override
    public String invoke(String... inputs) {
        // There is no count check, so any number of inputs, including none, is accepted. Inputs a
        // and b give list_item elements for a and then b inside one list element; with no inputs
        // the list element wraps an empty string.
        int length = inputs.length;
        String listInput = "";

        for(int i = 0; i < length; ++i) {
            String input = inputs[i];
            listInput = listInput.concat(StringFormatter.format("<list_item>%s</list_item>", input));
        }

        return StringFormatter.format("<list>%s</list>", listInput);
    }

    @Override
    public String getServiceName() {
        return "selneNixRxService";
    }

    @Override
    public String getNamespace() {
        return "MedicationLists";
    }

    @Override
    public MedicationListResponse parseResponse(Serializer serializer, String result) throws Exception {
        // prepareXml runs first, so the tag removal works on its output; the four replaceAll
        // patterns contain no regex metacharacters and match the tags literally.
        result = StringFormatter.prepareXml(result);
        // Strip the list wrapper tags before deserializing
        result = result.replaceAll("<list_item>", "").replaceAll("</list_item>", "").replaceAll("<list>", "").replaceAll("</list>", "");
        return serializer.read(MedicationListResponse.class, result);
    }
}
