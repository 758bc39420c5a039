/*
 * Pairs a SerializedRequest built around a caller-supplied class with the AllergenSave namespace
 * on the allergy lookup's service.
 */
package app.request;

public class AllergenSaveRequest extends SerializedRequest {

    public AllergenSaveRequest(Class clazz) {
        super(clazz);
    }

    @Override
    public String getServiceName() {
        return "selneNixEmrService";
    }

    @Override
    public String getNamespace() {
        return "AllergenSave";
    }
}
