/*
 * Runs a symptom text search that reuses AllergenSearchRequest's service, namespace and parsing,
 * and changes only the search method and search data in the body.
 */
package app.request;

import util.ArgumentChecker;
import util.StringFormatter;

public class SymptomSearchRequest extends AllergenSearchRequest {

    @Override
    public String invoke(String... args) {
        ArgumentChecker.checkCount(1, args);
        return StringFormatter.format("<search_method>symptom_search</search_method>" +
                "<search_data>%s</search_data>",
                args[0]);
    }

}
