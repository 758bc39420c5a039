// A stand-in for the EMR server, for tests and the start command: the telehealth operations and the signal server.
package stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A video visit per enrolled patient (records of kind telemed): the invite, the steps of the session,
 * the patient's consent (legal_ind, which the patient's side sets) and what the patient's device
 * reports (telemed_client). Messages sent to the patient become telemed_message records; screenshots
 * become the patient's documents. Places (place records) are searched near a point. The signal server
 * the app is handed answers under api/mobile/telemed/signal/: a GET gives the user's video token, a
 * POST of {"action": ...} is the room's back channel.
 */
public class TeleArea implements Area {

    private static final String SERVICE = "selneNixTelemedService";
    private static final String SIGNAL = "telemed/signal/";
    private static final double SEARCH_KM = 25;

    @Override
    public void register(EmrStubServer server) {
        server.soap(SERVICE, "TelemedData", this::telemedData);
        server.soap(SERVICE, "TelemedSendMessage", this::sendInvite);
        server.soap(SERVICE, "TelemedAction", this::action);
        server.soap(SERVICE, "TelemedCheckLegal", this::checkLegal);
        server.soap(SERVICE, "TelemedClientInfo", this::clientInfo);
        server.soap(SERVICE, "TelemedSessionDetails", this::sessionDetails);
        server.soap(SERVICE, "TelemedSaveScreenshot", this::saveScreenshot);
        server.soap(SERVICE, "TelemedMapSearch", this::mapSearch);
        server.soap(SERVICE, "TelemedMapPlaceDetails", this::placeDetails);
        server.soap(SERVICE, "TelemedSendDirections", this::sendDirections);
        server.soap(SERVICE, "TelemedSendInstructions", this::sendInstructions);
        server.restWithoutKey(SIGNAL, this::signal);
    }

    @Override
    public String dataFile() {
        return "/emr-data-tele.xml";
    }

    private static Map<String, String> visit(Call call) {
        return call.server.data().first("telemed", "patient_id", call.text("patient_id"));
    }

    private static String now() {
        return new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(new Date());
    }

    private static String passed(int passed) {
        return Xml.el("passed", passed);
    }

    /** The room and signal server of an enrolled patient of the user's company; none for others. */
    private String telemedData(Call call) {
        Map<String, String> v = visit(call);
        if (v == null || !v.get("company").equals(call.company()))
            return Xml.response(passed(1) + Xml.el("patient_id", call.text("patient_id")));
        return Xml.response(passed(1) + Xml.fields(v, "patient_id", "room")
                + Xml.el("telemed_signal_server", call.server.baseUrl() + "api/mobile/" + SIGNAL + "%@")
                + Xml.el("key_user_name", call.user));
    }

    /** A new session: the invite goes to the phone, else the email; consent is asked again. */
    private String sendInvite(Call call) {
        Map<String, String> v = visit(call);
        String to = call.text("phone").isEmpty() ? call.text("email") : call.text("phone");
        if (v == null || to.isEmpty())
            return Xml.response(passed(0) + Xml.el("message", "No phone number or email for the invite."));
        for (String f : new String[]{"legal_ind", "started", "joined", "ended", "started_at", "joined_at", "ended_at",
                "session_minutes", "document_location"})
            v.remove(f);
        v.put("sent", now());
        v.put("send_message_to", to);
        message(call, to, "invite", "Your video visit is ready: join room " + v.get("room"));
        return Xml.response(passed(1) + Xml.el("send_subject", "Video visit"));
    }

    /** start_session, patient_session (the patient joined) or end_session (minutes and the visit note). */
    private String action(Call call) {
        Map<String, String> v = visit(call);
        String action = call.text("action");
        String step = action.equals("start_session") ? "started" : action.equals("patient_session") ? "joined"
                : action.equals("end_session") ? "ended" : null;
        if (v == null || step == null)
            return Xml.response(passed(0));
        v.put(step, now());
        v.put(step + "_at", String.valueOf(System.currentTimeMillis()));
        if (step.equals("ended")) {
            String from = v.containsKey("joined_at") ? v.get("joined_at") : v.getOrDefault("started_at", v.get("ended_at"));
            v.put("session_minutes", String.valueOf((Long.parseLong(v.get("ended_at")) - Long.parseLong(from)) / 60000));
            v.put("document_location", v.get("document_folder") + "/Telehealth visit " + v.get("ended"));
        }
        return Xml.response(passed(1));
    }

