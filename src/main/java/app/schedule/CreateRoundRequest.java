/*
 * Binds the CreateRound schedule-service operation to SerializedRequest, passing the class to
 * serialize into its constructor; body building stays with the superclass.
 */
package app.schedule;

import app.request.SerializedRequest;

public class CreateRoundRequest extends SerializedRequest {


    public CreateRoundRequest(Class serializedClass) {
        super(serializedClass);
    }

    @Override
    public String getServiceName() {
        return "selneNixScheduleService";
    }

    @Override
    public String getNamespace() {
        return "CreateRound";
    }

}
