package app.todo.requests;

import com.selnenix.mobileemr.model.tasks.DocumentsList;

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

public class DocumentListRequest implements WebServiceCaller {
    @Override
    public String invoke(String... args) {
        // The argument count is checked against one before args[0] is read.
        ArgumentChecker.checkCount(1, args);
        // args[0] fills the %s slot, giving a body of one bare list_type element.
        return StringFormatter.format(
                "<list_type>%s</list_type>",
                args[0]
        );
    }

    @Override
    public String getServiceName() {
        return "selneNixDocumentService";
    }

    @Override
    public String getNamespace() {
        return "ToDoDocumentList";
    }

    @Override
    public DocumentsList parseResponse(Serializer serializer, String xml)
            throws Exception {
        // prepareXml is applied to the raw reply first, then Simple XML binds it to DocumentsList;
        // read errors propagate.
        return serializer.read(DocumentsList.class, StringFormatter.prepareXml(xml));
    }
}
