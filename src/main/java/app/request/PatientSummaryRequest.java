/*
 * Builds the PatientSummary request for one patient, setting which record sections the patient
 * service returns, and reads the reply into a PatientSummary. parseResponse first strips section
 * tags from the raw XML and then prepares and reads it. PatientSectionsMinimalRequest overrides
 * only invoke, so it shares this service, namespace and parser.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.PatientSummary;

import util.ArgumentChecker;
import util.StringFormatter;

import android.util.Log;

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
 * Generates a request to 
 * the web service for a specific patient.
 * The result is divided into several
 * sub-sections for the patient (problems,
 * vitals, medications, etc).
 * 
 *
 */
public class PatientSummaryRequest implements WebServiceCaller {

	@Override
	public String invoke(String... patientId) {
		ArgumentChecker.checkCount(1,patientId);
		// Each section flag is Y or N except vitals, which takes a number. This full request asks
		// for 3 and turns responsible_party and insurance off.
		return String.format("<patient><id>%s</id></patient><sections>" +
        "<ckcc_status>Y</ckcc_status>" +
        "<problem_list>Y</problem_list>" +
        "<immunizations>Y</immunizations>" +
        "<medications>Y</medications>" +
        "<allergies>Y</allergies>" +
        "<encounters>Y</encounters>" +
        "<vitals>3</vitals>" +
        "<photograph>Y</photograph>" +
        "<alerts>Y</alerts>" +
        "<demographics>Y</demographics>" +
        "<responsible_party>N</responsible_party>" +
        "<insurance>N</insurance>" +
        "<patient_history>Y</patient_history>" +
        "</sections>",patientId[0]);
	}

	@Override
	public String getServiceName() {
		return "selneNixPatientService";
	}

	@Override
	public String getNamespace() {
		return "PatientSummary";
	}

	@Override
	public PatientSummary parseResponse(Serializer ser,String xml) 
			throws Exception {
		// Removes every "<section" text and every "</section>" tag. replaceAll treats both as
		// regexes, but neither contains special characters, so they match literally. The first
		// pass leaves closing tags alone because they begin with "</", and the second pass removes
		// them.
		String clean=xml.replaceAll("<section", "").replaceAll("</section>","");
		PatientSummary summary=ser.read(PatientSummary.class, StringFormatter.prepareXml(clean));
		Log.d("PatientSummaryServiceRe", "deserialization complete");
		return summary;
	}

	

}
