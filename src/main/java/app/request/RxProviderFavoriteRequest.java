/*
 * Retrieves favorite prescribing providers for a patient and returns the table rows of the reply.
 * invoke nests the patient id, with a constant Type of C, next to a Provider qualifier whose ID
 * and Type are empty and whose UserDefault is Yes. parseResponse reads a ProviderResponse and
 * returns its row data, or null when the table or its rows are missing.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.medication.ProviderResponse;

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

public class RxProviderFavoriteRequest implements WebServiceCaller {

    @Override
    public String invoke(String... args) {
        // Runs with an expected count of 1 before args[0] is read.
        ArgumentChecker.checkCount(1, args);
        // Only the patient ID varies. The Provider element is sent the same way on every call,
        // with an empty ID and Type and UserDefault set to Yes.
        return StringFormatter.format("<RxProviderFavorite>" +
                "<Qualifier>" +
                "<Patient>" +
                "<ID>%s</ID>" +
                "<Type>C</Type>" +
                "</Patient>" +
                "<Provider>" +
                "<ID></ID>" +
                "<Type></Type>" +
                "<UserDefault>Yes</UserDefault>" +
                "</Provider>" +
                "</Qualifier>" +
                "</RxProviderFavorite>",
        args[0]);
    }

    @Override
    public String getServiceName() {
        return "selneNixProviderService";
    }

    @Override
    public String getNamespace() {
        return "RxProviderFavorite";
    }

    @Override
    public List parseResponse(Serializer serializer, String responseString) throws Exception {
        ProviderResponse result = serializer.read(ProviderResponse.class, StringFormatter.prepareXml(responseString));
        // Returns null rather than an empty list for a missing table or row list.
        if (result.getTableData() == null || result.getTableData().getRowData() == null)
            return null;
        return result.getTableData().getRowData();
    }

}
