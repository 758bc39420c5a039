package app.backchannel;

import com.selnenix.mobileemr.model.telemed.TelemedDataResponse;

import org.simpleframework.xml.Serializer;

import util.ArgumentChecker;
import util.StringFormatter;

import ws.api.WebServiceCaller;

/**
 * Completes a telemed session: sends the provider's instructions to the patient, by text to the
 * phone number or else by mail. args: patient id, instructions, phone number, email.
 */
public class TelemedSendMessageService implements WebServiceCaller<TelemedDataResponse> {

    @Override
    public String invoke(String... args) {
        ArgumentChecker.checkCount(4, args);
        return StringFormatter.format("<patient_id>%s</patient_id><instructions>%s</instructions><phone>%s</phone><email>%s</email>",
                args[0], SendMessageRequest.escapeXml(args[1]), SendMessageRequest.escapeXml(args[2]), SendMessageRequest.escapeXml(args[3]));
    }

    @Override
    public String getServiceName() {
        return "selneNixTelemedService";
    }

    @Override
    public String getNamespace() {
        return "TelemedSendInstructions";
    }

    @Override
    public TelemedDataResponse parseResponse(Serializer ser, String xml) throws Exception {
        return ser.read(TelemedDataResponse.class, StringFormatter.prepareXml(xml));
    }
}
