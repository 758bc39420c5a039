/*
 * Saves a notification token and a device name through the user service's SaveNotificationToken
 * call and reads the reply into a BasicSaveResponse.
 */
package ws.notify;

import ws.api.WebServiceCaller;

import com.selnenix.mobileemr.model.BasicSaveResponse;

import util.ArgumentChecker;
import util.StringFormatter;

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

/**
 * Saves the device's notification token
 * together with the device name.
 * 
 */
public class SaveNotificationToken implements WebServiceCaller {

	@Override
	public String invoke(String... args) {
		ArgumentChecker.checkCount(2,args);
		// Argument order matters: args[0] fills token and args[1] fills device_name. The body is
		// formatted through StringFormatter.format rather than String.format.
		return StringFormatter.format("<token>%s</token><device_name>%s</device_name>",args[0],args[1]);
	}

	@Override
	public String getServiceName() {
		return "selneNixUserService";
	}

	@Override
	public String getNamespace() {
		return "SaveNotificationToken";
	}

	@Override
	public BasicSaveResponse parseResponse(Serializer ser,String xml) throws Exception {
		// The reply is read as a BasicSaveResponse and returned as it is, leaving its
		// interpretation to the caller.
		return ser.read(BasicSaveResponse.class, StringFormatter.prepareXml(xml));
	}

}
