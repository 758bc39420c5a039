// A stand-in for the EMR server, for tests and the start command: one incoming call as its handler sees it.
package stub;

import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Call {

    public final EmrStubServer server;
    /** The session's user name (null for an operation called without a key). */
    public final String user;
    /** The text of {@code <security><key>} (SOAP). */
    public final String key;
    /** The {@code <request>} element (SOAP); null for REST. */
    public final Element request;
    /** "POST" for SOAP; the HTTP method for REST. */
    public final String method;
    /** "service/operation" for SOAP; the path under api/mobile/ for REST; the page's path for a page. */
    public final String path;
    /** The decoded query string (REST or a page), or null. */
    public final String query;
    /** The raw request body. */
    public final String body;

    Call(EmrStubServer server, String user, String key, Element request, String method, String path,
            String query, String body) {
        this.server = server;
        this.user = user;
        this.key = key;
        this.request = request;
        this.method = method;
        this.path = path;
        this.query = query;
        this.body = body;
    }

    /** The text of the first element with this name in the request's own part (not the security block); "" if none. */
    public String text(String tag) {
        if (request == null)
            return "";
        for (Element part = Xml.firstChild(request); part != null; part = Xml.next(part)) {
            if (part.getTagName().equals("security"))
                continue;
            if (part.getTagName().equals(tag))
                return part.getTextContent().trim();
            NodeList inner = part.getElementsByTagName(tag);
            if (inner.getLength() > 0)
                return inner.item(0).getTextContent().trim();
        }
        return "";
    }

    /** The session user's record in the store (kind "user"). */
    public Map<String, String> userRecord() {
        return server.data().first("user", "name", user);
    }

    /** The session user's company. */
    public String company() {
        Map<String, String> u = userRecord();
        return u == null ? null : u.get("company");
    }
}
