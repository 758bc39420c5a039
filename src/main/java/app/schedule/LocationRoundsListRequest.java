/*
 * Requests the rounds for one service location on one date from the schedule service and reads the
 * reply into LocationsListResponse. Both values go inside a schedule wrapper element, and
 * parseResponse applies StringFormatter.prepareXml before Simple XML reads the reply.
 */
package app.schedule;

import com.selnenix.mobileemr.model.schedule.LocationsListResponse;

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

public class LocationRoundsListRequest implements WebServiceCaller<LocationsListResponse> {


    @Override
    public String invoke(String... params) {
        // params[0] is the date and params[1] the location; the check comes before either is read.
        ArgumentChecker.checkCount(2, params);
        // The location tag here is service_location_eid; e.g. ("d", "5") gives
        // <schedule><date>d</date><service_location_eid>5</service_location_eid></schedule>.
        return String.format("<schedule><date>%s</date><service_location_eid>%s</service_location_eid></schedule>",
                params[0], params[1]);
    }

    @Override
    public String getServiceName() {
        return "selneNixScheduleService";
    }

    @Override
    public String getNamespace() {
        return "LocationRoundsList";
    }

    @Override
    public LocationsListResponse parseResponse(Serializer serializer, String xml) throws Exception {
        return serializer.read(LocationsListResponse.class, StringFormatter.prepareXml(xml));
    }

}
