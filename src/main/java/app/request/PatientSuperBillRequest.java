/*
 * Requests a super bill by patient id from the billing service's GetSuperbillPatient call and
 * reads the reply into a PatientSuperBillResponse. AppointmentSuperBillRequest and
 * ClaimSuperBillRequest extend this class. They keep its service, namespace and parsing and change
 * only the id element that invoke writes.
 */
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

import ws.api.WebServiceCaller;

/**
 * Gets the super bill for the patient using 
 * the patient's id.
 * 
 *
 */
public class PatientSuperBillRequest implements WebServiceCaller {

	@Override
	public String invoke(String... args) {
		ArgumentChecker.checkCount(1,args);
		// For example, "17" gives <patient_id>17</patient_id>, with the id text inserted verbatim.
		return String.format("<patient_id>%s</patient_id>",args[0]);
	}

	@Override
	public String getServiceName() {
		return "selneNixBillingService";
	}

	@Override
	public String getNamespace() {
		return "GetSuperbillPatient";
	}

	@Override
	public PatientSuperBillResponse parseResponse(Serializer ser,
			String xml) throws Exception {
		// The reply is returned as parsed, with no unwrapping, so all three request types yield
		// the same response type.
		return ser.read(PatientSuperBillResponse.class, 
				StringFormatter.prepareXml(xml));
	}

}
