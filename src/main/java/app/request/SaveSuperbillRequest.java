/*
 * Binds SerializedRequest's pass-through body and caller-chosen response type to the billing
 * service's SaveSuperbill namespace.
 */
package app.request;

public class SaveSuperbillRequest extends SerializedRequest {

    public SaveSuperbillRequest(Class responseType) {
        super(responseType);
    }

    @Override
    public String getServiceName() {
        return "selneNixBillingService";
    }

    @Override
    public String getNamespace() {
        return "SaveSuperbill";
    }

}
