/*
 * Requests a patient's vitals, capped at 50 rows, and returns the vitals list from the reply.
 * invoke puts the single patient id and the row cap into the body. parseResponse reads a
 * VitalsResponse and returns its vitals list, or null when deserialization yields no object.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.vitals.VitalsResponse;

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

public class VitalsRequest implements WebServiceCaller {

    @Override
    public String invoke(String... args) {
        // Runs with an expected count of 1 before args[0] is read.
        ArgumentChecker.checkCount(1, args);
        // For args {"12"} the body is <patient_id>12</patient_id><max_rows>50</max_rows>. The cap
        // is a literal, not an argument.
        return String.format("<patient_id>%s</patient_id><max_rows>%s</max_rows>",
                args[0],
                "50");
    }

    @Override
    public String getServiceName() {
        return "selneNixEmrService";
    }

    @Override
    public String getNamespace() {
        return "Vitals";
    }

    @Override
    public List parseResponse(Serializer serializer, String responseString) throws Exception {
        VitalsResponse result = serializer.read(VitalsResponse.class, StringFormatter.prepareXml(responseString));
        // A null result gives null rather than an empty list.
        if (result != null)
            return result.getVitals();
        return null;
    }

}
