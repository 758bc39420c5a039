/*
 * Builds the request body for a patient allergy lookup and reads the reply into a
 * PatientAllergyHistory. invoke, getServiceName and getNamespace together describe one call, and
 * parseResponse turns the returned text into the model object through the Simple XML serializer.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.allergy.PatientAllergyHistory;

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
import util.ArgumentChecker;
import util.StringFormatter;

public class AllergenPatientRequest implements WebServiceCaller {
    @Override
    public String invoke(String... inputs) {
        // Exactly one input is expected, the patient id; the count check runs before inputs[0] is
        // read.
        ArgumentChecker.checkCount(1, inputs);

        // The active and deleted flags are fixed at Y, so only the patient id changes between
        // calls.
        return String.format(
                "<patient_id>%s</patient_id>" +
                "<active_ind>Y</active_ind>" +
                "<deleted_ind>Y</deleted_ind>",
                inputs[0]
        );
    }

    @Override
    public String getServiceName() {
        return "selneNixEmrService";
    }

    @Override
    public String getNamespace() {
        return "AllergenPatient";
    }

    @Override
    public PatientAllergyHistory parseResponse(Serializer serializer, String result) throws Exception {

        // The raw result goes through StringFormatter.prepareXml before Simple XML reads it; a
        // read failure is not caught here and reaches the caller.
        return serializer.read(PatientAllergyHistory.class, StringFormatter.prepareXml(result));
    }
}
