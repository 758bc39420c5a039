/*
 * Binds SerializedRequest's pass-through body and caller-chosen response type to the
 * AllergenReview namespace.
 */
package app.request;

public class AllergenReviewRequest extends SerializedRequest {

    public AllergenReviewRequest(Class responseType) {
        super(responseType);
    }

    @Override
    public String getServiceName() {
        return "selneNixEmrService";
    }

    @Override
    public String getNamespace() {
        return "AllergenReview";
    }

}
