/*
 * Searches billing codes and returns the matching code list. invoke takes the search text and a
 * search type, in that order, and sets max_rows to 250 in the body. parseResponse reads a
 * CodeListResult and returns its code list, or null when deserialization yields no object.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.billing.CodeListResult;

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
import ws.api.WebServiceCaller;

public class CodeListRequest implements WebServiceCaller {

    @Override
    public String invoke(String... args) {
        // Runs with an expected count of 2 before args[0] and args[1] are read.
        ArgumentChecker.checkCount(2, args);
        // For ("flu","ICD") the body is
        // <search>flu</search><search_type>ICD</search_type><max_rows>250</max_rows>. The caller
        // cannot change the row cap.
        return StringFormatter.format("<search>%s</search><search_type>%s</search_type><max_rows>250</max_rows>", args[0], args[1]);
    }

    @Override
    public String getServiceName() {
        return "selneNixBillingService";
    }

    @Override
    public String getNamespace() {
        return "CodeList";
    }

    @Override
    public List parseResponse(Serializer serializer, String responseString) throws Exception {
        CodeListResult result = serializer.read(CodeListResult.class, StringFormatter.prepareXml(responseString));
        // A null result gives null rather than an empty list.
        if (result != null)
            return result.getCodeList();
        return null;
    }

}