    private String checkLegal(Call call) {
        Map<String, String> v = visit(call);
        return Xml.response(passed(v == null ? 0 : 1) + Xml.el("legal_ind", v == null ? "" : v.get("legal_ind")));
    }

    /** What the patient's device last reported; no client_xml before it reported anything. */
    private String clientInfo(Call call) {
        Map<String, String> c = call.server.data().first("telemed_client", "patient_id", call.text("patient_id"));
        return Xml.response(passed(1) + (c == null ? "" : "<client_xml>" + Xml.fields(c, "cell_carrier_name",
                "network_type", "device_model", "app_version", "battery_level", "audio_muted", "platform_version",
                "latitude", "longitude") + "</client_xml>"));
    }

    private String sessionDetails(Call call) {
        Map<String, String> v = visit(call);
        if (v == null)
            return Xml.error("No telehealth visit for this patient.");
        return Xml.response(passed(1) + Xml.fields(v, "sent", "joined", "started", "ended", "session_minutes",
                "document_location", "send_message_to"));
    }

    /** The picture becomes one of the patient's photos. */
    private String saveScreenshot(Call call) {
        String image = call.text("image").replaceAll("\\s", "");
        if (image.isEmpty())
            return Xml.error("The picture has no data.");
        Map<String, String> d = new LinkedHashMap<>();
        d.put("image_id", call.server.data().nextId());
        d.put("location", "patient");
        d.put("location_id", call.text("patient_id"));
        d.put("document_type", "image");
        d.put("image_name", "Telehealth screenshot");
        d.put("document_size", String.valueOf(image.length() * 3 / 4));
        d.put("creation_date_time", now());
        d.put("mime_type", "image/jpeg");
        d.put("data", image);
        call.server.data().add("document", d);
        return Xml.response(passed(1));
    }

