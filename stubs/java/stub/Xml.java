// A stand-in for the EMR server, for tests and the start command: small helpers to read requests and write replies.
package stub;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class Xml {

    private Xml() {
    }

    public static Element parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    public static String esc(String s) {
        if (s == null)
            return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** {@code <name>value</name>}, the value escaped. */
    public static String el(String name, Object value) {
        return "<" + name + ">" + esc(value == null ? null : String.valueOf(value)) + "</" + name + ">";
    }

    /** One element per named field the record holds, in the order given. */
    public static String fields(Map<String, String> rec, String... names) {
        StringBuilder sb = new StringBuilder();
        for (String name : names)
            if (rec.get(name) != null)
                sb.append(el(name, rec.get(name)));
        return sb.toString();
    }

    /** {@code <response>inner</response>}; inner is XML already. */
    public static String response(String inner) {
        return "<response>" + inner + "</response>";
    }

    /** The error reply the app's models read through getError().getDescription(). */
    public static String error(String text) {
        return response("<error>" + el("description", text) + "</error>");
    }

    public static Element firstChild(Node parent) {
        Node n = parent == null ? null : parent.getFirstChild();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
            n = n.getNextSibling();
        return (Element) n;
    }

    public static Element next(Element e) {
        Node n = e.getNextSibling();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
            n = n.getNextSibling();
        return (Element) n;
    }

    /** The first child element with this name, or null. */
    public static Element child(Element parent, String name) {
        for (Element e = firstChild(parent); e != null; e = next(e))
            if (e.getTagName().equals(name))
                return e;
        return null;
    }

    /** The trimmed text of the named child, or null. */
    public static String childText(Element parent, String name) {
        Element e = parent == null ? null : child(parent, name);
        return e == null ? null : e.getTextContent().trim();
    }
}
