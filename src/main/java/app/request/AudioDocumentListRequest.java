/*
 * Requests a patient's audio documents. It keeps the service name and GetMobileDocumentList
 * namespace inherited from MobileDocumentListRequest and overrides only the request body and the
 * reading of the reply.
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

import util.ArgumentChecker;
import util.StringFormatter;

public class AudioDocumentListRequest extends MobileDocumentListRequest {
    @Override
    public String invoke(String... inputs) {
        ArgumentChecker.checkCount(1, inputs);
        // The single input is the patient id placed in location_id; compared with the parent, only
        // the document type (audio) and the thumbnail flag (N) differ.
        return StringFormatter.format(
                "<location>patient</location>" +
                "<location_id>%s</location_id>" +
                "<document_type>audio</document_type>" +
                "<thumbnails>N</thumbnails>",
                inputs[0]
        );
    }

    @Override
    public List parseResponse(Serializer serializer, String result) throws Exception {
        DocumentSearchResponse response = serializer.read(DocumentSearchResponse.class, StringFormatter.prepareXml(result));
        // The caller gets null both when the deserialized response is null and when its document
        // list is null.
        return response != null ? response.getDocument_list() : null;
    }
}
