/*
 * Builds the MailList request for one mail type and reads the reply into a MailList. invoke wraps
 * the single param in a mail_type element. parseResponse runs the reply through
 * StringFormatter.prepareXml before Serializer.read, the same as the sibling mail operations.
 */
package app.mail;

import com.selnenix.mobileemr.model.mail.MailList;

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

import ws.api.WebServiceCaller;

public class MailListOperation implements WebServiceCaller

{

	@Override
	public String invoke(String... params)
	{
		// One param is expected, the mail type; it is read from params[0].
		ArgumentChecker.checkCount(1, params);
		// For example, "inbox" gives "<mail_type>inbox</mail_type>".
		return StringFormatter.format("<mail_type>%s</mail_type>", params[0]);
	}

	@Override
	public String getServiceName()
	{
		return "selneNixCommunicationService";
	}

	@Override
	public String getNamespace()
	{
		return "MailList";
	}

	@Override
	public MailList parseResponse(Serializer serializer,
			String input) 
	throws Exception
	{
		// Read errors are not handled here and propagate through throws Exception.
		MailList response = serializer.read(MailList.class, StringFormatter.prepareXml(input));
		return response;
	}

}
