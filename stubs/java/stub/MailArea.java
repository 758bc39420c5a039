// A stand-in for the EMR server, for tests and the start command: the mail operations.
package stub;

import java.util.Map;

public class MailArea implements Area {

    @Override
    public void register(EmrStubServer server) {
        server.soap("selneNixCommunicationService", "MailCounts", this::mailCounts);
    }

    /** inbox counts the unread mail in the inbox; sent and deleted count all mail in those folders. */
    private String mailCounts(Call call) {
        int inbox = 0, sent = 0, deleted = 0;
        for (Map<String, String> mail : call.server.data().find("mail", "user", call.user)) {
            String folder = mail.get("folder");
            if ("inbox".equals(folder) && !"Y".equals(mail.get("read_ind")))
                inbox++;
            else if ("sent".equals(folder))
                sent++;
            else if ("deleted".equals(folder))
                deleted++;
        }
        return Xml.response(Xml.el("deleted", deleted) + Xml.el("inbox", inbox) + Xml.el("sent", sent));
    }
}
