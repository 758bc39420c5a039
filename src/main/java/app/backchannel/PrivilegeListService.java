/*
 * Builds a request naming one screen for the user service's privilege list operation, and maps the
 * XML reply to a PrivilegeResponse.
 */
package app.backchannel;

import com.selnenix.mobileemr.model.telemed.PrivilegeResponse;

import org.simpleframework.xml.Serializer;

import util.ArgumentChecker;
import util.StringFormatter;

import ws.api.WebServiceCaller;

/**
 * Reads the user's privilege on one screen, e.g. telemedicine.img. args: screen name.
 */
public class PrivilegeListService implements WebServiceCaller<PrivilegeResponse> {

    @Override
    public String invoke(String... args) {
        // Validates the arguments against a count of 1 before args[0] is read.
        ArgumentChecker.checkCount(1, args);
        // For example, screen telemedicine.img gives <screen_name>telemedicine.img</screen_name>.
        return StringFormatter.format("<screen_name>%s</screen_name>", args[0]);
    }

    @Override
    public String getServiceName() {
        return "selneNixUserService";
    }

    @Override
    public String getNamespace() {
        return "PrivilegeList";
    }

    @Override
    public PrivilegeResponse parseResponse(Serializer ser, String xml) throws Exception {
        return ser.read(PrivilegeResponse.class, StringFormatter.prepareXml(xml));
    }
}
