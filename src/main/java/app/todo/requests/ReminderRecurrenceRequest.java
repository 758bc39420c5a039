package app.todo.requests;

import com.selnenix.mobileemr.model.tasks.ReminderRecurrenceResponse;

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

public class ReminderRecurrenceRequest implements WebServiceCaller {
    @Override
    public String invoke(String... args) {
        // The argument count is checked against one before args[0] is read.
        ArgumentChecker.checkCount(1, args);
        // There is no wrapping list element; the whole body is the one tickler_id element.
        return StringFormatter.format(
                "<tickler_id>%s</tickler_id>",
                args[0]
        );
    }

    @Override
    public String getServiceName() {
        return "selneNixUserService";
    }

    @Override
    public String getNamespace() {
        return "ToDoReminderRecurrence";
    }

    @Override
    public ReminderRecurrenceResponse parseResponse(Serializer serializer, String xml)
            throws Exception {
        // prepareXml runs first, then Simple XML binds the reply to ReminderRecurrenceResponse;
        // read errors propagate.
        return serializer.read(ReminderRecurrenceResponse.class, StringFormatter.prepareXml(xml));
    }
}
