package telemedrequests;

import com.selnenix.mobileemr.model.telemed.TelemedDataResponse;

import org.simpleframework.xml.Serializer;

import util.ArgumentChecker;
import util.StringFormatter;

import ws.api.WebServiceCaller;

/**
 * Saves a picture taken during a telemed session to the patient's chart. args: patient id, the JPEG image in Base64.
 */
public class SaveScreenshotRequest implements WebServiceCaller<TelemedDataResponse> {

    @Override
    public String invoke(String... args) {
        ArgumentChecker.checkCount(2, args);
        return StringFormatter.format("<patient_id>%s</patient_id><image>%s</image>", args[0], args[1]);
    }

    @Override
    public String getServiceName() {
        return "selneNixTelemedService";
    }

    @Override
    public String getNamespace() {
        return "TelemedSaveScreenshot";
    }

    @Override
    public TelemedDataResponse parseResponse(Serializer ser, String xml) throws Exception {
        return ser.read(TelemedDataResponse.class, StringFormatter.prepareXml(xml));
    }
}
