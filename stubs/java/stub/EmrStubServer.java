// A stand-in for the EMR server, for tests and the start command: the JDK's HTTP server answering SOAP (and REST) calls.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Serves SOAP at {@code <base><service>.asmx?op=<operation>}, REST under {@code <base>api/mobile/} and plain
 * HTML pages at {@code <base><path>?key=<session key>&...}.
 * The operations come from the areas in {@link Area#ALL}; each one works on the in-memory {@link Store}.
 */
public class EmrStubServer {

    private final HttpServer http;
    private final Store data;
    private final Map<String, Handler> soap = new HashMap<>();      // "service/operation"
    private final Set<String> withoutKey = new HashSet<>();         // operations called before login
    private final Map<String, Handler> rest = new HashMap<>();      // path under api/mobile/, longest prefix wins
    private final Map<String, Handler> pages = new HashMap<>();     // HTML page path under the base
    private final Map<String, String> sessions = new HashMap<>();   // session key -> user name
    private final Map<String, String> tokens = new HashMap<>();     // user name -> login token
    private final SecureRandom random = new SecureRandom();

    private EmrStubServer(HttpServer http, Store data) {
        this.http = http;
        this.data = data;
        for (Area area : Area.ALL) {
            area.register(this);
            if (area.dataFile() != null)
                try (InputStream in = EmrStubServer.class.getResourceAsStream(area.dataFile())) {
                    data.read(in);
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read " + area.dataFile(), e);
                }
        }
        http.createContext("/", this::exchange);
    }

    /** Starts on 127.0.0.1 and the given port (0 = a free one), seeded from emr-data.xml. */
    public static EmrStubServer start(int port) throws IOException {
        try (InputStream in = EmrStubServer.class.getResourceAsStream("/emr-data.xml")) {
            if (in == null)
                throw new IOException("emr-data.xml is not on the class path");
            return start(port, in);
        }
    }

    /** Starts on 127.0.0.1 and the given port (0 = a free one), seeded from the given data file. */
    public static EmrStubServer start(int port, InputStream dataFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        EmrStubServer server = new EmrStubServer(http, Store.load(dataFile));
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        EmrStubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    /** The URL the app's server setting takes, with the trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---- registry: areas add their operations here ----

    /** A SOAP operation that needs a valid session key. */
    public void soap(String service, String operation, Handler handler) {
        soap.put(service + "/" + operation, handler);
    }

    /** A SOAP operation called without a session key (the login). */
    public void soapWithoutKey(String service, String operation, Handler handler) {
        soap(service, operation, handler);
        withoutKey.add(service + "/" + operation);
    }

    /** A REST path under api/mobile/ (e.g. "labs/results"); it answers every call whose path starts so. */
    public void rest(String path, Handler handler) {
        rest.put(path, handler);
    }

    /** A REST path called without a session key (an address the app is handed, e.g. the telemed signal server). */
    public void restWithoutKey(String path, Handler handler) {
        rest(path, handler);
        withoutKey.add(path);
    }

    /** A plain HTML page at this path under the base, for an address the app opens in a web view (query: key, ...). */
    public void page(String path, Handler handler) {
        pages.put(path, handler);
    }

    // ---- sessions, tokens and data, also for tests ----

    public Store data() {
        return data;
    }

    public synchronized String newSession(String user) {
        String key = UUID.randomUUID().toString();
        sessions.put(key, user);
        return key;
    }

    /** The user a session key belongs to, or null for an unknown key. */
    public synchronized String userOf(String key) {
        return key == null ? null : sessions.get(key);
    }

    /** Makes a fresh login token for the user (there is no mail here: tests read it with tokenOf). */
    public synchronized String newToken(String user) {
        String token = String.format("%06d", random.nextInt(1000000));
        tokens.put(user, token);
        return token;
    }

    public synchronized String tokenOf(String user) {
        return tokens.get(user);
    }

    /** The notification tokens saved so far (fields user, token, device_name). */
    public List<Map<String, String>> savedNotificationTokens() {
        return data.list("notification_token");
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        String reply;
        int status = 200;
        String type = "text/xml; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int rootAt = path.indexOf("/api/mobile/");
            if (rootAt >= 0) {
                type = "application/json; charset=utf-8";
                String sub = path.substring(rootAt + "/api/mobile/".length());
                String user = userOf(ex.getRequestHeaders().getFirst("X-Choice-Webservice-SessionGuid"));
                String prefix = restPrefix(sub);
                Handler handler = prefix == null ? null : rest.get(prefix);
                if (handler == null) {
                    status = 404;
                    reply = "{\"error\":\"Unknown path\"}";
                } else if (user == null && !withoutKey.contains(prefix)) {
                    status = 401;
                    reply = "{\"error\":\"Invalid session\"}";
                } else {
                    reply = run(handler, new Call(this, user, null, null, ex.getRequestMethod(), sub,
                            query(ex, null), body));
                }
            } else if (pages.containsKey(path.substring(1))) {
                type = "text/html; charset=utf-8";
                String user = userOf(query(ex, "key"));
                if (user == null) {
                    status = 401;
                    reply = "<html><body>Invalid session</body></html>";
                } else {
                    reply = run(pages.get(path.substring(1)), new Call(this, user, query(ex, "key"), null,
                            ex.getRequestMethod(), path.substring(1), query(ex, null), body));
                }
            } else {
                String service = path.substring(path.lastIndexOf('/') + 1).replace(".asmx", "");
                String op = query(ex, "op");
                if (op == null) {
                    String action = String.valueOf(ex.getRequestHeaders().getFirst("SoapAction")).replace("\"", "");
                    op = action.substring(action.lastIndexOf('/') + 1);
                }
                Handler handler = soap.get(service + "/" + op);
                if (handler == null) {
                    status = 500;
                    reply = fault("Unknown operation " + service + "/" + op);
                } else {
                    reply = soapReply(op, soapCall(service, op, handler, body));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = fault(String.valueOf(e));
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Reads the envelope's {@code <request>}, checks its session key and runs the operation. */
    private String soapCall(String service, String op, Handler handler, String body) throws Exception {
        Element envelope = Xml.parse(body);
        NodeList found = envelope.getElementsByTagName("request");
        if (found.getLength() == 0) {
            // the request may also come as escaped text inside <xml_request>
            NodeList wrapper = envelope.getElementsByTagName("xml_request");
            if (wrapper.getLength() == 0)
                return Xml.error("No request.");
            found = Xml.parse(wrapper.item(0).getTextContent()).getElementsByTagName("request");
            if (found.getLength() == 0)
                return Xml.error("No request.");
        }
        Element request = (Element) found.item(0);
        String key = Xml.childText(Xml.child(request, "security"), "key");
        String user = null;
        if (!withoutKey.contains(service + "/" + op)) {
            user = userOf(key);
            if (user == null)
                return Xml.error("Invalid session key.");
        }
        return run(handler, new Call(this, user, key, request, "POST", service + "/" + op, null, body));
    }

    private synchronized String run(Handler handler, Call call) throws Exception {
        return handler.handle(call);
    }

    private String restPrefix(String sub) {
        String best = null;
        for (String prefix : rest.keySet())
            if (sub.startsWith(prefix) && (best == null || prefix.length() > best.length()))
                best = prefix;
        return best;
    }

    /** One query parameter, or (name null) the whole query decoded; null if absent. */
    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null || name == null)
            return q == null ? null : URLDecoder.decode(q, StandardCharsets.UTF_8);
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name))
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static String soapReply(String op, String response) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + op + "Response xmlns=\"http://soap.example/\"><" + op + "Result>" + Xml.esc(response)
                + "</" + op + "Result></" + op + "Response></soap:Body></soap:Envelope>";
    }

    private static String fault(String text) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + Xml.esc(text)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
    }
}
