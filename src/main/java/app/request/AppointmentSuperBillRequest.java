package app.request;

import com.selnenix.mobileemr.model.patient.billing.PatientSuperBillResponse;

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
 * Fetches the appointment bill by appointment_id
 *
 */
public class AppointmentSuperBillRequest extends PatientSuperBillRequest {
	
	@Override
	public String invoke(String... args) {
		// Takes exactly one argument, the appointment id, which becomes the only element of the
		// body.
		ArgumentChecker.checkCount(1,args);
		return String.format("<appointment_id>%s</appointment_id>",args[0]);
	}

	@Override
	public String getServiceName() {
		// Uses the same service and namespace as PatientSuperBillRequest and ClaimSuperBillRequest.
		// Only the appointment_id element sent in the body differs.
		return "selneNixBillingService";
	}

	@Override
	public String getNamespace() {
		return "GetSuperbillPatient";
	}

	@Override
	public PatientSuperBillResponse parseResponse(Serializer ser,
			String xml) throws Exception {
		// Parsing is the same as in PatientSuperBillRequest, returning PatientSuperBillResponse from
		// the prepared XML.
		return ser.read(PatientSuperBillResponse.class, 
				StringFormatter.prepareXml(xml));
	}



}
