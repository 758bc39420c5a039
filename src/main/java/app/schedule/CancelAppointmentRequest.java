/*
 * Builds the cancel-appointment request body from one appointment id and names its
 * schedule-service operation, leaving everything else to SerializedRequest.
 */
package app.schedule;

import app.request.SerializedRequest;
import util.ArgumentChecker;
import util.StringFormatter;

public class CancelAppointmentRequest extends SerializedRequest {

    public CancelAppointmentRequest(Class serializedClass) {
        super(serializedClass);
    }

    @Override
    public String invoke(String... args) {
        // Runs before args[0] is read; with the single argument "42" the body is
        // <appointment_id>42</appointment_id>.
        ArgumentChecker.checkCount(1, args);
        String serialized = StringFormatter.format("<appointment_id>%s</appointment_id>", args[0]);
        return serialized;
    }

    @Override
    public String getServiceName() {
        return "selneNixScheduleService";
    }

    @Override
    public String getNamespace() {
        return "CancelAppointment";
    }
}
