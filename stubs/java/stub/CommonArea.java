// A stand-in for the EMR server, for tests and the start command: operations several areas of the app call.
package stub;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Pick lists (GetList), the user's defaults and privileges, stored documents, sending mail and saving
 * reminders. Mail and reminders are the records the mail and tasks operations list and count.
 */
public class CommonArea implements Area {

    @Override
    public void register(EmrStubServer server) {
        server.soap("selneNixWindowService", "GetList", this::getList);
        server.soap("selneNixUserService", "Defaults", this::defaults);
        server.soap("selneNixUserService", "PrivilegeList", this::privilege);
        server.soap("selneNixDocumentService", "GetDocument", this::getDocument);
        server.soap("selneNixCommunicationService", "MailSend", this::mailSend);
        server.soap("selneNixUserService", "ToDoReminderSave", this::reminderSave);
    }

    /** Each named list's items (records of kind list_item, field list), as encode/decode pairs. */
    private String getList(Call call) {
        StringBuilder sb = new StringBuilder();
        NodeList names = call.request.getElementsByTagName("name");
        for (int i = 0; i < names.getLength(); i++) {
            String name = names.item(i).getTextContent().trim();
            sb.append('<').append(name).append('>');
            for (Map<String, String> item : call.server.data().find("list_item", "list", name))
                sb.append("<list_item>").append(Xml.fields(item, "encode", "decode")).append("</list_item>");
            sb.append("</").append(name).append('>');
        }
        return Xml.response(sb.toString());
    }

    private String defaults(Call call) {
        Map<String, String> d = call.server.data().first("defaults", "user", call.user);
        if (d == null)
            return Xml.response("<defaults/>");
        return Xml.response("<defaults>"
                + "<ProviderDefault>" + Xml.el("ID", d.get("provider_id")) + Xml.el("Name", d.get("provider_name"))
                + Xml.el("NPI", d.get("provider_npi")) + "</ProviderDefault>"
                + "<LocationDefault>" + Xml.el("Name", d.get("location_name")) + Xml.el("ID", d.get("location_id"))
                + Xml.el("ServiceLocationID", d.get("service_location_id")) + "</LocationDefault>"
                + "<ResourceDefault>" + Xml.el("Name", d.get("resource_name")) + Xml.el("ID", d.get("resource_id"))
                + "</ResourceDefault>"
                + Xml.el("scheduled_resource_eid", d.get("scheduled_resource_eid"))
                + "<User>" + Xml.el("RxStatus", d.get("rx_status")) + "</User>"
                + "</defaults>");
    }

    /** The user's privilege value for a screen; "0" where the data gives none. */
    private String privilege(Call call) {
        String screen = call.text("screen_name");
        String value = "0";
        for (Map<String, String> p : call.server.data().find("privilege", "user", call.user))
            if (screen.equals(p.get("screen_name")))
                value = p.get("value");
        return Xml.response("<privilege>" + Xml.el("screen_name", screen) + Xml.el("value", value) + "</privilege>");
    }

    /** A stored document: its pages for the review screens, and its data at the top for the photo screens. */
    private String getDocument(Call call) {
        Map<String, String> doc = call.server.data().first("document", "image_id", call.text("image_id"));
        if (doc == null)
            return Xml.error("No such document.");
        return Xml.response("<document_list><list_item>" + Xml.fields(doc, "image_id", "image_name")
                + "<document>" + Xml.fields(doc, "data", "mime_type") + "</document></list_item></document_list>"
                + Xml.fields(doc, "data", "mime_type"));
    }

    /** Puts the mail, with its attachments, in the sender's sent folder and, unread, in each recipient's inbox. */
    private String mailSend(Call call) {
        NodeList to = call.request.getElementsByTagName("communication_user");
        if (to.getLength() == 0)
            return Xml.error("Select at least one recipient.");
        Map<String, String> sent = mail(call, call.user, "sent", "Y");
        for (int i = 0; i < to.getLength(); i++)
            sent.merge("mail_to", to.item(i).getTextContent().trim(), (a, b) -> a + "," + b);
        for (int i = 0; i < to.getLength(); i++)
            mail(call, to.item(i).getTextContent().trim(), "inbox", "N").put("mail_to", sent.get("mail_to"));
        return Xml.response(Xml.el("passed", 1));
    }

    private Map<String, String> mail(Call call, String user, String folder, String read) {
        Map<String, String> mail = new LinkedHashMap<>();
        mail.put("mail_id", call.server.data().nextId());
        mail.put("user", user);
        mail.put("folder", folder);
        mail.put("read_ind", read);
        mail.put("mail_from", call.user);
        mail.put("subject", call.text("subject"));
        mail.put("message", call.text("message"));
        mail.put("priority", call.text("priority"));
        mail.put("post_date_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        NodeList attach = call.request.getElementsByTagName("attach_item");
        for (int i = 0; i < attach.getLength(); i++) {
            // a patient's entity (type E) is stored as the patient (type P: its id and name), as the seeded mails hold it
            String value = Xml.childText((Element) attach.item(i), "value"), type = Xml.childText((Element) attach.item(i), "type");
            Map<String, String> p = "E".equals(type) ? call.server.data().first("patient", "entity_id", value) : null;
            Map<String, String> a = new LinkedHashMap<>();
            a.put("mail_id", mail.get("mail_id"));
            a.put("attach_id", p == null ? value : p.get("id"));
            a.put("attach_short", p == null ? value : p.get("last") + ", " + p.get("first"));
            a.put("attach_type", p == null ? type : "P");
            call.server.data().add("mail_attach", a);
        }
        return call.server.data().add("mail", mail);
    }

    /** A new reminder (no tickler_id) is added as an open to-do item; an existing one keeps only the fields sent now. */
    private String reminderSave(Call call) {
        Element item = Xml.firstChild(call.request);
        while (item != null && !item.getTagName().equals("reminderItem"))
            item = Xml.next(item);
        if (item == null || call.text("subject").isEmpty())
            return Xml.error("A reminder needs a subject.");
        String id = call.text("tickler_id");
        Map<String, String> todo = id.isEmpty() ? null : call.server.data().first("todo", "id", id);
        if (todo == null) {
            todo = new LinkedHashMap<>();
            todo.put("id", call.server.data().nextId());
            todo.put("user", call.user);
            todo.put("type", "reminder");
            todo.put("status", "open");
            call.server.data().add("todo", todo);
        }
        todo.keySet().retainAll(java.util.List.of("id", "user", "type", "status"));
        for (Element f = Xml.firstChild(item); f != null; f = Xml.next(f))
            if (!f.getTagName().equals("tickler_id") && Xml.firstChild(f) == null)
                todo.put(f.getTagName(), f.getTextContent().trim());
        return Xml.response(Xml.el("passed", 1));
    }
}
