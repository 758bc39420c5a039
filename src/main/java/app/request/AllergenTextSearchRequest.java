/*
 * Runs a free-text allergen search that reuses the parent's service, namespace and parsing, and
 * changes only the body so it carries the escaped search text.
 */
package app.request;

import util.ArgumentChecker;

public class AllergenTextSearchRequest extends AllergenSearchRequest {

    @Override
    public String invoke(String... args) {
        ArgumentChecker.checkCount(1, args);
        // The text is escaped first so that characters such as < cannot break the surrounding XML.
        return String.format("<search_method>allergen_search</search_method>" +
                "<search_data>%s</search_data>",
                escapeXml(args[0]));
    }

    private static String escapeXml(String text) {
        if (text == null)
            return null;
        // & must be replaced first, or the & inside &lt; would become &amp;lt;. For example,
        // "a<b&c" becomes a&lt;b&amp;c.
        return text.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

}
