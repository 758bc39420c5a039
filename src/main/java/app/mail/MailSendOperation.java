/*
 * Points a SerializedRequest at the communication service's MailSend namespace, passing
 * objectClass to the superclass.
 */
package app.mail;

import app.request.SerializedRequest;

public class MailSendOperation extends SerializedRequest
{

	public MailSendOperation(Class objectClass)
	{
		super(objectClass);
	}

	@Override
	public String getServiceName()
	{
		return "selneNixCommunicationService";
	}

	@Override
	public String getNamespace()
	{
		return "MailSend";
	}

}
