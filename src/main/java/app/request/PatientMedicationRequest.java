/*
 * Asks the Rx service for a patient's current medications and returns the prescription history
 * from the reply. invoke takes two values, the patient ID and the interaction check value, and
 * places them in a fixed RxInput body.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.medication.PatientHistoryMedications;

import util.ArgumentChecker;
import util.StringFormatter;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

import ws.api.WebServiceCaller;

public class PatientMedicationRequest implements WebServiceCaller {

	@Override
	public String invoke(String... args) {
		ArgumentChecker.checkCount(2,args);
		// Patient type C, DisplayInReturn Y and SearchType Current are fixed, and the start and
		// end dates are sent empty. For example, ("17", "Y") puts 17 in ID and Y in
		// InteractionCheck.
		return String.format("<RxInput><Patient><ID>%s</ID><Type>C</Type><DisplayInReturn>Y</DisplayInReturn></Patient><SearchType>Current</SearchType>"+
			"<InteractionCheck>%s</InteractionCheck><StartDate></StartDate><EndDate></EndDate></RxInput>",args[0],args[1]);
	}

	@Override
	public String getServiceName() {
		return "selneNixRxService";
	}

	@Override
	public String getNamespace() {
		return "RxPatientMedication";
	}
	
	@Override
	public List parseResponse(Serializer ser,String xml) throws Exception {
		PatientHistoryMedications meds=ser.read(PatientHistoryMedications.class,StringFormatter.prepareXml(xml));
		// A reply with no prescription history yields null rather than an empty list.
		if(meds.getPrescriptionHistory()!=null)
			return meds.getPrescriptionHistory();
		return null;
	}

}
