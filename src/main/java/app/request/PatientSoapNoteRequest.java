/*
 * Fetches one soap note by its id from the patient service's PatientSoapNote call and reads the
 * reply into a PatientNoteResponse. No other processing is done on either side.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.PatientNoteResponse;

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

public class PatientSoapNoteRequest implements WebServiceCaller {

	@Override
	public String invoke(String... args) {
		ArgumentChecker.checkCount(1,args);
		// The single argument becomes the soap_note_id element verbatim, e.g. "88" gives
		// <soap_note_id>88</soap_note_id>.
		return String.format("<soap_note_id>%s</soap_note_id>",args[0]);
	}

	@Override
	public String getServiceName() {
		return "selneNixPatientService";
	}

	@Override
	public String getNamespace() {
		return "PatientSoapNote";
	}

	@Override
	public PatientNoteResponse parseResponse(Serializer ser,String xml)
			throws Exception {
		// The parsed response is returned whole, with no null check or unwrapping.
		return ser.read(PatientNoteResponse.class,StringFormatter.prepareXml(xml));
	}

}
