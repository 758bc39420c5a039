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

public class ImageNeedsReviewRequest implements WebServiceCaller {
    @Override
    public String invoke(String... args)  {
        // The argument count is checked against three before any argument is read.
        ArgumentChecker.checkCount(3, args);
        // Argument order: args[0] goes to review_user, args[1] to image_id, args[2] to
        // review_comment, and each list holds one entry.
        return StringFormatter.format(
                "<user_list><review_user>%s</review_user></user_list>" +
                        "<image_list><list_item><image_id>%s</image_id>" +
                        "<review_comment>%s</review_comment></list_item></image_list>",
                args[0], args[1], args[2]
        );
    }

    @Override
    public String getServiceName() {
        return "selneNixDocumentService";
    }

    @Override
    public String getNamespace() {
        return "ToDoDocumentNeedsReview";
    }

    @Override
    public BasicSaveResponse parseResponse(Serializer serializer, String xml)
            throws Exception {
        // prepareXml runs before Simple XML binds the reply to BasicSaveResponse; read errors
        // propagate.
        return serializer.read(BasicSaveResponse.class, StringFormatter.prepareXml(xml));
    }
}
