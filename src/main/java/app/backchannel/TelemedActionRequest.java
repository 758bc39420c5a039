/*
 * Builds a request for the telemed service's action operation from a patient id and an action
 * name, and maps the XML reply to a TelemedSendMessageResponse.
 */
package app.backchannel;

import com.selnenix.mobileemr.model.telemed.TelemedSendMessageResponse;

import org.simpleframework.xml.Serializer;

import util.ArgumentChecker;
import util.StringFormatter;

import ws.api.WebServiceCaller;

/**
 * Records a step of a patient's telemed session: start_session, patient_session or end_session. args: patient id, action.
 */
public class TelemedActionRequest implements WebServiceCaller<TelemedSendMessageResponse> {

    @Override
    public String invoke(String... args) {
        // Validates the arguments against a count of 2 before args[0] and args[1] are read.
        ArgumentChecker.checkCount(2, args);
        // For example, patient 42 with end_session gives
        // <patient_id>42</patient_id><action>end_session</action>.
        return StringFormatter.format("<patient_id>%s</patient_id><action>%s</action>", args[0], args[1]);
    }

    @Override
    public String getServiceName() {
        return "selneNixTelemedService";
    }

    @Override
    public String getNamespace() {
        return "TelemedAction";
    }

    @Override
    public TelemedSendMessageResponse parseResponse(Serializer ser, String xml) throws Exception {
        // The reply is read into the same response type that the send-message and consent check
        // calls use.
        return ser.read(TelemedSendMessageResponse.class, StringFormatter.prepareXml(xml));
    }
}
