/*
 * Builds a round status update carrying id, visit date, completed and discharged, and reads the
 * schedule service's reply as a BasicSaveResponse. It shares the SetRoundStatus namespace with
 * SetRoundStatusRequest but sends no closed element, so the two differ only in that field.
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

public class SetRoundStatusPartialRequest implements WebServiceCaller<BasicSaveResponse> {

    @Override
    public String invoke(String... args) {
        // Four positions are read: round id, visit date, completed, discharged, in that order.
        ArgumentChecker.checkCount(4, args);
        StringBuilder sb = new StringBuilder();
        // The four fields sit inside one round element, opened here and closed just before
        // returning.
        sb.append("<round>");
        sb.append(String.format("<id>%s</id>", args[0]));
        sb.append(String.format("<visit_date>%s</visit_date>",args[1]));
        sb.append(String.format("<completed>%s</completed>",args[2]));
        sb.append(String.format("<discharged>%s</discharged>",args[3]));
        sb.append("</round>");
        // Example: ("1", "d", "true", "false") gives
        // <round><id>1</id><visit_date>d</visit_date><completed>true</completed><discharged>false</discharged></round>.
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
