/*
 * Requests the schedule list for one entity on one date from the schedule service and reads the
 * reply into ScheduleListResponse. Its body matches RoundsListRequest's field for field, so only
 * the ScheduleList namespace and the response type set the two calls apart.
 */
package app.schedule;

import com.selnenix.mobileemr.model.schedule.ScheduleListResponse;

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

public class ScheduleListRequest  implements WebServiceCaller<ScheduleListResponse> {

    @Override
    public String invoke(String... params) {
        // params[0] is the date and params[1] the entity id; the check runs before both are read.
        ArgumentChecker.checkCount(2, params);
        return String.format("<schedule><date>%s</date><entity_id>%s</entity_id></schedule>",
                params[0], params[1]);
    }

    @Override
    public String getServiceName() {
        return "selneNixScheduleService";
    }

    @Override
    public String getNamespace() {
        return "ScheduleList";
    }

    @Override
    public ScheduleListResponse parseResponse(Serializer serializer, String xml) throws Exception {
        // The reply passes through StringFormatter.prepareXml first, and read failures propagate
        // as the declared Exception.
        return serializer.read(ScheduleListResponse.class, StringFormatter.prepareXml(xml));
    }

}
