/*
 * Asks the Rx service for a patient's pharmacy, sending the one patient ID with a fixed type C.
 * The whole reply is read into a PatientPharmacyResponse and is not unwrapped.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.medication.PatientPharmacyResponse;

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
 * Requests the patient's pharmacy.
 *
 */
public class PatientPharmacyRequest implements WebServiceCaller {

	@Override
	public String invoke(String... args) {
		ArgumentChecker.checkCount(1,args);
		// For example, "17" gives <Patient><ID>17</ID><Type>C</Type></Patient>, with the ID
		// inserted verbatim.
		return String.format("<Patient><ID>%s</ID><Type>C</Type></Patient>",args[0]);
	}

	@Override
	public String getServiceName() {
		return "selneNixRxService";
	}

	@Override
	public String getNamespace() {
		return "RxPatientPharmacy";
	}

	@Override
	public PatientPharmacyResponse parseResponse(Serializer ser,String xml)
			throws Exception {
		// The response object is returned as read, with no null or content checks, unlike the list
		// requests that unwrap a child list.
		return ser.read(PatientPharmacyResponse.class,StringFormatter.prepareXml(xml));
	}

}
