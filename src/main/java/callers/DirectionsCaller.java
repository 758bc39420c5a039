package callers;

import com.selnenix.mobileemr.model.BasicSaveResponse;

import org.simpleframework.xml.Serializer;

import util.ArgumentChecker;
import util.StringFormatter;

import ws.api.WebServiceCaller;

/**
 * Sends the patient the directions to a place, by mail or else by text to the phone number.
 * args: patient id, email, phone number, place url, place name, place address, place phone.
 */
public class DirectionsCaller implements WebServiceCaller<BasicSaveResponse> {

    @Override
    public String invoke(String... args) {
        ArgumentChecker.checkCount(7, args);
        return StringFormatter.format("<patient_id>%s</patient_id><email>%s</email><phone>%s</phone>" +
                        "<place><url>%s</url><name>%s</name><address>%s</address><phone>%s</phone></place>",
                args[0], SearchPlacesCaller.escapeXml(args[1]), SearchPlacesCaller.escapeXml(args[2]),
                SearchPlacesCaller.escapeXml(args[3]), SearchPlacesCaller.escapeXml(args[4]),
                SearchPlacesCaller.escapeXml(args[5]), SearchPlacesCaller.escapeXml(args[6]));
    }

    @Override
    public String getServiceName() {
        return "selneNixTelemedService";
    }

    @Override
    public String getNamespace() {
        return "TelemedSendDirections";
    }

    @Override
    public BasicSaveResponse parseResponse(Serializer ser, String xml) throws Exception {
        return ser.read(BasicSaveResponse.class, StringFormatter.prepareXml(xml));
    }
}
