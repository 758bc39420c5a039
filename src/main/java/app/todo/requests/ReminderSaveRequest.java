package app.todo.requests;

import app.request.SerializedRequest;

/**
 * Only the service and namespace are set here; everything else comes from SerializedRequest.
 */
public class ReminderSaveRequest extends SerializedRequest {
    public ReminderSaveRequest(Class targetClass) {
        super(targetClass);
    }

    @Override
    public String getServiceName() {
        return "selneNixUserService";
    }

    @Override
    public String getNamespace() {
        return "ToDoReminderSave";
    }
}
