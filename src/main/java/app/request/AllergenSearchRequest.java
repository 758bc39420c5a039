/*
 * Fetches the allergen favorites list and returns the allergy entries from the reply. invoke
 * ignores its arguments and sends the same constant search body, with an empty search_data
 * element. parseResponse reads an AllergenSearchResponse and unwraps its allergy list.
 * AllergenTextSearchRequest, SymptomFavoritesRequest and SymptomSearchRequest extend this class
 * and override only invoke, so they share its service, namespace and parsing.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.allergy.AllergenSearchResponse;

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

import util.StringFormatter;
import ws.api.WebServiceCaller;

public class AllergenSearchRequest implements WebServiceCaller {

    @Override
    public String invoke(String... args) {
        // Any args passed in are ignored, so every call sends an identical body.
        return "<search_method>allergen_favorites</search_method>" +
                "<search_data></search_data>";
    }

    @Override
    public String getServiceName() {
        return "selneNixEmrService";
    }

    @Override
    public String getNamespace() {
        return "AllergenSearch";
    }

    @Override
    public List parseResponse(Serializer serializer, String responseString) throws Exception {
        AllergenSearchResponse result = serializer.read(AllergenSearchResponse.class, StringFormatter.prepareXml(responseString));
        // A null deserialization result yields null rather than an empty list.
        if (result != null)
            return result.getAllergy_list();
        return null;
    }

}
