/*
 * Describes a call with no parameters to the schedule service under the DischargeUserGroup
 * namespace and reads its reply into a DischargeUserGroupResponse.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.DischargeUserGroupResponse;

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

import ws.api.WebServiceCaller;
import util.StringFormatter;

public class DischargeUserGroupRequest implements WebServiceCaller{
    @Override
    public String invoke(String... inputs) {
        // There is no count check: any inputs passed are ignored, and the body is always the empty
        // string.
        return "";
    }

    @Override
    public String getServiceName() {
        return "selneNixScheduleService";
    }

    @Override
    public String getNamespace() {
        return "DischargeUserGroup";
    }

    @Override
    public DischargeUserGroupResponse parseResponse(Serializer serializer, String result) throws Exception {
        // The reply text is passed through StringFormatter.prepareXml first; exceptions from the
        // read are not caught here.
        return serializer.read(DischargeUserGroupResponse.class, StringFormatter.prepareXml(result));
    }
}
