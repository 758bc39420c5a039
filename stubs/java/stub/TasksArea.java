// A stand-in for the EMR server, for tests and the start command: the to-do (tasks) operations.
package stub;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.NodeList;

/**
 * Counts and lists of the user's to-do items (records of kind todo): reminders, documents to review
 * and charges (superbills) to finish. Every list is built from the records the counts count.
 */
public class TasksArea implements Area {

    /** The to-do types, as the reply names them. */
    static final String[] TYPES = {"document_review", "reminder", "result", "superbill"};
    /** The statuses a to-do item can have, as the reply names their counts. */
    static final String[] STATUSES = {"open", "open_results_pending", "open_results_received", "reviewed",
            "missing", "closed_completed", "closed_no_findings", "closed_no_results"};
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    static final String[] DATE_NAMES = {"No Date", "Past Due", "Today", "Tomorrow", "This Week", "Next Week",
            "This Month", "Next Month", "Later"};

    @Override
    public void register(EmrStubServer server) {
        server.soap("selneNixUserService", "ToDoCounts", this::toDoCounts);
        server.soap("selneNixUserService", "ToDoReminderList", this::reminderList);
        server.soap("selneNixUserService", "ToDoReminderRecurrence", this::reminderRecurrence);
        server.soap("selneNixUserService", "ToDoReminderDelete", this::reminderDelete);
        server.soap("selneNixDocumentService", "ToDoDocumentList", this::documentList);
        server.soap("selneNixDocumentService", "ToDoDocumentReviewHistory", this::reviewHistory);
        server.soap("selneNixDocumentService", "ToDoDocumentMarkReview", this::markReview);
        server.soap("selneNixDocumentService", "ToDoDocumentNeedsReview", this::needsReview);
        server.soap("selneNixBillingService", "ToDoSuperbillCounts", this::chargeCounts);
        server.soap("selneNixBillingService", "ToDoSuperbillList", this::chargeList);
    }

    @Override
    public String dataFile() {
        return "/emr-data-tasks.xml";
    }

    /** Per type, the number of the user's to-do items in each status. */
    private String toDoCounts(Call call) {
        StringBuilder sb = new StringBuilder();
        for (String type : TYPES) {
            sb.append('<').append(type).append('>');
            for (String status : STATUSES)
                sb.append(Xml.el(status, items(call, type, status).size()));
            sb.append("</").append(type).append('>');
        }
        return Xml.response(sb.toString());
    }

    /** The user's to-do items of a type and status. */
    static List<Map<String, String>> items(Call call, String type, String status) {
        List<Map<String, String>> found = call.server.data().find("todo", "user", call.user);
        found.removeIf(todo -> !type.equals(todo.get("type")) || !status.equals(todo.get("status")));
        return found;
    }

    private static String saved(boolean passed, String error) {
        return Xml.response(Xml.el("passed", passed ? 1 : 0)
                + (passed ? "" : "<error>" + Xml.el("description", error) + "</error>"));
    }

    // ---- reminders ----

    /** The open reminders, grouped by how far their due date is from today (date_id 0-8), soonest first. */
    private String reminderList(Call call) {
        List<Map<String, String>> reminders = items(call, "reminder", call.text("list_type"));
        reminders.sort(Comparator.comparingInt((Map<String, String> r) -> dateId(r.get("due_date")))
                .thenComparing(r -> String.valueOf(date(r.get("due_date")))));
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> r : reminders) {
            int dateId = dateId(r.get("due_date"));
            sb.append("<list_item>").append(Xml.el("tickler_id", r.get("id")))
                    .append(Xml.el("tickler_date", r.get("due_date"))).append(Xml.el("date_id", dateId))
                    .append(Xml.el("date_description", DATE_NAMES[dateId]))
                    .append(Xml.fields(r, "subject", "priority", "comment", "start_date", "due_date"))
                    .append("</list_item>");
        }
        return Xml.response("<reminder_list>" + sb + "</reminder_list>");
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text, DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static int dateId(String due) {
        LocalDate date = date(due), today = LocalDate.now();
        if (date == null)
            return 0;
        if (date.isBefore(today))
            return 1;
        if (date.equals(today))
            return 2;
        if (date.equals(today.plusDays(1)))
            return 3;
        LocalDate nextMonday = today.with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        if (date.isBefore(nextMonday))
            return 4;
        if (date.isBefore(nextMonday.plusWeeks(1)))
            return 5;
        if (date.getYear() == today.getYear() && date.getMonth() == today.getMonth())
            return 6;
        if (date.withDayOfMonth(1).equals(today.withDayOfMonth(1).plusMonths(1)))
            return 7;
        return 8;
    }

    /** The stored recurrence of one reminder: only the pattern its reoccurrence_pattern names is set. */
    private String reminderRecurrence(Call call) {
        Map<String, String> r = reminder(call, call.text("tickler_id"));
        if (r == null)
            return Xml.error("No such reminder.");
        String pattern = r.getOrDefault("reoccurrence_pattern", "N");
        StringBuilder sb = new StringBuilder(Xml.el("reoccurrence_pattern", pattern) + Xml.el("recurrence_pattern", pattern));
        if (pattern.equals("D"))
            sb.append(Xml.fields(r, "daily_pattern", "daily_every_day"));
        else if (pattern.equals("W"))
            sb.append(Xml.fields(r, "weekly_pattern", "weekly_every_week"));
        else if (pattern.equals("M"))
            sb.append(Xml.fields(r, "monthly_pattern", "monthly_day_every"));
        else if (pattern.equals("Y"))
            sb.append(Xml.fields(r, "yearly_pattern"));
        if (!pattern.equals("N"))
            sb.append(Xml.fields(r, "range_end", "range_pattern")).append(Xml.el("range_start", r.get("start_date")));
        return Xml.response(sb.toString());
    }

