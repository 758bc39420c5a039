/*
 * Builds the request for one superbill as the GetSuperbill operation of the billing service, and
 * reads the reply into a SuperbillResponse. invoke gives the XML body, getServiceName and
 * getNamespace name the service and operation, and parseResponse maps the returned XML.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.billing.SuperbillResponse;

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

import util.ArgumentChecker;
import util.StringFormatter;
import ws.api.WebServiceCaller;

public class SuperbillByIdRequest implements WebServiceCaller {

    @Override
    public String invoke(String... args) {
        // The single argument is the superbill id, and it goes into the body without escaping.
        ArgumentChecker.checkCount(1, args);
        return StringFormatter.format("<superbill_id>%s</superbill_id>", args[0]);
    }

    @Override
    public String getServiceName() {
        return "selneNixBillingService";
    }

    @Override
    public String getNamespace() {
        return "GetSuperbill";
    }

    @Override
    public SuperbillResponse parseResponse(Serializer serializer, String responseString) throws Exception {
        // The raw reply passes through prepareXml before the serializer reads it.
        return serializer.read(SuperbillResponse.class, StringFormatter.prepareXml(responseString));
    }

}
