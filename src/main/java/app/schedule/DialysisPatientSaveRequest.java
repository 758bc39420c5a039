/*
 * Builds the body that saves a dialysis visit from six positional values and reads the schedule
 * service's reply as a DialysisAddVisitResult. Each argument becomes one flat element in a fixed
 * order with no enclosing element, and parseResponse deserializes the reply after
 * StringFormatter.prepareXml.
 */
package app.schedule;

import com.selnenix.mobileemr.model.schedule.DialysisAddVisitResult;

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

// invoke params: visit date, patient id, record type, service location id, billing provider id, telemedicine indicator
public class DialysisPatientSaveRequest implements WebServiceCaller<DialysisAddVisitResult> {

    @Override
    public String invoke(String... args) {
        // The count check comes before any indexing because all six positions, args[0] through
        // args[5], are read below.
        ArgumentChecker.checkCount(6, args);
        StringBuilder sb = new StringBuilder();
        // Element order follows argument order, so a caller that reorders arguments puts values
        // under the wrong tags without any error here.
        sb.append(String.format("<visit_date>%s</visit_date>", args[0]));
        sb.append(String.format("<patient_id>%s</patient_id>",args[1]));
        sb.append(String.format("<record_type>%s</record_type>",args[2]));
        sb.append(String.format("<service_location_id>%s</service_location_id>",args[3]));
        sb.append(String.format("<billing_provider_id>%s</billing_provider_id>",args[4]));
        // The telemedicine value is written exactly as the string given, with no conversion.
        sb.append(String.format("<telemedicine_ind>%s</telemedicine_ind>",args[5]));
        return sb.toString();
    }

    @Override
    public String getServiceName() {
        return "selneNixScheduleService";
    }

    @Override
    public String getNamespace() {
        return "DialysisPatientSave";
    }

    @Override
    public DialysisAddVisitResult parseResponse(Serializer serializer, String xml) throws Exception {
        return serializer.read(DialysisAddVisitResult.class, StringFormatter.prepareXml(xml));
    }
}
