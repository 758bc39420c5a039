// A stand-in for the EMR server, for tests and the start command: the mail operations.
package stub;

import java.util.List;
import java.util.Map;

public class MailArea implements Area {

    @Override
    public void register(EmrStubServer server) {
        server.soap("selneNixCommunicationService", "MailCounts", this::mailCounts);
        server.soap("selneNixCommunicationService", "MailList", this::mailList);
        server.soap("selneNixCommunicationService", "MailMessage", this::mailMessage);
        server.soap("selneNixCommunicationService", "MailRead", this::mailRead);
        server.soap("selneNixCommunicationService", "MailDelete", this::mailDelete);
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

    /** The user's mail in one folder (mail_type Inbox or Sent), newest first. */
    private String mailList(Call call) {
        String folder = call.text("mail_type").toLowerCase();
        List<Map<String, String>> mails = call.server.data().find("mail", "user", call.user);
        mails.removeIf(mail -> !folder.equals(mail.get("folder")));
        mails.sort((a, b) -> String.valueOf(b.get("post_date_time")).compareTo(String.valueOf(a.get("post_date_time"))));
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> mail : mails)
            sb.append("<mail_item>").append(mailFields(call, mail)).append("</mail_item>");
        return Xml.response("<mail_list>" + sb + "</mail_list>" + Xml.el("total_mail_items", mails.size()));
    }

    /** One of the user's mails by id, with passed 1; passed 0 and an error if the user has none such. */
    private String mailMessage(Call call) {
        Map<String, String> mail = own(call);
        if (mail == null)
            return Xml.response(Xml.el("passed", 0) + "<error>" + Xml.el("description", "No such message.") + "</error>");
        return Xml.response(Xml.el("passed", 1) + mailFields(call, mail));
    }

    /** Sets read_ind on one of the user's mails; the reply carries the inbox's unread count. */
    private String mailRead(Call call) {
        Map<String, String> mail = own(call);
        if (mail == null)
            return actionReply(call, 0, "No such message.");
        mail.put("read_ind", "Y".equals(call.text("read_ind")) ? "Y" : "N");
        return actionReply(call, 1, null);
    }

    /** Moves one of the user's mails from the named folder to the deleted folder. */
    private String mailDelete(Call call) {
        Map<String, String> mail = own(call);
        if (mail == null || !call.text("mail_type").equalsIgnoreCase(mail.get("folder")))
            return actionReply(call, 0, "No such message.");
        mail.put("folder", "deleted");
        return actionReply(call, 1, null);
    }

    private Map<String, String> own(Call call) {
        for (Map<String, String> mail : call.server.data().find("mail", "mail_id", call.text("mail_id")))
            if (call.user.equals(mail.get("user")))
                return mail;
        return null;
    }

    private String actionReply(Call call, int passed, String error) {
        int unread = 0;
        for (Map<String, String> mail : call.server.data().find("mail", "user", call.user))
            if ("inbox".equals(mail.get("folder")) && !"Y".equals(mail.get("read_ind")))
                unread++;
        return Xml.response(Xml.el("passed", passed) + Xml.el("inbox", unread) + Xml.el("mail_id", call.text("mail_id"))
                + (error == null ? "" : "<error>" + Xml.el("description", error) + "</error>"));
    }

    /** The mail_item fields: sender and recipients (user names, comma-separated in mail_to) with full names, attachments. */
    private static String mailFields(Call call, Map<String, String> mail) {
        StringBuilder to = new StringBuilder();
        String mailTo = mail.get("mail_to");
        if (mailTo != null && !mailTo.isEmpty())
            for (String user : mailTo.split(","))
                to.append("<mail_to_item>").append(userFields(call, user.trim())).append("</mail_to_item>");
        StringBuilder attach = new StringBuilder();
        for (Map<String, String> a : call.server.data().find("mail_attach", "mail_id", mail.get("mail_id")))
            attach.append("<attach_item>").append(Xml.fields(a, "attach_id", "attach_short", "attach_type", "attach_description"))
                    .append("</attach_item>");
        return Xml.fields(mail, "mail_id", "subject", "message", "priority", "read_ind", "post_date_time")
                + Xml.el("display_date", mail.get("post_date_time"))
                + "<mail_from>" + userFields(call, mail.get("mail_from")) + "</mail_from>"
                + "<mail_to>" + to + "</mail_to>"
                + (attach.length() == 0 ? "" : "<attach_list>" + attach + "</attach_list>");
    }

    private static String userFields(Call call, String user) {
        Map<String, String> u = call.server.data().first("user", "name", user);
        return Xml.el("security_users_id", user) + Xml.el("security_users_name", u == null ? user : u.get("full_name"));
    }
}
