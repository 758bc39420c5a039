/*
 * Builds list requests whose items hold raw text instead of a name element, and keeps the parent's
 * service, namespace and parsing.
 */
package app.request;

import util.StringFormatter;

public class PlainListRequest extends BasicListRequest {

    @Override
    public String invoke(String... args) {
        String list = "";
        for (String text : args) {
            // For args {"A","B"} the body becomes
            // <list><list_item>A</list_item><list_item>B</list_item></list>.
            list += StringFormatter.format("<list_item>%s</list_item>", text);
        }
        return StringFormatter.format("<list>%s</list>", list);
    }

}
