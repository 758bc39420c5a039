/*
 * Requests a patient's allergy review history and returns it as one AllergyReviewHistory object
 * rather than a list. invoke wraps the single patient id in a patient_id element. parseResponse
 * passes the prepared reply text straight to the Serializer, so a malformed reply surfaces as the
 * exception thrown by Serializer.read.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.allergy.AllergyReviewHistory;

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

import util.ArgumentChecker;
import util.StringFormatter;
import ws.api.WebServiceCaller;

public class AllergenReviewHistoryRequest implements WebServiceCaller {

    @Override
    public String invoke(String... args) {
        // Runs with an expected count of 1 before args[0] is read.
        ArgumentChecker.checkCount(1, args);
        // For args {"12"} the body is just <patient_id>12</patient_id>.
        return String.format("<patient_id>%s</patient_id>", args[0]);
    }

    @Override
    public String getServiceName() {
        return "selneNixEmrService";
    }

    @Override
    public String getNamespace() {
        return "AllergenReviewHistory";
    }

    @Override
    public AllergyReviewHistory parseResponse(Serializer serializer, String responseString) throws Exception {
        // Whatever the Serializer returns goes to the caller unchanged.
        return serializer.read(AllergyReviewHistory.class, StringFormatter.prepareXml(responseString));
    }

}
