// A stand-in for the EMR server, for tests and the start command: the schedule operations (dialysis, rounds, appointments).
package stub;

import java.util.List;
import java.util.Map;

public class ScheduleArea implements Area {

    @Override
    public void register(EmrStubServer server) {
        server.soap("selneNixScheduleService", "DialysisLocationList", this::dialysisLocations);
    }

    /** The dialysis locations of the user's company; a company without any gets an error (no dialysis). */
    private String dialysisLocations(Call call) {
        List<Map<String, String>> locations = call.server.data().find("dialysis_location", "company", call.company());
        if (locations.isEmpty())
            return Xml.error("No dialysis locations.");
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> loc : locations)
            sb.append("<list_item>").append(Xml.fields(loc, "name", "service_location_id", "service_location_eid",
                    "service_location_name", "shift_name")).append("</list_item>");
        return Xml.response("<service_location_list>" + sb + "</service_location_list>");
    }
}
