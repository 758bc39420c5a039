package app.todo.requests;

import com.selnenix.mobileemr.model.tasks.ChargeList;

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

public class ChargeListRequest implements WebServiceCaller {
    @Override
    public String invoke(String... args) {
        // The argument count is checked against one before args[0] is read.
        ArgumentChecker.checkCount(1, args);
        // args[0] fills the %s slot, so the body is a single list_type element with no wrapper.
        return StringFormatter.format("<list_type>%s</list_type>", args[0]);
    }

    @Override
    public String getServiceName() {
        return "selneNixBillingService";
    }

    @Override
    public String getNamespace() {
        return "ToDoSuperbillList";
    }

    @Override
    public ChargeList parseResponse(Serializer serializer, String xml)
            throws Exception {
        // The reply passes through prepareXml before Simple XML binds it to ChargeList; any read
        // error propagates.
        return serializer.read(com.selnenix.mobileemr.model.tasks.ChargeList.class, StringFormatter.prepareXml(xml));
    }
}
