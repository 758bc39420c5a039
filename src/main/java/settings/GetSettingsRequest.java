/*
 * Describes the settings web call for WebServiceCaller: an empty request body, the service and
 * namespace names, and parsing of the XML reply into GetSettingsResponse.
 */
package settings;

import com.selnenix.mobileemr.model.settings.GetSettingsResponse;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;
import util.StringFormatter;
import ws.api.WebServiceCaller;

/**
 * Loads the logged in user's settings; takes no arguments.
 */
public class GetSettingsRequest implements WebServiceCaller<GetSettingsResponse> {

    @Override
    public String invoke(String... args) {
        // Any arguments are ignored and the body is always empty.
        return "";
    }

    @Override
    public String getServiceName() {
        return "selneNixUserService";
    }

    @Override
    public String getNamespace() {
        return "GetUserSettings";
    }

    @Override
    public GetSettingsResponse parseResponse(Serializer serializer, String responseString) throws Exception {
        // The reply passes through StringFormatter.prepareXml before the Simple XML serializer
        // reads it, and read failures propagate as the declared Exception.
        return serializer.read(GetSettingsResponse.class, StringFormatter.prepareXml(responseString));
    }

}