    private Map<String, String> reminder(Call call, String id) {
        for (Map<String, String> todo : call.server.data().find("todo", "id", id))
            if (call.user.equals(todo.get("user")) && "reminder".equals(todo.get("type")))
                return todo;
        return null;
    }

    private String reminderDelete(Call call) {
        String id = call.text("tickler_id");
        if (reminder(call, id) == null)
            return saved(false, "No such reminder.");
        call.server.data().remove("todo", "id", id);
        return saved(true, null);
    }

    // ---- documents to review ----

    /** The user's documents waiting for review (to-do items of type document_review). */
    private String documentList(Call call) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> d : items(call, "document_review", call.text("list_type")))
            sb.append("<list_item>").append(Xml.el("document_review_id", d.get("id")))
                    .append(Xml.el("document_name", d.get("subject")))
                    .append(Xml.fields(d, "document_id", "image_id", "mime_type", "posted", "created_by", "document_size",
                            "document_comment", "review_comment"))
                    .append(entity(call, d, "entity")).append("</list_item>");
        return Xml.response("<document_list>" + sb + "</document_list>");
    }

    /** The patient of a to-do item (field patient_id), from the one patient list (emr-data-patient.xml). */
    static String entity(Call call, Map<String, String> todo, String tag) {
        Map<String, String> p = PatientArea.patient(call, todo.get("patient_id"));
        if (p == null)
            return "";
        return "<" + tag + "><name>" + Xml.el("display", PatientArea.display(p)) + "</name>"
                + Xml.el("dob", p.get("dob")) + Xml.el("age", PatientArea.age(p.get("dob")) + "y")
                + Xml.el("gender", p.get("gender")) + Xml.el("chart_number", p.get("id")) + "</" + tag + ">";
    }

    /** Every review of an image, by anyone: sent ones (status code 1) and completed ones (2). */
    private String reviewHistory(Call call) {
        List<Map<String, String>> reviews = call.server.data().find("todo", "image_id", call.text("image_id"));
        reviews.removeIf(todo -> !"document_review".equals(todo.get("type")));
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> d : reviews) {
            boolean open = "open".equals(d.get("status"));
            Map<String, String> reviewer = call.server.data().first("user", "name", d.get("user"));
            sb.append("<list_item>").append(Xml.fields(d, "created_by", "document_id", "posted", "review_comment"))
                    .append(Xml.el("document_name", d.get("subject")))
                    .append(Xml.el("review_status_code", open ? 1 : 2))
                    .append(Xml.el("review_status_description", open ? "Sent for review" : "Reviewed"))
                    .append(Xml.el("to_be_reviewed_by", reviewer == null ? d.get("user") : reviewer.get("full_name")))
                    .append("</list_item>");
        }
        return Xml.response("<review_list>" + sb + "</review_list>");
    }

    /** Marks the user's open reviews with these ids reviewed. */
    private String markReview(Call call) {
        NodeList ids = call.request.getElementsByTagName("list_item");
        int done = 0;
        for (int i = 0; i < ids.getLength(); i++)
            for (Map<String, String> d : items(call, "document_review", "open"))
                if (d.get("id").equals(ids.item(i).getTextContent().trim())) {
                    d.put("status", "reviewed");
                    done++;
                }
        return saved(done > 0, "No such document to review.");
    }

    /** Gives each named user an open review of the document (by document_id, or image_id for a page). */
    private String needsReview(Call call) {
        String documentId = call.text("document_id");
        Map<String, String> doc = documentId.isEmpty() ? null : first(call, "document_id", documentId);
        if (doc == null && !call.text("image_id").isEmpty())
            doc = first(call, "image_id", call.text("image_id"));
        if (doc == null)
            return saved(false, "No such document.");
        NodeList users = call.request.getElementsByTagName("review_user");
        Map<String, String> sender = call.userRecord();
        int sent = 0;
        for (int i = 0; i < users.getLength(); i++) {
            String user = users.item(i).getTextContent().trim();
            if (call.server.data().first("user", "name", user) == null)
                continue;
            Map<String, String> review = new LinkedHashMap<>(doc);
            review.put("id", call.server.data().nextId());
            review.put("user", user);
            review.put("status", "open");
            review.put("created_by", sender.get("full_name"));
            review.put("posted", LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm")));
            review.put("review_comment", call.text("review_comment"));
            call.server.data().add("todo", review);
            sent++;
        }
        return saved(sent > 0, "Select a reviewer.");
    }

    private Map<String, String> first(Call call, String field, String value) {
        for (Map<String, String> todo : call.server.data().find("todo", field, value))
            if ("document_review".equals(todo.get("type")))
                return todo;
        return null;
    }

    // ---- charges to finish ----

    private String chargeCounts(Call call) {
        return Xml.response(Xml.el("missing", items(call, "superbill", "missing").size())
                + Xml.el("open", items(call, "superbill", "open").size()));
    }

    /** The user's superbills of one status: open (started, not finished) or missing (visit without one). */
    private String chargeList(Call call) {
        List<Map<String, String>> charges = items(call, "superbill", call.text("list_type"));
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> c : charges)
            sb.append("<list_item>").append(Xml.fields(c, "appointment_id", "claim_id", "encounter_date", "encounter_time",
                    "rendering_name", "service_location_name", "scheduled_name")).append(entity(call, c, "patient"))
                    .append("</list_item>");
        return Xml.response("<soap_list>" + sb + "</soap_list>" + Xml.el("total_charge_items", charges.size()));
    }
}
