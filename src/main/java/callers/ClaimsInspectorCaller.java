/*
 * Supplies what a web service call needs: an empty request body, the billing service name, the
 * ClaimsInspector operation and a parser that turns the reply XML into a ClaimsInspectorResponse.
 */
package callers;

import com.selnenix.mobileemr.model.financials.ClaimsInspectorResponse;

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
 * Asks the billing service for the claim counts and charges of the practice and the provider; the request takes no arguments.
 */
public class ClaimsInspectorCaller implements WebServiceCaller {
    @Override
    public String invoke(String... args) {
        // Empty because the operation takes no parameters; any args passed in are ignored.
        return "";
    }

    @Override
    public String getServiceName() {
        return "selneNixBillingService";
    }

    @Override
    public String getNamespace() {
        return "ClaimsInspector";
    }

    @Override
    public ClaimsInspectorResponse parseResponse(Serializer serializer, String xml)
            throws Exception {
        // The reply goes through prepareXml first, then the serializer maps it onto the response
        // type.
        return serializer.read(ClaimsInspectorResponse.class, StringFormatter.prepareXml(xml));
    }
}
