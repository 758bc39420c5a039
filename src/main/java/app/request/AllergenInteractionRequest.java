/*
 * Builds the body for an allergen-interaction lookup and turns the reply into a list of
 * medications. invoke places two arguments, a patient id and then an allergen entity id, into
 * adjacent XML elements. The service name and namespace pick the remote operation that receives
 * that body. parseResponse deserializes the reply with the Simple XML Serializer and returns the
 * interaction's medication list, or null when the response or its interaction element is absent.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.allergy.AllergenInteractionResponse;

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

import util.ArgumentChecker;
import util.StringFormatter;
import ws.api.WebServiceCaller;

public class AllergenInteractionRequest implements WebServiceCaller {

    @Override
    public String invoke(String... args) {
        // Runs with an expected count of 2 before args[0] and args[1] are read.
        ArgumentChecker.checkCount(2, args);
        // Argument order matters: ("12","7") gives
        // <patient_id>12</patient_id><allergen_global_entity_id>7</allergen_global_entity_id>.
        return String.format("<patient_id>%s</patient_id>" +
                "<allergen_global_entity_id>%s</allergen_global_entity_id>",
                args[0], args[1]);
    }

    @Override
    public String getServiceName() {
        return "selneNixEmrService";
    }

    @Override
    public String getNamespace() {
        return "AllergenInteraction";
    }

    @Override
    public List parseResponse(Serializer serializer, String responseString) throws Exception {
        AllergenInteractionResponse result = serializer.read(AllergenInteractionResponse.class, StringFormatter.prepareXml(responseString));
        // Both levels are checked, so a reply without an interaction element yields null instead
        // of throwing a NullPointerException.
        if (result != null && result.getInteraction() != null)
            return result.getInteraction().getMedication_list();
        return null;
    }

}
