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
 * Fetches the super bill by claim_id
 *
 */
public class ClaimSuperBillRequest extends PatientSuperBillRequest {

	@Override
	public String invoke(String... args) {
		// Takes exactly one argument, the claim id, which becomes the only element of the body.
		ArgumentChecker.checkCount(1, args);
		return String.format("<claim_id>%s</claim_id>",args[0]);
	}

	@Override
	public String getServiceName() {
		// Uses the same service and namespace as PatientSuperBillRequest. Only the element sent in
		// the body differs.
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
