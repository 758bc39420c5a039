/*
 * Requests a schedule over a date range for one entity from the schedule service and reads the
 * reply into ScheduleMonthResponse. invoke puts start date, end date and entity id inside a
 * schedule element, and parseResponse applies StringFormatter.prepareXml before Simple XML reads
 * the reply.
 */
package app.schedule;

import com.selnenix.mobileemr.model.schedule.ScheduleMonthResponse;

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

public class ScheduleMonthRequest implements WebServiceCaller<ScheduleMonthResponse> {


    @Override
    public String invoke(String... params) {
        // Three positions are read below, so the count check covers start date, end date and
        // entity id, in that order.
        ArgumentChecker.checkCount(3, params);
        // Example: ("a", "b", "4") gives
        // <schedule><start_date>a</start_date><end_date>b</end_date><entity_id>4</entity_id></schedule>.
        return String.format("<schedule><start_date>%s</start_date><end_date>%s</end_date><entity_id>%s</entity_id></schedule>",
                params[0], params[1], params[2]);
    }

    @Override
    public String getServiceName() {
        return "selneNixScheduleService";
    }

    @Override
    public String getNamespace() {
        return "ScheduleMonth";
    }

    @Override
    public ScheduleMonthResponse parseResponse(Serializer serializer, String xml) throws Exception {
        return serializer.read(ScheduleMonthResponse.class, StringFormatter.prepareXml(xml));
    }

}
