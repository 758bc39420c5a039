/*
 * Asks the window service for a list per given name and deserializes the reply into a
 * BasicListResponse. invoke wraps every argument in list_item and name elements inside one list
 * element. parseResponse removes the list wrapper tags from the prepared reply before reading it.
 * PlainListRequest reuses this parsing but builds its items without the name element.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.billing.BasicListResponse;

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

public class BasicListRequest implements WebServiceCaller {

    @Override
    public String invoke(String... args) {
        // With no arguments the loop adds nothing and the body is <list></list>.
        String list = "";
        for (String name : args) {
            // For args {"A","B"} this appends
            // <list_item><name>A</name></list_item><list_item><name>B</name></list_item>.
            list += StringFormatter.format("<list_item><name>%s</name></list_item>", name);
        }
        return StringFormatter.format("<list>%s</list>", list);
    }

    @Override
    public String getServiceName() {
        return "selneNixWindowService";
    }

    @Override
    public String getNamespace() {
        return "GetList";
    }

    /**
     * replaceAll removes every <list> and </list> occurrence in the reply, not only the outermost
     * pair.
     */
    @Override
    public BasicListResponse parseResponse(Serializer serializer, String responseString) throws Exception {
        // the <list> wrapper tags are stripped before deserializing
        return serializer.read(BasicListResponse.class, StringFormatter.prepareXml(responseString).replaceAll("<list>", "").replaceAll("</list>", ""));
    }

}
