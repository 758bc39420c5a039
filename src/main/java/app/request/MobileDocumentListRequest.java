/*
 * Lists a patient's image documents, with thumbnails, from the document service under the
 * GetMobileDocumentList namespace and returns the document list from the reply.
 * AudioDocumentListRequest extends this class, keeps its service name and namespace, and swaps in
 * its own body and reply handling.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.documents.DocumentSearchResponse;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.List;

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

public class MobileDocumentListRequest implements WebServiceCaller {
    @Override
    public String invoke(String... inputs) {
        // One input, the patient id, used as location_id with the location fixed to patient.
        ArgumentChecker.checkCount(1, inputs);
        // Asks for image documents with thumbnails; the audio subclass changes these two values.
        return StringFormatter.format(
                "<location>patient</location>" +
                "<location_id>%s</location_id>" +
                "<document_type>image</document_type>" +
                "<thumbnails>Y</thumbnails>",
                inputs[0]
        );
    }

    @Override
    public String getServiceName() {
        return "selneNixDocumentService";
    }

    @Override
    public String getNamespace() {
        return "GetMobileDocumentList";
    }

    @Override
    public List parseResponse(Serializer serializer, String result) throws Exception {
        DocumentSearchResponse response = serializer.read(DocumentSearchResponse.class, StringFormatter.prepareXml(result));
        // The caller gets null both when the response is null and when its document list is null.
        return response != null ? response.getDocument_list() : null;
    }
}
