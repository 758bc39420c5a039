package app.backchannel;

import com.selnenix.mobileemr.model.telemed.TelemedDataResponse;

import org.simpleframework.xml.Serializer;

import util.ArgumentChecker;
import util.StringFormatter;

import ws.api.WebServiceCaller;

/**
 * Reads the telemed session of a patient: the video room, the signal server address and the user name for the access token. args: patient id.
 */
public class TelemedDataService implements WebServiceCaller<TelemedDataResponse> {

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
        return "TelemedData";
    }

    @Override
    public TelemedDataResponse parseResponse(Serializer ser, String xml) throws Exception {
        return ser.read(TelemedDataResponse.class, StringFormatter.prepareXml(xml));
    }
}
