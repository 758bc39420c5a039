/*
 * Builds the body for deleting a patient's dialysis visit from two ids and reads the schedule
 * service's reply as a BasicSaveResponse. Both ids are written as sibling elements with no
 * wrapper, and parseResponse deserializes the reply after StringFormatter.prepareXml.
 */
package app.schedule;

import com.selnenix.mobileemr.model.BasicSaveResponse;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import util.ArgumentChecker;
import util.StringFormatter;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;
import ws.api.WebServiceCaller;

// invoke params: patient id, dialysis visit id
public class DialysisPatientDeleteRequest implements WebServiceCaller<BasicSaveResponse> {

    @Override
    public String invoke(String... args) {
        // The count check precedes reading args[0] and args[1]; order matters, since swapping
        // patient id and visit id swaps the element contents.
        ArgumentChecker.checkCount(2, args);
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("<patient_id>%s</patient_id>", args[0]));
        sb.append(String.format("<dialysis_visit_id>%s</dialysis_visit_id>", args[1]));
        // Example: ("7", "19") gives
        // <patient_id>7</patient_id><dialysis_visit_id>19</dialysis_visit_id>.
        return sb.toString();
    }

    @Override
    public String getServiceName() {
        return "selneNixScheduleService";
    }

    @Override
    public String getNamespace() {
        return "DialysisPatientDelete";
    }

    @Override
    public BasicSaveResponse parseResponse(Serializer serializer, String xml) throws Exception {
        return serializer.read(BasicSaveResponse.class, StringFormatter.prepareXml(xml));
    }
}
