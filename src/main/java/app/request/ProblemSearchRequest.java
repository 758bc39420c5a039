/*
 * Fetches the problem favorites list and returns the entries from the reply. invoke ignores its
 * arguments and sends a constant body with empty search_data and max_rows of 50. parseResponse
 * reads a ProblemSearchResponse and returns the list from its getAllergy_list accessor, or null.
 * ProblemTextSearchRequest overrides only the body and reuses this service, namespace and parsing.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.problem.ProblemSearchResponse;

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

public class ProblemSearchRequest implements WebServiceCaller {

    @Override
    public String invoke(String... args) {
        // The row cap is passed as the string "50" through %s, so the body ends with
        // <max_rows>50</max_rows>.
        return String.format("<search_method>problem_favorites</search_method>" +
                        "<search_data></search_data>" +
                        "<max_rows>%s</max_rows>",
                "50");
    }

    @Override
    public String getServiceName() {
        return "selneNixEmrService";
    }

    @Override
    public String getNamespace() {
        return "ProblemSearch";
    }

    @Override
    public List parseResponse(Serializer serializer, String responseString) throws Exception {
        ProblemSearchResponse result = serializer.read(ProblemSearchResponse.class, StringFormatter.prepareXml(responseString));
        // A missing list gives null instead of an empty list.
        if (result.getAllergy_list() != null)
            return result.getAllergy_list();

        return null;
    }

}
