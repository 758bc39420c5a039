package app.todo.requests;

import com.selnenix.mobileemr.model.tasks.ChargeCountResponse;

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

public class ChargeCountRequest implements WebServiceCaller {
    @Override
    public String invoke(String... args) {
        // No parameters are used, so args are ignored, including null or extra ones.
        return "";
    }

    @Override
    public String getServiceName() {
        return "selneNixBillingService";
    }

    @Override
    public String getNamespace() {
        return "ToDoSuperbillCounts";
    }

    @Override
    public ChargeCountResponse parseResponse(Serializer serializer, String xml)
            throws Exception {
        // prepareXml runs on the raw reply before the Simple XML serializer binds it to
        // ChargeCountResponse; any read error propagates to the caller.
        return serializer.read(ChargeCountResponse.class, StringFormatter.prepareXml(xml));
    }
}
