/*
 * Builds the body for the patient service's PatientList search and turns the XML reply into the
 * list of matching patients. invoke wraps the one search string in criteria and limits the rows to
 * CommonUtils.defaultPageSize. parseResponse reads a PatientListResponse and returns its items.
 */
package app.request;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.model.patient.PatientListResponse;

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
 * Gets a list of patients matching the
 * search criteria, limited to the default
 * page size.
 *
 */
public class PatientListRequest implements WebServiceCaller {

	@Override
	public String invoke(String... args) {
		ArgumentChecker.checkCount(1,args);
		// The criteria text is inserted verbatim, e.g. "smith" gives
		// <search><criteria>smith</criteria></search> followed by max_rows holding the default
		// page size.
		return String.format("<search><criteria>%s</criteria></search>"+
				"<max_rows>%s</max_rows>",args[0],CommonUtils.defaultPageSize);
	}

	@Override
	public String getServiceName() {
		return "selneNixPatientService";
	}

	@Override
	public String getNamespace() {
		return "PatientList";
	}

	
	@Override
	public List parseResponse(Serializer ser,String xml) throws Exception {
		final PatientListResponse patients=ser.read(PatientListResponse.class, StringFormatter.prepareXml(xml));
		// Returns null rather than an empty list when the reply or its item list is missing, so
		// callers must check for null.
		if(patients!=null && patients.getPatientListItem()!=null)
			return patients.getPatientListItem();
		return null;
	}

}
