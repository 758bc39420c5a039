/*
 * Builds the MailCounts call to the selneNixCommunicationService and turns its XML reply into a
 * MailCountResponse. The request side has no body: invoke ignores its params. Only parseResponse
 * does real work. It passes the raw reply through StringFormatter.prepareXml and hands the result
 * to the Simple XML Serializer.
 */
package app.mail;

import com.selnenix.mobileemr.model.mail.MailCountResponse;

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

public class MailCountsOperation implements WebServiceCaller
{

	@Override
	public String invoke(String... params)
	{
		// Any params are ignored and the body fragment is the empty string, so callers need not
		// pass arguments.
		return "";
	}

	@Override
	public String getServiceName()
	{
		// The same service name appears in every mail operation here; only getNamespace tells them
		// apart.
		return "selneNixCommunicationService";
	}

	@Override
	public String getNamespace()
	{
		return "MailCounts";
	}

	@Override
	public MailCountResponse parseResponse(Serializer serializer,
			String input) 
	throws Exception
	{
		// The raw reply goes through StringFormatter.prepareXml before the serializer reads
		// it, the same step the other mail operations use.
		MailCountResponse response = serializer.read(MailCountResponse.class, StringFormatter.prepareXml(input));
		// Serializer failures are not caught here; they leave through the declared throws
		// Exception.
		return response;
	}

}
