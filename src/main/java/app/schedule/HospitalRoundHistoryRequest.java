/*
 * Requests a patient's hospital round history from the schedule service and reads the reply into
 * HospitalHistoryListResponse. invoke turns the one patient id into a single element, and
 * parseResponse runs the reply through StringFormatter.prepareXml before Simple XML deserializes
 * it.
 */
package app.schedule;

import com.selnenix.mobileemr.model.schedule.HospitalHistoryListResponse;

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

public class HospitalRoundHistoryRequest implements WebServiceCaller<HospitalHistoryListResponse> {

    @Override
    public String invoke(String... args) {
        // patient-id
        ArgumentChecker.checkCount(1, args);
        // Only args[0] is read and returned without a wrapper element; e.g. "33" gives
        // <patient_id>33</patient_id>.
        return String.format("<patient_id>%s</patient_id>", args[0]);
    }

    @Override
    public String getServiceName() {
        return "selneNixScheduleService";
    }

    @Override
    public String getNamespace() {
        return "HospitalRoundHistory";
    }

    @Override
    public HospitalHistoryListResponse parseResponse(Serializer serializer, String xml) throws Exception {
        // Deserialization errors reach the caller as the declared Exception.
        return serializer.read(HospitalHistoryListResponse.class, StringFormatter.prepareXml(xml));
    }

}
