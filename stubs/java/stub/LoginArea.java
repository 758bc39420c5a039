// A stand-in for the EMR server, for tests and the start command: login, access list, push token and user settings.
package stub;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginArea implements Area {

    @Override
    public void register(EmrStubServer server) {
        server.soapWithoutKey("selneNixSecurityService", "GetKey", this::getKey);
        server.soap("selneNixUserService", "GetMobileAccess", this::mobileAccess);
        server.soap("selneNixUserService", "SaveNotificationToken", this::saveNotificationToken);
        server.soap("selneNixUserService", "GetUserSettings", this::userSettings);
    }

    /** The key element holds user~password~company, or user~password~company~token. */
    private String getKey(Call call) {
        String[] parts = (call.key == null ? "" : call.key).split("~", -1);
        Map<String, String> user = null;
        if (parts.length == 3 || parts.length == 4)
            for (Map<String, String> u : call.server.data().list("user"))
                if (u.get("name").equalsIgnoreCase(parts[0]) && u.get("password").equals(parts[1])
                        && u.get("company").equalsIgnoreCase(parts[2]))
                    user = u;
        if (user == null)
            return Xml.error("Invalid user name, password or company.");
        String name = user.get("name");
        if ("Y".equals(user.get("token_required"))) {
            String token = parts.length == 4 ? parts[3] : "";
            if (token.equals("NEW_TOKEN")) {
                call.server.newToken(name);
                return Xml.response(Xml.el("code", "-110"));
            }
            if (token.isEmpty() || !token.equals(call.server.tokenOf(name)))
                return Xml.response(Xml.el("code", "-100"));
        }
        return Xml.response(Xml.el("key", call.server.newSession(name)));
    }

    private String mobileAccess(Call call) {
        StringBuilder items = new StringBuilder();
        for (String access : call.userRecord().getOrDefault("access", "").split(","))
            if (!access.isBlank())
                items.append(Xml.el("item", access.trim()));
        return Xml.response("<access>" + items + "</access>");
    }

    /** Keeps one token per user and device name; a new token for the same device replaces the old one. */
    private String saveNotificationToken(Call call) {
        String token = call.text("token");
        String device = call.text("device_name");
        for (Map<String, String> rec : call.server.data().find("notification_token", "user", call.user))
            if (device.equals(rec.get("device_name"))) {
                rec.put("token", token);
                return Xml.response(Xml.el("passed", "1"));
            }
        Map<String, String> rec = new LinkedHashMap<>();
        rec.put("user", call.user);
        rec.put("token", token);
        rec.put("device_name", device);
        call.server.data().add("notification_token", rec);
        return Xml.response(Xml.el("passed", "1"));
    }

    private String userSettings(Call call) {
        StringBuilder items = new StringBuilder();
        for (Map<String, String> s : call.server.data().find("setting", "user", call.user))
            items.append("<user_item>").append(Xml.fields(s, "code", "group", "value")).append("</user_item>");
        return Xml.response("<section><user_list>" + items + "</user_list></section>");
    }
}
