// A stand-in for the EMR server, for tests and the start command: one area of operations, and the list of all areas.
package stub;

import java.util.List;

public interface Area {

    /** Every area the server serves; another area is one class plus one entry here. */
    List<Area> ALL = List.of(
            new LoginArea(),
            new CommonArea(),
            new MailArea(),
            new TasksArea(),
            new FinancialsArea(),
            new ScheduleArea(),
            new PatientArea(),
            new MedsArea(),
            new TeleArea());

    /** Registers the area's operations with server.soap(...) / server.rest(...). */
    void register(EmrStubServer server);

    /** The area's own seed data on the class path (e.g. "/emr-data-patient.xml"), or null. */
    default String dataFile() {
        return null;
    }
}
