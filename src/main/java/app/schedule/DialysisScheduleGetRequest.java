/*
 * Requests a patient's dialysis schedule from the schedule service and reads the reply into
 * DialysisGetResponse. invoke yields a single element carrying the patient id, and parseResponse
 * runs the reply through StringFormatter.prepareXml before Simple XML reads it.
 */
package app.schedule;

import com.selnenix.mobileemr.model.schedule.DialysisGetResponse;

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

// patient_id
public class DialysisScheduleGetRequest implements WebServiceCaller<DialysisGetResponse> {

    @Override
    public String invoke(String... args) {
        ArgumentChecker.checkCount(1, args);
        StringBuilder sb = new StringBuilder();
        // The tag is PatientID in PascalCase, unlike the snake_case tags of the other requests
        // here; e.g. "12" gives <PatientID>12</PatientID>.
        sb.append(String.format("<PatientID>%s</PatientID>", args[0]));
        return sb.toString();
    }

    @Override
    public String getServiceName() {
        return "selneNixScheduleService";
    }

    @Override
    public String getNamespace() {
        return "DialysisScheduleGet";
    }

    @Override
    public DialysisGetResponse parseResponse(Serializer serializer, String xml) throws Exception {
        // Read failures propagate to the caller as the declared Exception.
        return serializer.read(DialysisGetResponse.class, StringFormatter.prepareXml(xml));
    }
}
