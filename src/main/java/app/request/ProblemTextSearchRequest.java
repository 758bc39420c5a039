/*
 * Runs a free-text problem search with the same 50-row cap, service, namespace and parsing as
 * ProblemSearchRequest. Only the escaped search text it sends is different.
 */
package app.request;

import util.ArgumentChecker;

public class ProblemTextSearchRequest extends ProblemSearchRequest {

    @Override
    public String invoke(String... args) {
        ArgumentChecker.checkCount(1, args);
        return String.format("<search_method>problem_search</search_method>" +
                "<search_data>%s</search_data>" +
                "<max_rows>%s</max_rows>",
                escapeXml(args[0]),
                "50");
    }

    private static String escapeXml(String text) {
        if (text == null)
            return null;
        // Ampersands are escaped first, so the entities added by later replacements are not
        // escaped again. For example, "x & <y>" becomes x &amp; &lt;y&gt;.
        return text.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

}
