/*
 * Binds the DialysisScheduleSave schedule-service operation to SerializedRequest; the class passed
 * to the constructor goes to the superclass, which does the body building.
 */
package app.schedule;

import app.request.SerializedRequest;

public class DialysisScheduleSaveRequest extends SerializedRequest  {

    public DialysisScheduleSaveRequest(Class serializedClass) {
        super(serializedClass);
    }

    @Override
    public String getServiceName() {
        return "selneNixScheduleService";
    }

    @Override
    public String getNamespace() {
        return "DialysisScheduleSave";
    }
}
