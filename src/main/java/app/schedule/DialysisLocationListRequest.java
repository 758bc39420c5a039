/*
 * Requests the dialysis location list from the schedule service with an empty body and reads the
 * reply into LocationsDialysisListResponse. invoke, getServiceName and getNamespace together
 * describe the outgoing call, and parseResponse turns the reply text into the typed result.
 */
package app.schedule;

import com.selnenix.mobileemr.model.schedule.LocationsDialysisListResponse;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import util.StringFormatter;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;
import ws.api.WebServiceCaller;

// Takes no params.
public class DialysisLocationListRequest implements WebServiceCaller<LocationsDialysisListResponse> {

    @Override
    public String invoke(String... args) {
        // Any arguments passed are ignored; the builder holds nothing, so the body is always the
        // empty string.
        StringBuilder sb = new StringBuilder();
        return sb.toString();
    }

    @Override
    public String getServiceName() {
        return "selneNixScheduleService";
    }

    @Override
    public String getNamespace() {
        return "DialysisLocationList";
    }

    @Override
    public LocationsDialysisListResponse parseResponse(Serializer serializer, String xml) throws Exception {
        // The reply passes through StringFormatter.prepareXml before Simple XML maps it, and any
        // read failure propagates as the declared Exception.
        return serializer.read(LocationsDialysisListResponse.class, StringFormatter.prepareXml(xml));
    }

}
