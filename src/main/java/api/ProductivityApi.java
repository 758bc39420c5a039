/*
 * Builds the request for the practice productivity operation of the billing web service and maps
 * its XML reply to a PracticeProductivityResponse. The request body is always empty, so every call
 * asks the same question.
 */
package api;

import com.selnenix.mobileemr.model.financials.PracticeProductivityResponse;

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

import util.StringFormatter;
import ws.api.WebServiceCaller;

/**
 * Asks the billing service for the practice productivity table; the request takes no arguments.
 */
public class ProductivityApi implements WebServiceCaller {
    @Override
    public String invoke(String... args) {
        // Any arguments are ignored and the request body is empty.
        return "";
    }

    @Override
    public String getServiceName() {
        return "selneNixBillingService";
    }

    @Override
    public String getNamespace() {
        return "PracticeProductivity";
    }

    @Override
    public PracticeProductivityResponse parseResponse(Serializer serializer, String xml)
            throws Exception {
        // The reply text passes through StringFormatter.prepareXml before the Simple XML
        // serializer maps it to the response class; if the serializer cannot map it, its exception
        // propagates to the caller.
        return serializer.read(PracticeProductivityResponse.class, StringFormatter.prepareXml(xml));
    }
}
