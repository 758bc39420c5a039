/*
 * Builds the full round status update, including the closed flag, and reads the schedule service's
 * reply as a BasicSaveResponse. invoke wraps five positional values in one round element,
 * getNamespace names SetRoundStatus, and parseResponse applies StringFormatter.prepareXml before
 * Simple XML deserializes the reply.
 */
package app.schedule;

import com.selnenix.mobileemr.model.BasicSaveResponse;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import util.ArgumentChecker;
import util.StringFormatter;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;
import ws.api.WebServiceCaller;

/**
 invoke params: round id, visit_date, completed (bool), discharged (bool), closed (bool)
 */
public class SetRoundStatusRequest implements WebServiceCaller<BasicSaveResponse> {


    @Override
    public String invoke(String... args) {
        // The check precedes reading args[0] through args[4]; the flags are written as given, so
        // whatever text the caller passes appears inside each element.
        ArgumentChecker.checkCount(5, args);
     StringBuilder sb = new StringBuilder();
     sb.append("<round>");
     sb.append(String.format("<id>%s</id>", args[0]));
     sb.append(String.format("<visit_date>%s</visit_date>",args[1]));
     sb.append(String.format("<completed>%s</completed>",args[2]));
     sb.append(String.format("<discharged>%s</discharged>",args[3]));
     // closed is the only field absent from SetRoundStatusPartialRequest, which targets the same
     // namespace.
     sb.append(String.format("<closed>%s</closed>",args[4]));
     sb.append("</round>");
     // Example: ("1", "d", "true", "false", "true") ends with <closed>true</closed></round>.
     return sb.toString();
    }

    @Override
    public String getServiceName() {
        return "selneNixScheduleService";
    }

    @Override
    public String getNamespace() {
        return "SetRoundStatus";
    }

    @Override
    public BasicSaveResponse parseResponse(Serializer serializer, String xml) throws Exception {
        return serializer.read(BasicSaveResponse.class, StringFormatter.prepareXml(xml));
    }

}
