package util;

public class XmlParser {

    /**
     * The text of the first element with the given name in a reply (escaped or not), "" for an
     * empty element and null when there is none.
     */
    public static String extractTag(String xml, String tag) {
        String text = StringFormatter.prepareXml(xml);
        if (text == null || text.contains("<" + tag + "/>")) {
            return text == null ? null : "";
        }
        int start = text.indexOf("<" + tag + ">");
        int end = text.indexOf("</" + tag + ">", start + 1);
        if (start < 0 || end < 0) {
            return null;
        }
        return text.substring(start + tag.length() + 2, end);
    }
}
