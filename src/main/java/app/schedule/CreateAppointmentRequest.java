/*
 * Binds the CreateAppointment schedule-service operation to SerializedRequest, passing the class
 * to serialize into its constructor and adding no invoke override.
 */
package app.schedule;

import app.request.SerializedRequest;

public class CreateAppointmentRequest extends SerializedRequest {
    public CreateAppointmentRequest(Class serializedClass) {
        super(serializedClass);
    }

    @Override
    public String getServiceName() {
        return "selneNixScheduleService";
    }

    @Override
    public String getNamespace() {
        return "CreateAppointment";
    }
}
