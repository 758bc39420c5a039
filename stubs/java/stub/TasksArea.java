// A stand-in for the EMR server, for tests and the start command: the to-do (tasks) operations.
package stub;

import java.util.Map;

public class TasksArea implements Area {

    /** The to-do types, as the reply names them. */
    static final String[] TYPES = {"document_review", "reminder", "result", "superbill"};
    /** The statuses a to-do item can have, as the reply names their counts. */
    static final String[] STATUSES = {"open", "open_results_pending", "open_results_received", "reviewed",
            "missing", "closed_completed", "closed_no_findings", "closed_no_results"};

    @Override
    public void register(EmrStubServer server) {
        server.soap("selneNixUserService", "ToDoCounts", this::toDoCounts);
    }

    /** Per type, the number of the user's to-do items in each status. */
    private String toDoCounts(Call call) {
        StringBuilder sb = new StringBuilder();
        for (String type : TYPES) {
            sb.append('<').append(type).append('>');
            for (String status : STATUSES) {
                int n = 0;
                for (Map<String, String> todo : call.server.data().find("todo", "user", call.user))
                    if (type.equals(todo.get("type")) && status.equals(todo.get("status")))
                        n++;
                sb.append(Xml.el(status, n));
            }
            sb.append("</").append(type).append('>');
        }
        return Xml.response(sb.toString());
    }
}
