/*
 * Sends a MailRead request with a mail id and a read indicator. The reply is read into a
 * MailReadResponse. invoke puts the two params into mail_id and read_ind elements in that order.
 * parseResponse prepares the raw XML with StringFormatter.prepareXml before Serializer.read binds
 * it.
 */
package app.mail;

import com.selnenix.mobileemr.model.mail.MailReadResponse;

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

public class MailReadOperation implements WebServiceCaller
{

	@Override
	public String invoke(String... params)
	{
		// Checks for two params before params[0] and params[1] are read.
		ArgumentChecker.checkCount(2, params);
		final String id = params[0];
		final String readIndicator = params[1];
		// For example, id "7" and indicator "1" give "<mail_id>7</mail_id><read_ind>1</read_ind>".
		return StringFormatter.format("<mail_id>%s</mail_id><read_ind>%s</read_ind>", id, readIndicator);
	}

	@Override
	public String getServiceName()
	{
		return "selneNixCommunicationService";
	}

	@Override
	public String getNamespace()
	{
		return "MailRead";
	}

	@Override
	public MailReadResponse parseResponse(Serializer serializer,
			String input) 
	throws Exception
	{
		// Errors from prepareXml or the Serializer propagate to the caller.
		MailReadResponse response = serializer.read(MailReadResponse.class, StringFormatter.prepareXml(input));
		return response;
	}

}
