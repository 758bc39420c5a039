package app.todo.requests;

import com.selnenix.mobileemr.model.BasicSaveResponse;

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

import util.ArgumentChecker;
import util.StringFormatter;
import ws.api.WebServiceCaller;

public class ReminderDeleteRequest implements WebServiceCaller {
    @Override
    public String invoke(String... args) {
        // The argument count is checked against one before args[0] is read.
        ArgumentChecker.checkCount(1, args);
        // The list carries exactly one tickler_id, taken from args[0]. Arguments after the first
        // are not read here.
        return StringFormatter.format(
                "<reminder_list><tickler_id>%s</tickler_id></reminder_list>",
                args[0]
        );
    }

    @Override
    public String getServiceName() {
        return "selneNixUserService";
    }

    @Override
    public String getNamespace() {
        return "ToDoReminderDelete";
    }

    @Override
    public BasicSaveResponse parseResponse(Serializer serializer, String xml)
            throws Exception {
        // prepareXml runs on the raw reply before Simple XML binds it to BasicSaveResponse; read
        // errors propagate.
        return serializer.read(BasicSaveResponse.class, StringFormatter.prepareXml(xml));
    }
}
