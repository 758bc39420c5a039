/*
 * Fetches a patient's problem queue from the EMR service's ProblemQueue call and returns the queue
 * list from the reply, or null when the reply has none.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.problem.PatientProblemQueueResponse;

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

/**
 * Request the problem queue of a
 * patient
 * 
 *
 */
public class ProblemQueueRequest implements WebServiceCaller {

	@Override
	public String invoke(String... args) {
		ArgumentChecker.checkCount(1,args);
		// The body holds only the patient id, e.g. "17" gives <patient_id>17</patient_id>.
		// PatientSuperBillRequest sends the same body to a different service and namespace.
		return String.format("<patient_id>%s</patient_id>",args[0]);
	}

	@Override
	public String getServiceName() {
		return "selneNixEmrService";
	}

	@Override
	public String getNamespace() {
		return "ProblemQueue";
	}

	@Override
	public List parseResponse(Serializer ser,String xml) throws Exception {
		PatientProblemQueueResponse problems=ser.read(PatientProblemQueueResponse.class, StringFormatter.prepareXml(xml));
		// A missing queue list yields null rather than an empty list, so callers must check for
		// null before iterating.
		if(problems.getProblemQueueList()!=null)
			return problems.getProblemQueueList();
		return null;
	}

}
