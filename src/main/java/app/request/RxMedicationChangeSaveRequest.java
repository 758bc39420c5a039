/*
 * Gives a SerializedRequest built around a caller-supplied class the Rx service and the
 * RxMedicationChange namespace.
 */
package app.request;

import android.util.Log;

public class RxMedicationChangeSaveRequest extends SerializedRequest {
    public RxMedicationChangeSaveRequest(Class clazz) {
        super(clazz);
        // Logs the supplied class at debug level under the ContentValues tag, after the superclass
        // constructor has run.
        Log.d("ContentValues", "deserializeResponseSave: " + clazz);
    }

    @Override
    public String getServiceName() {
        return "selneNixRxService";
    }

    @Override
    public String getNamespace() {
        return "RxMedicationChange";
    }
}
