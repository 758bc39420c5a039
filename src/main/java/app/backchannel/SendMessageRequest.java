package app.backchannel;

import com.selnenix.mobileemr.model.telemed.TelemedSendMessageResponse;

import org.simpleframework.xml.Serializer;

import util.ArgumentChecker;
import util.StringFormatter;

import ws.api.WebServiceCaller;

/**
 * Sends the patient the invite to the video visit, by text to the phone number or else by mail.
 * args: patient id, phone number, email (either may be empty).
 */
public class SendMessageRequest implements WebServiceCaller<TelemedSendMessageResponse> {

    @Override
    public String invoke(String... args) {
        ArgumentChecker.checkCount(3, args);
        return StringFormatter.format("<patient_id>%s</patient_id><phone>%s</phone><email>%s</email>",
                args[0], escapeXml(args[1]), escapeXml(args[2]));
    }

    static String escapeXml(String text) {
        if (text == null)
            return null;
        return text.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    @Override
    public String getServiceName() {
        return "selneNixTelemedService";
    }

    @Override
    public String getNamespace() {
        return "TelemedSendMessage";
    }

    @Override
    public TelemedSendMessageResponse parseResponse(Serializer ser, String xml) throws Exception {
        return ser.read(TelemedSendMessageResponse.class, StringFormatter.prepareXml(xml));
    }
}
