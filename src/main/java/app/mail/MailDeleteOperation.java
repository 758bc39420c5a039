/*
 * Builds the MailDelete request body from a mail id and a mail type, then reads the service reply
 * into a MailActionResponse. invoke formats both params into two XML elements. parseResponse
 * cleans the raw reply with StringFormatter.prepareXml before the Serializer binds it.
 */
package app.mail;

import com.selnenix.mobileemr.model.mail.MailActionResponse;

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

public class MailDeleteOperation implements WebServiceCaller
{

	@Override
	public String invoke(String... params)
	{
		// Checks for two params before params[0] and params[1] are indexed below.
		ArgumentChecker.checkCount(2, params);
		final String id = params[0];
		final String type = params[1];
		// For example, id "42" and type "inbox" give
		// "<mail_id>42</mail_id><mail_type>inbox</mail_type>", with id first.
		return StringFormatter.format("<mail_id>%s</mail_id><mail_type>%s</mail_type>", id, type);
	}

	@Override
	public String getServiceName()
	{
		return "selneNixCommunicationService";
	}

	@Override
	public String getNamespace()
	{
		return "MailDelete";
	}

	@Override
	public MailActionResponse parseResponse(Serializer serializer,
			String input) 
	throws Exception
	{
		// Binds to MailActionResponse; any read error propagates to the caller.
		MailActionResponse response = serializer.read(MailActionResponse.class, StringFormatter.prepareXml(input));
		return response;
	}

}
