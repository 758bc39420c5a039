// A stand-in for the EMR server, for tests and the start command: the records it holds in memory, seeded from emr-data.xml.
package stub;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Records grouped by kind. In the data file each child of the root is one record: its element name is the
 * kind, its attributes and the texts of its child elements are the fields.
 */
public class Store {

    private final Map<String, List<Map<String, String>>> kinds = new HashMap<>();
    private int lastId = 1000;

    public static Store load(InputStream in) {
        return new Store().read(in);
    }

    /** Adds the records of a data file (an area may bring its own). */
    public synchronized Store read(InputStream in) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            for (Element e = Xml.firstChild(root); e != null; e = Xml.next(e)) {
                Map<String, String> rec = new LinkedHashMap<>();
                NamedNodeMap attrs = e.getAttributes();
                for (int i = 0; i < attrs.getLength(); i++)
                    rec.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
                for (Element f = Xml.firstChild(e); f != null; f = Xml.next(f))
                    rec.put(f.getTagName(), f.getTextContent().trim());
                add(e.getTagName(), rec);
            }
        } catch (Exception ex) {
            throw new IllegalStateException("Cannot read the data file", ex);
        }
        return this;
    }

    /** All records of a kind (a copy of the list; the records themselves are live). */
    public synchronized List<Map<String, String>> list(String kind) {
        return new ArrayList<>(kinds.getOrDefault(kind, new ArrayList<>()));
    }

    /** The records of a kind whose field equals the value. */
    public synchronized List<Map<String, String>> find(String kind, String field, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> rec : kinds.getOrDefault(kind, new ArrayList<>()))
            if (value != null && value.equals(rec.get(field)))
                found.add(rec);
        return found;
    }

    /** The first record of a kind whose field equals the value, or null. */
    public synchronized Map<String, String> first(String kind, String field, String value) {
        List<Map<String, String>> found = find(kind, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized Map<String, String> add(String kind, Map<String, String> rec) {
        kinds.computeIfAbsent(kind, k -> new ArrayList<>()).add(rec);
        return rec;
    }

    /** Removes the records of a kind whose field equals the value; true if any went. */
    public synchronized boolean remove(String kind, String field, String value) {
        List<Map<String, String>> list = kinds.get(kind);
        return list != null && list.removeIf(rec -> value != null && value.equals(rec.get(field)));
    }

    /** A fresh id for a new record. */
    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }
}
