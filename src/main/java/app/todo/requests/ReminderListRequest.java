package app.todo.requests;

import com.selnenix.mobileemr.model.tasks.ReminderResponse;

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

public class ReminderListRequest implements WebServiceCaller {
    @Override
    public String invoke(String... args) {
        // The body is fixed and args are ignored. The list_type is always open, so this class
        // cannot ask for any other list type.
        return "<list_type>open</list_type>";
    }

    @Override
    public String getServiceName() {
        return "selneNixUserService";
    }

    @Override
    public String getNamespace() {
        return "ToDoReminderList";
    }

    @Override
    public ReminderResponse parseResponse(Serializer serializer, String xml)
            throws Exception {
        // prepareXml is applied before Simple XML binds the reply to ReminderResponse; read errors
        // propagate to the caller.
        return serializer.read(ReminderResponse.class, StringFormatter.prepareXml(xml));
    }
}
