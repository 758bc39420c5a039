package app.todo.requests;

import com.selnenix.mobileemr.model.tasks.DocumentsHistoryResponse;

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

public class DocumentReviewHistoryRequest implements WebServiceCaller {
    @Override
    public String invoke(String... args) {
        // The argument count is checked against one before args[0] is read.
        ArgumentChecker.checkCount(1, args);
        // The id sits directly in image_id inside image_list, with no list_item wrapper, unlike
        // ImageNeedsReviewRequest.
        return StringFormatter.format(
                "<image_list><image_id>%s</image_id></image_list>",
                args[0]
        );
    }


    @Override
    public String getServiceName() {
        return "selneNixDocumentService";
    }

    @Override
    public String getNamespace() {
        return "ToDoDocumentReviewHistory";
    }

    @Override
    public DocumentsHistoryResponse parseResponse(Serializer serializer, String xml)
            throws Exception {
        // prepareXml is applied before Simple XML binds the reply to DocumentsHistoryResponse;
        // read errors propagate.
        return serializer.read(DocumentsHistoryResponse.class, StringFormatter.prepareXml(xml));
    }
}
