/*
 * Fetches a patient's problem history from the EMR service's ProblemPatient call and returns the
 * history list found in the reply. The body sends the patient id with the fixed flags active_ind N
 * and historical_ind Y.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.problem.PatientProblemListResponse;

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

public class PatientProblemRequest implements WebServiceCaller {

	@Override
	public String invoke(String... args) {
		ArgumentChecker.checkCount(1, args);
		// Only the patient id varies. Both indicator flags are constant, so every call asks for
		// the same active and historical selection.
		return String.format("<patient_id>%s</patient_id><active_ind>N</active_ind>"+
				"<historical_ind>Y</historical_ind>",args[0]);
	}

	@Override
	public String getServiceName() {
		return "selneNixEmrService";
	}

	@Override
	public String getNamespace() {
		return "ProblemPatient";
	}


	@Override
	public List parseResponse(Serializer ser,String xml) throws Exception {
		PatientProblemListResponse problems=ser.read(PatientProblemListResponse.class, StringFormatter.prepareXml(xml));
		// null is returned when the reply carries no history list.
		if(problems.getPatient_history_list()!=null)
			return problems.getPatient_history_list();
		return null;
	}

}
