/*
 * Fetches one document by image id from the document service under the GetDocument namespace, the
 * same call DocumentRequest makes, but reads the reply into DocumentResponseVersion2. Changing
 * either class's body or namespace changes only that one.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.documents.DocumentResponseVersion2;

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

import ws.api.WebServiceCaller;
import util.ArgumentChecker;
import util.StringFormatter;

public class DocumentVersion2Request implements WebServiceCaller {
    @Override
    public String invoke(String... inputs) {
        // One input, the image id, which is the whole body.
        ArgumentChecker.checkCount(1, inputs);
        return StringFormatter.format("<image_id>%s</image_id>", inputs[0]);
    }

    @Override
    public String getServiceName() {
        return "selneNixDocumentService";
    }

    @Override
    public String getNamespace() {
        return "GetDocument";
    }

    @Override
    public DocumentResponseVersion2 parseResponse(Serializer serializer, String result)
            throws Exception {
        // Only the target class differs from DocumentRequest; the reply is still cleaned with
        // prepareXml before the read.
        return serializer.read(DocumentResponseVersion2.class, StringFormatter.prepareXml(result));
    }
}
