/*
 * Fetches one document by image id from the document service under the GetDocument namespace and
 * reads the reply into a DocumentResponse. DocumentVersion2Request sends the same body to the same
 * namespace and differs only in the class the reply is read into.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.documents.DocumentResponse;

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

public class DocumentRequest implements WebServiceCaller {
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
    public DocumentResponse parseResponse(Serializer serializer, String result)
            throws Exception {
        // The reply is cleaned with prepareXml and then read; read errors propagate to the caller.
        return serializer.read(DocumentResponse.class, StringFormatter.prepareXml(result));
    }
}
