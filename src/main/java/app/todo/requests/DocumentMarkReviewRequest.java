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

public class DocumentMarkReviewRequest implements WebServiceCaller {
    @Override
    public String invoke(String... args) {
        // The argument count is checked against one. Only args[0] is sent, so each call carries
        // exactly one list_item.
        ArgumentChecker.checkCount(1, args);
        return StringFormatter.format(
                "<document_list><list_item>%s</list_item></document_list>",
                args[0]
        );
    }

    @Override
    public String getServiceName() {
        return "selneNixDocumentService";
    }

    @Override
    public String getNamespace() {
        return "ToDoDocumentMarkReview";
    }

    @Override
    public BasicSaveResponse parseResponse(Serializer serializer, String xml)
            throws Exception {
        // The reply goes through prepareXml and is then read with Simple XML into
        // BasicSaveResponse; errors from reading propagate to the caller.
        return serializer.read(BasicSaveResponse.class, StringFormatter.prepareXml(xml));
    }
}
