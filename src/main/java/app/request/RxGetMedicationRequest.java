/*
 * Builds the RxInput body for the Rx service's RxGetMedication namespace and reads the reply into
 * a MedicationGetResponse. The body has Patient, Drug, Prescription and Favorite sections. This
 * class fills the patient and prescription ids, and RxDrugDetailRequest and RxDrugFavoriteRequest
 * override only invoke to fill other sections while sharing the rest.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.medication.MedicationGetResponse;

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
import util.ArgumentChecker;
import util.StringFormatter;

public class RxGetMedicationRequest implements WebServiceCaller {
    @Override
    public String invoke(String... inputs) {
        // Two inputs in order: patient id, then prescription id.
        ArgumentChecker.checkCount(2, inputs);
        // The unused Drug and Favorite fields are sent as empty elements rather than left out, so
        // the body has the same shape as the subclasses' bodies.
        return StringFormatter.format("<RxInput><Patient><ID>%s</ID><Type>C</Type></Patient><Drug><ID></ID><DrugTypeLevel></DrugTypeLevel><Name></Name><ActiveOnly>Y</ActiveOnly><DrugAlternatives>No</DrugAlternatives><ListInclude>No</ListInclude></Drug><Prescription><ID>%s</ID></Prescription><Favorite><ID></ID></Favorite></RxInput>", inputs[0], inputs[1]);
    }

    @Override
    public String getServiceName() {
        return "selneNixRxService";
    }

    @Override
    public String getNamespace() {
        return "RxGetMedication";
    }

    @Override
    public MedicationGetResponse parseResponse(Serializer serializer, String result) throws Exception {
        // The reply is cleaned with prepareXml and read; subclasses rely on this same reading.
        return serializer.read(MedicationGetResponse.class, StringFormatter.prepareXml(result));
    }
}