    /** Places whose name or category holds the query, within SEARCH_KM of the point, nearest first. */
    private String mapSearch(Call call) {
        String query = call.text("query").toLowerCase(Locale.US);
        double lat = Double.parseDouble(call.text("latitude")), lng = Double.parseDouble(call.text("longitude"));
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> p : call.server.data().list("place"))
            if ((p.get("name") + " " + p.get("category")).toLowerCase(Locale.US).contains(query)
                    && km(p, lat, lng) <= SEARCH_KM)
                found.add(p);
        found.sort((a, b) -> Double.compare(km(a, lat, lng), km(b, lat, lng)));
        StringBuilder json = new StringBuilder();
        for (Map<String, String> p : found)
            json.append(json.length() == 0 ? "" : ",").append("{\"place_id\":").append(str(p.get("place_id"))).append('}');
        return Xml.response(passed(1) + Xml.el("result", "{\"results\":[" + json + "]}"));
    }

    private static double km(Map<String, String> p, double lat, double lng) {
        double dLat = Math.toRadians(Double.parseDouble(p.get("lat")) - lat);
        double dLng = Math.toRadians(Double.parseDouble(p.get("lng")) - lng) * Math.cos(Math.toRadians(lat));
        return 6371 * Math.sqrt(dLat * dLat + dLng * dLng);
    }

    private String placeDetails(Call call) {
        Map<String, String> p = call.server.data().first("place", "place_id", call.text("place_id"));
        if (p == null)
            return Xml.error("No such place.");
        String json = "{\"result\":{\"name\":" + str(p.get("name"))
                + ",\"formatted_address\":" + str(p.get("street_number") + " " + p.get("route") + ", " + p.get("city"))
                + ",\"url\":" + str(p.get("url")) + ",\"formatted_phone_number\":" + str(p.get("phone"))
                + ",\"icon\":" + str(p.get("icon"))
                + ",\"geometry\":{\"location\":{\"lat\":" + p.get("lat") + ",\"lng\":" + p.get("lng") + "}}"
                + ",\"address_components\":[" + component(p.get("street_number"), "street_number") + ","
                + component(p.get("route"), "route") + "," + component(p.get("city"), "locality") + "]}}";
        return Xml.response(passed(1) + Xml.el("result", json));
    }

    private static String component(String name, String type) {
        return "{\"short_name\":" + str(name) + ",\"types\":[" + str(type) + "]}";
    }

    /** A JSON string. */
    private static String str(String s) {
        return "\"" + String.valueOf(s).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private String sendDirections(Call call) {
        String to = call.text("email").isEmpty() ? call.text("phone") : call.text("email");
        if (visit(call) == null || to.isEmpty())
            return Xml.response(passed(0));
        Map<String, String> place = new LinkedHashMap<>();
        for (String f : new String[]{"url", "name", "address", "phone"})
            place.put(f, Xml.childText(Xml.child(call.request, "place"), f));
        message(call, to, "directions", place.get("name") + ", " + place.get("address") + ", " + place.get("phone")
                + " " + place.get("url"));
        return Xml.response(passed(1));
    }

    private String sendInstructions(Call call) {
        Map<String, String> v = visit(call);
        String to = call.text("phone").isEmpty() ? call.text("email") : call.text("phone");
        if (v == null || to.isEmpty())
            return Xml.error("No phone number or email for the instructions.");
        v.put("send_message_to", to);
        message(call, to, "instructions", call.text("instructions"));
        return Xml.response(passed(1));
    }

    private static void message(Call call, String to, String kind, String text) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", call.server.data().nextId());
        m.put("patient_id", call.text("patient_id"));
        m.put("from", call.user);
        m.put("to", to);
        m.put("kind", kind);
        m.put("text", text);
        m.put("sent", now());
        call.server.data().add("telemed_message", m);
    }

    /**
     * GET signal/<user>: the user's video token (empty for an unknown user). POST signal/<room>: login
     * (passed once the room is a visit's), poll (callWith is the patient once consented; reconnect
     * false once the visit ended after the login), audio (the provider's mute state), logout.
     */
    private String signal(Call call) {
        String name = call.path.substring(SIGNAL.length());
        if (call.method.equals("GET")) {
            if (call.server.data().first("user", "name", name) == null)
                return "";
            Map<String, String> t = call.server.data().first("telemed_token", "user", name);
            if (t == null) {
                t = new LinkedHashMap<>();
                t.put("user", name);
                t.put("token", "video-" + name + "-" + call.server.data().nextId());
                call.server.data().add("telemed_token", t);
            }
            return t.get("token");
        }
        Map<String, String> v = call.server.data().first("telemed", "room", name);
        String action = field(call.body, "action");
        if (v == null)
            return "{\"passed\":false,\"mode\":0}";
        if (action.equals("login") || action.equals("logout")) {
            v.put("provider_online", action.equals("login") ? "Y" : "N");
            if (action.equals("login"))
                v.put("login_at", String.valueOf(System.currentTimeMillis()));
        } else if (action.equals("audio")) {
            v.put("provider_muted", field(call.body, "muted"));
        } else if (action.equals("poll")) {
            boolean ended = v.get("ended_at") != null && (v.get("login_at") == null
                    || Long.parseLong(v.get("ended_at")) >= Long.parseLong(v.get("login_at")));
            return "{\"callWith\":" + str("Y".equals(v.get("legal_ind")) ? v.get("patient_name") : "")
                    + ",\"reconnect\":" + !ended + "}";
        }
        return "{\"passed\":true,\"mode\":0}";
    }

    /** The value of a top-level field of a flat JSON object, without quotes; "" if absent. */
    private static String field(String json, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1).trim() : "";
    }
}
