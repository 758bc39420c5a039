/*
 * Searches pharmacies for a patient and returns the rows of the reply table. invoke places the
 * patient id, with a constant Type of C, and the search text as siblings under one Qualifier
 * element. Parsing is the same as in PharmacyFavoriteRequest: it reads a PharmacySearchResponse
 * and returns its row data, or null.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.medication.PharmacySearchResponse;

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

public class PharmacySearchRequest implements WebServiceCaller {

    @Override
    public String invoke(String... args) {
        // Runs with an expected count of 2 before args[0] and args[1] are read.
        ArgumentChecker.checkCount(2, args);
        // args[0] is the patient id and args[1] the search text. For example, ("12","main") puts
        // 12 in Patient/ID and main in Search.
        return StringFormatter.format("<PharmacySearch>" +
            "<Qualifier>" +
                "<Patient>" +
                    "<ID>%s</ID>" +
                    "<Type>C</Type>" +
                "</Patient>" +
                "<Search>%s</Search>" +
            "</Qualifier>" +
            "</PharmacySearch>",
            args[0], args[1]);
    }

    @Override
    public String getServiceName() {
        return "selneNixPharmacyService";
    }

    @Override
    public String getNamespace() {
        return "PharmacySearch";
    }

    @Override
    public List parseResponse(Serializer serializer, String responseString) throws Exception {
        PharmacySearchResponse result = serializer.read(PharmacySearchResponse.class, StringFormatter.prepareXml(responseString));
        // Returns null rather than an empty list when the table or its row list is missing.
        if (result.getTableData() == null || result.getTableData().getRowData() == null)
            return null;
        return result.getTableData().getRowData();
    }

}
