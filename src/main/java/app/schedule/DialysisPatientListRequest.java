/*
 * Builds the dialysis patient list query for one service location on one schedule date and reads
 * the reply into DialysisLocationPatientListResponse. The body is two unwrapped sibling elements;
 * parseResponse runs the reply through StringFormatter.prepareXml before Simple XML
 * deserialization and lets any failure propagate.
 */
package app.schedule;

import com.selnenix.mobileemr.model.schedule.DialysisLocationPatientListResponse;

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

// schedule date, service location id
public class DialysisPatientListRequest implements WebServiceCaller<DialysisLocationPatientListResponse> {

    @Override
    public String invoke(String... args) {
        ArgumentChecker.checkCount(2, args);
        // The location id is the second argument even though it is read first; its element is
        // still appended after the date element.
        String service_location_id = args[1];
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("<schedule_date>%s</schedule_date>",args[0]));
        sb.append(String.format("<service_location_id>%s</service_location_id>", service_location_id));
        // Example: with arguments d and 5 the body is
        // <schedule_date>d</schedule_date><service_location_id>5</service_location_id>.
        return sb.toString();
    }

    @Override
    public String getServiceName() {
        return "selneNixScheduleService";
    }

    @Override
    public String getNamespace() {
        return "DialysisPatientList";
    }

    @Override
    public DialysisLocationPatientListResponse parseResponse(Serializer serializer, String xml) throws Exception {
        return serializer.read(DialysisLocationPatientListResponse.class, StringFormatter.prepareXml(xml));
    }

}
