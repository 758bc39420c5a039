/*
 * Fetches one message: invoke wraps a mail id in XML, and parseResponse binds the reply to
 * MailGetResponse. Before parsing, the reply's sender tag name is lower-cased to the form
 * MailGetResponse is read with. It then goes through StringFormatter.prepareXml.
 */
package app.mail;

import com.selnenix.mobileemr.model.mail.MailGetResponse;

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

public class MailMessageOperation implements WebServiceCaller
{

	@Override
	public String invoke(String... params)
	{
		ArgumentChecker.checkCount(1, params);
		// For example, id "42" gives "<mail_id>42</mail_id>".
		return StringFormatter.format("<mail_id>%s</mail_id>", params[0]);
	}

	@Override
	public String getServiceName()
	{
		return "selneNixCommunicationService";
	}

	@Override
	public String getNamespace()
	{
		return "MailMessage";
	}

	@Override
	public MailGetResponse parseResponse(Serializer serializer,
			String input) 
	throws Exception
	{
		// The service may send the sender element as "mail_From"
		if (input != null)
		{
			// Every occurrence is rewritten, tags and text alike, so "<mail_From>a</mail_From>"
			// becomes "<mail_from>a</mail_from>". A null input skips this step.
			input = input.replaceAll("mail_From", "mail_from");
		}
		
		MailGetResponse response = serializer.read(MailGetResponse.class, StringFormatter.prepareXml(input));
		return response;
	}

}
