package app.backchannel;

import com.selnenix.mobileemr.model.telemed.TelemedSendMessageResponse;

import org.simpleframework.xml.Serializer;

import util.ArgumentChecker;
import util.StringFormatter;

import ws.api.WebServiceCaller;

/**
 * Asks whether the patient has answered the consent: legal_ind is Y or N once answered, empty before. args: patient id.
 */
public class TelemedCheckLegalService implements WebServiceCaller<TelemedSendMessageResponse> {

    @Override
    public String invoke(String... args) {
        ArgumentChecker.checkCount(1, args);
        return StringFormatter.format("<patient_id>%s</patient_id>", args[0]);
    }

    @Override
    public String getServiceName() {
        return "selneNixTelemedService";
    }

    @Override
    public String getNamespace() {
        return "TelemedCheckLegal";
    }

    @Override
    public TelemedSendMessageResponse parseResponse(Serializer ser, String xml) throws Exception {
        return ser.read(TelemedSendMessageResponse.class, StringFormatter.prepareXml(xml));
    }
}
