/*
 * Fetches one vitals record by id from the EMR service's VitalsDetail call and returns the
 * VitalsHistory held inside the VitalsHistoryResponse reply.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.vitals.VitalsHistory;
import com.selnenix.mobileemr.model.patient.vitals.VitalsHistoryResponse;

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
 * Fetches details for a particular
 * vitals measurement history
 * 
 *
 */
public class VitalsDetailRequest implements
	WebServiceCaller {	
	@Override
	public String invoke(String... args) {
		ArgumentChecker.checkCount(1,args);
		// The unit code is fixed at E for every request, e.g. "5" gives
		// <vitals_id>5</vitals_id><units>E</units>.
		return String.format("<vitals_id>%s</vitals_id><units>E</units>",
				args[0]);
	}

	@Override
	public String getServiceName() {
		return "selneNixEmrService";
	}

	@Override
	public String getNamespace() {
		return "VitalsDetail";
	}

	@Override
	public VitalsHistory parseResponse(Serializer ser,String xml)
			throws Exception {
		VitalsHistoryResponse vitals=ser.read(VitalsHistoryResponse.class, StringFormatter.prepareXml(
				xml));
		// Unlike the problem requests, this checks the parsed wrapper itself for null. A non-null
		// wrapper's getVitalsHistory result is returned as it is, and it may itself be null.
		if(vitals!=null){
			return vitals.getVitalsHistory();
		}
		return null;
	}

}
