package app.todo.requests;

import com.selnenix.mobileemr.model.tasks.TasksCountResponse;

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

public class TasksCountRequest implements WebServiceCaller {
    @Override
    public String invoke(String... args) {
        // No parameters are needed, so args are ignored, even null or extra ones.
        return "";
    }

    @Override
    public String getServiceName() {
        return "selneNixUserService";
    }

    @Override
    public String getNamespace() {
        return "ToDoCounts";
    }

    @Override
    public TasksCountResponse parseResponse(Serializer serializer, String xml)
            throws Exception {
        // prepareXml runs on the raw reply before Simple XML binds it to TasksCountResponse, and
        // any read error propagates as the declared Exception.
        return serializer.read(TasksCountResponse.class, StringFormatter.prepareXml(xml));
    }
}
