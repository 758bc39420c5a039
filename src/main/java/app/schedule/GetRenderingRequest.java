/*
 * Requests the rendering resource list with an empty body and reads the reply into
 * RenderingResourceListResponse. getNamespace names the GetRendering operation on the retrieve
 * service, and parseResponse applies StringFormatter.prepareXml before Simple XML reads the reply.
 */
package app.schedule;

import com.selnenix.mobileemr.model.schedule.RenderingResourceListResponse;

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

/**
 * The only request here that targets selneNixRetrieveService instead of the schedule service.
 */
public class GetRenderingRequest implements WebServiceCaller<RenderingResourceListResponse> {


    @Override
    public String invoke(String... params) {
        // Any params are ignored; the body is always the empty string.
        return "";
    }

    @Override
    public String getServiceName() {
        return "selneNixRetrieveService";
    }

    @Override
    public String getNamespace() {
        return "GetRendering";
    }

    @Override
    public RenderingResourceListResponse parseResponse(Serializer serializer, String xml) throws Exception {
        // Read failures propagate to the caller as the declared Exception.
        return serializer.read(RenderingResourceListResponse.class, StringFormatter.prepareXml(xml));
    }

}
