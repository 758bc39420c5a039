// A stand-in for the EMR server, for tests and the start command: the schedule operations (dialysis, rounds, appointments).
package stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.w3c.dom.Element;

/**
 * Appointments, hospital rounds and dialysis schedules and visits, from emr-data-schedule.xml. Seeded
 * appointments and rounds give their day as days from today ("day"); saved ones carry a "date".
 */
public class ScheduleArea implements Area {

    private static final String SERVICE = "selneNixScheduleService";
    private static final String[] DAYS = {"SundayFlag", "MondayFlag", "TuesdayFlag", "WednesdayFlag",
            "ThursdayFlag", "FridayFlag", "SaturdayFlag"};
    private static final String[] DIALYSIS_FIELDS = {"Event", "Modality", "Location", "Shift", "StartDate", "EndDate",
            "MondayFlag", "TuesdayFlag", "WednesdayFlag", "ThursdayFlag", "FridayFlag", "SaturdayFlag", "SundayFlag"};

    @Override
    public void register(EmrStubServer server) {
        server.soap(SERVICE, "DialysisLocationList", this::dialysisLocations);
        server.soap(SERVICE, "ScheduleList", this::scheduleList);
        server.soap(SERVICE, "ScheduleMonth", this::scheduleMonth);
        server.soap(SERVICE, "CancelAppointment", this::cancelAppointment);
        server.soap(SERVICE, "CreateAppointment", this::createAppointment);
        server.soap(SERVICE, "RoundsList", this::roundsList);
        server.soap(SERVICE, "LocationRoundsList", this::locationRoundsList);
        server.soap(SERVICE, "ResourceAssignments", this::assignments);
        server.soap(SERVICE, "SetRoundStatus", this::setRoundStatus);
        server.soap(SERVICE, "CreateRound", this::createRound);
        server.soap(SERVICE, "HospitalRoundHistory", this::roundHistory);
        server.soap(SERVICE, "DischargeUserGroup", this::dischargeGroup);
        server.soap(SERVICE, "DialysisPatientList", this::dialysisPatients);
        server.soap(SERVICE, "DialysisPatientSave", this::dialysisVisitSave);
        server.soap(SERVICE, "DialysisPatientDelete", this::dialysisVisitDelete);
        server.soap(SERVICE, "DialysisScheduleGet", this::dialysisScheduleGet);
        server.soap(SERVICE, "DialysisScheduleSave", this::dialysisScheduleSave);
        server.soap("selneNixRetrieveService", "GetRendering", this::rendering);
    }

    @Override
    public String dataFile() {
        return "/emr-data-schedule.xml";
    }

    // ---- dates: MM/dd/yyyy; seeded records count days from today ----

    private static String date(Map<String, String> rec, String dateField, String dayField) {
        if (rec.get(dateField) != null)
            return rec.get(dateField);
        if (rec.get(dayField) == null)
            return "";
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, Integer.parseInt(rec.get(dayField)));
        return new SimpleDateFormat("MM/dd/yyyy").format(c.getTime());
    }

    private static Date parse(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
            format.setLenient(false);
            return format.parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * A patient of the caller's company from the one patient list (emr-data-patient.xml), with the name,
     * gender and age a schedule shows; or null.
     */
    private static Map<String, String> person(Call call, String id) {
        Map<String, String> p = PatientArea.patient(call, id);
        if (p == null)
            return null;
        Map<String, String> s = new LinkedHashMap<>(p);
        s.put("name", PatientArea.display(p));
        s.put("gender", p.get("gender_desc"));
        s.put("age", PatientArea.age(p.get("dob")));
        return s;
    }

    /** The patient's fields under the names a list uses. */
    private static String patient(Call call, String id, String nameTag) {
        Map<String, String> p = person(call, id);
        if (p == null)
            return "";
        return Xml.el(nameTag, p.get("name")) + Xml.fields(p, "gender", "dob", "age");
    }

    private static String decode(Call call, String list, String encode) {
        for (Map<String, String> item : call.server.data().find("list_item", "list", list))
            if (encode != null && encode.equalsIgnoreCase(item.get("encode")))
                return item.get("decode");
        return null;
    }

    // ---- appointments ----

    private List<Map<String, String>> appointments(Call call, String resource) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> a : call.server.data().find("appointment", "resource_eid", resource))
            if (!"Y".equals(a.get("cancelled")))
                found.add(a);
        return found;
    }

    /** The resource's appointments on the day, in time order. */
    private String scheduleList(Call call) {
        String day = call.text("date");
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> a : appointments(call, call.text("entity_id")))
            if (day.equals(date(a, "date", "day")))
                found.add(a);
        found.sort((a, b) -> minutes(a.get("t1")) - minutes(b.get("t1")));
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> a : found)
            sb.append("<app>").append(Xml.fields(a, "id", "patientid")).append(patient(call, a.get("patientid"), "name"))
                    .append(Xml.fields(a, "chief", "claim_id", "duration", "location", "service_location_id",
                            "status_description", "statusid", "t1", "t2", "type")).append("</app>");
        return Xml.response(sb.toString());
    }

    /** The days between start_date and end_date on which the resource has appointments. */
    private String scheduleMonth(Call call) {
        Date start = parse(call.text("start_date")), end = parse(call.text("end_date"));
        if (start == null || end == null)
            return Xml.error("Invalid date range.");
        TreeSet<String> days = new TreeSet<>();
        for (Map<String, String> a : appointments(call, call.text("entity_id"))) {
            Date d = parse(date(a, "date", "day"));
            if (d != null && !d.before(start) && !d.after(end))
                days.add(date(a, "date", "day"));
        }
        StringBuilder sb = new StringBuilder();
        for (String d : days)
            sb.append(Xml.el("date", d));
        return Xml.response("<appointment_list>" + sb + "</appointment_list>");
    }

    private String cancelAppointment(Call call) {
        Map<String, String> a = call.server.data().first("appointment", "id", call.text("appointment_id"));
        if (a == null || "Y".equals(a.get("cancelled")))
            return Xml.error("No such appointment.");
        if ("Checked In".equals(a.get("status_description")))
            return Xml.error("The patient has checked in: the appointment cannot be cancelled.");
        a.put("cancelled", "Y");
        return Xml.response(Xml.el("passed", 1));
    }

    /** "hh:mm AM" to minutes after midnight; -1 if it is not such a time. */
    private static int minutes(String time) {
        try {
            String[] parts = time.trim().split("[: ]");
            int h = Integer.parseInt(parts[0]) % 12, m = Integer.parseInt(parts[1]);
            return ("PM".equalsIgnoreCase(parts[2]) ? h + 12 : h) * 60 + m;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * Books the slot. A slot that overlaps another appointment of the resource comes back with an
     * error_code, which the user may override (force_creation_ind Y).
     */
    private String createAppointment(Call call) {
        String[] start = call.text("start_date_time").split(" ", 2), end = call.text("end_date_time").split(" ", 2);
        if (person(call, call.text("patient_id")) == null)
            return Xml.error("Select a patient.");
        if (start.length < 2 || end.length < 2 || parse(start[0]) == null || !start[0].equals(end[0])
                || minutes(start[1]) < 0 || minutes(end[1]) <= minutes(start[1]))
            return Xml.error("The appointment must end after it starts, on the same day.");
        String resource = call.text("resource_eid");
        if (!"Y".equals(call.text("force_creation_ind")))
            for (Map<String, String> a : appointments(call, resource))
                if (start[0].equals(date(a, "date", "day")) && minutes(start[1]) < minutes(a.get("t2"))
                        && minutes(a.get("t1")) < minutes(end[1]))
                    return Xml.response(Xml.el("error_code", "OVERLAP") + Xml.el("error_message",
                            "The time overlaps the appointment at " + a.get("t1") + "."));
        Map<String, String> a = new LinkedHashMap<>();
        a.put("id", call.server.data().nextId());
        a.put("resource_eid", resource);
        a.put("date", start[0]);
        a.put("t1", start[1]);
        a.put("t2", end[1]);
        a.put("duration", String.valueOf(minutes(end[1]) - minutes(start[1])));
        a.put("patientid", call.text("patient_id"));
        a.put("type", decode(call, "appointment_type", call.text("appointment_type_id")));
        a.put("location", decode(call, "service_location", call.text("service_location_eid")));
        a.put("service_location_id", call.text("service_location_eid"));
        a.put("status_description", "Scheduled");
        a.put("statusid", "1");
        a.put("chief", call.text("chief_complaint"));
        a.put("comment", call.text("comment"));
        a.put("referring_eid", call.text("referring_eid"));
        a.put("prior_authorization", call.text("prior_authorization"));
        call.server.data().add("appointment", a);
        return Xml.response(Xml.el("appointment_id", a.get("id")) + Xml.el("passed", 1));
    }

    // ---- hospital rounds ----

    private String address(Call call, String hospitalEid, String tag) {
        Map<String, String> h = call.server.data().first("hospital", "eid", hospitalEid);
        return h == null ? "" : "<" + tag + ">" + Xml.fields(h, "address1", "city", "state", "zip", "country") + "</" + tag + ">";
    }

    private List<Map<String, String>> roundsOn(Call call, String day, String field, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> r : call.server.data().find("round", field, value))
            if (day.equals(date(r, "visit_date", "day")))
                found.add(r);
        return found;
    }

    private String roundXml(Call call, Map<String, String> r, int rosterCount) {
        Map<String, String> h = call.server.data().first("hospital", "eid", r.get("location_eid"));
        return "<round>" + Xml.fields(r, "id", "patientid") + patient(call, r.get("patientid"), "name")
                + Xml.fields(r, "room", "comment", "resource_eid", "location_eid", "recurrence", "referring_eid",
                "discharged", "completed", "note_count", "claim_count", "ckcc_status")
                + Xml.el("location", h == null ? "" : h.get("name"))
                + Xml.el("visit_date", date(r, "visit_date", "day")) + Xml.el("admin_date", date(r, "admin_date", "admin_day"))
                + Xml.el("location_roster_count", rosterCount) + address(call, r.get("location_eid"), "location_address")
                + "</round>";
    }

    /** The resource's rounds on the day, each with the number of patients its hospital has that day. */
    private String roundsList(Call call) {
        String day = call.text("date");
        Map<String, String> d = call.server.data().first("round_defaults", "user", call.user);
        StringBuilder sb = new StringBuilder();
        for (String f : new String[]{"default_admission", "default_recurrence", "default_resource"})
            sb.append(Xml.el(f, d == null ? "false" : d.get(f)));
        for (Map<String, String> r : roundsOn(call, day, "resource_eid", call.text("entity_id")))
            sb.append(roundXml(call, r, roundsOn(call, day, "location_eid", r.get("location_eid")).size()));
        return Xml.response(sb.toString());
    }

    /** Every round at one hospital on the day, whoever sees the patient. */
    private String locationRoundsList(Call call) {
        String eid = call.text("service_location_eid");
        Map<String, String> h = call.server.data().first("hospital", "eid", eid);
        if (h == null)
            return Xml.error("No such hospital.");
        List<Map<String, String>> rounds = roundsOn(call, call.text("date"), "location_eid", eid);
        StringBuilder sb = new StringBuilder(Xml.el("roster_count", rounds.size()));
        sb.append("<service_location>").append(Xml.el("name", h.get("name"))).append(address(call, eid, "address"))
                .append("</service_location>");
        for (Map<String, String> r : rounds)
            sb.append(roundXml(call, r, rounds.size()));
        return Xml.response(sb.toString());
    }

    /** The hospitals where the resource has rounds on the day, with who covers each and when. */
    private String assignments(Call call) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, String> r : roundsOn(call, call.text("date"), "resource_eid", call.text("entity_id")))
            counts.merge(r.get("location_eid"), 1, Integer::sum);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, String> h = call.server.data().first("hospital", "eid", e.getKey());
            sb.append("<location_item>").append(Xml.el("location_eid", e.getKey()))
                    .append(Xml.el("location_name", h == null ? "" : h.get("name"))).append(Xml.el("round_count", e.getValue()))
                    .append("<resource_list>");
            for (Map<String, String> a : call.server.data().find("assignment", "location_eid", e.getKey()))
                sb.append("<resource_item>").append(Xml.fields(a, "resource_name", "start_time", "end_time", "comment"))
                        .append("</resource_item>");
            sb.append("</resource_list></location_item>");
        }
        return Xml.response("<location_list>" + sb + "</location_list>");
    }

    private String setRoundStatus(Call call) {
        Map<String, String> r = call.server.data().first("round", "id", call.text("id"));
        if (r == null || !date(r, "visit_date", "day").equals(call.text("visit_date")))
            return Xml.error("No such round.");
        r.put("completed", call.text("completed"));
        r.put("discharged", call.text("discharged"));
        if (!call.text("closed").isEmpty())
            r.put("closed", call.text("closed"));
        return Xml.response(Xml.el("passed", 1));
    }

    /** A new round (no round_id) or changes to one; recurrence_pattern D makes it a daily round. */
    private String createRound(Call call) {
        if (person(call, call.text("patient_id")) == null)
            return Xml.error("Select a patient.");
        if (call.server.data().first("hospital", "eid", call.text("service_location")) == null)
            return Xml.error("Select a hospital.");
        if (parse(call.text("visit_date")) == null)
            return Xml.error("Select a visit date.");
        String id = call.text("round_id");
        Map<String, String> r = id.isEmpty() ? null : call.server.data().first("round", "id", id);
        if (r == null && !id.isEmpty())
            return Xml.error("No such round.");
        if (r == null) {
            r = new LinkedHashMap<>();
            r.put("id", call.server.data().nextId());
            r.put("discharged", "0");
            r.put("completed", "0");
            r.put("note_count", "0");
            r.put("claim_count", "0");
            call.server.data().add("round", r);
        }
        r.remove("day");
        r.remove("admin_day");
        r.put("patientid", call.text("patient_id"));
        r.put("location_eid", call.text("service_location"));
        r.put("resource_eid", call.text("resource"));
        r.put("visit_date", call.text("visit_date"));
        r.put("admin_date", call.text("admin_date"));
        r.put("room", call.text("room"));
        r.put("comment", call.text("comment"));
        r.put("referring_eid", call.text("referring"));
        r.put("recurrence", "D".equals(call.text("recurrence_pattern")) ? "daily" : "none");
        return Xml.response(Xml.el("round_id", r.get("id")) + Xml.el("passed", 1));
    }

    /** All rounds of one patient, newest first. */
    private String roundHistory(Call call) {
        String id = call.text("patient_id");
        Map<String, String> p = person(call, id);
        if (p == null)
            return Xml.error("No such patient.");
        List<Map<String, String>> rounds = call.server.data().find("round", "patientid", id);
        rounds.sort((a, b) -> parse(date(b, "visit_date", "day")).compareTo(parse(date(a, "visit_date", "day"))));
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> r : rounds) {
            Map<String, String> h = call.server.data().first("hospital", "eid", r.get("location_eid"));
            boolean discharged = "1".equals(r.get("discharged"));
            sb.append("<list_item>").append(Xml.el("roster_id", r.get("id")))
                    .append(Xml.el("visit_date", date(r, "visit_date", "day")))
                    .append(Xml.el("admission_date", date(r, "admin_date", "admin_day")))
                    .append(Xml.el("discharge_date", discharged ? date(r, "visit_date", "day") : ""))
                    .append(Xml.el("service_location_name", h == null ? "" : h.get("name")))
                    .append(Xml.el("resource_name", decode(call, "scheduled_resource", r.get("resource_eid"))))
                    .append(Xml.el("status", discharged ? "Discharged" : "1".equals(r.get("completed")) ? "Completed" : "Open"))
                    .append(Xml.fields(r, "comment")).append("</list_item>");
        }
        return Xml.response(Xml.el("patient_name_gender_age", p.get("name") + " (" + p.get("gender") + ", " + p.get("age") + ")")
                + "<roster_list>" + sb + "</roster_list>");
    }

    private String dischargeGroup(Call call) {
        Map<String, String> g = call.server.data().first("discharge_group", "company", call.company());
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> item : call.server.data().find("list_item", "list", "discharge_user_group"))
            sb.append("<list_item>").append(Xml.fields(item, "encode", "decode")).append("</list_item>");
        return Xml.response(Xml.el("default_discharge_user_group", g == null ? "" : g.get("default"))
                + "<combo_list>" + sb + "</combo_list>");
    }

    // ---- dialysis ----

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

    /** Whether the schedule has the patient come on that day. */
    private static boolean comesOn(Map<String, String> s, Date day) {
        Date start = parse(s.get("StartDate")), end = parse(s.get("EndDate"));
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        return start != null && !day.before(start) && (end == null || !day.after(end))
                && "Y".equalsIgnoreCase(s.get(DAYS[c.get(Calendar.DAY_OF_WEEK) - 1]));
    }

    /** The location's patients on the day, by shift, with the visits documented for each. */
    private String dialysisPatients(Call call) {
        String day = call.text("schedule_date");
        Date date = parse(day);
        if (date == null)
            return Xml.error("Invalid date.");
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> shift : call.server.data().find("list_item", "list", "dialysis_shift")) {
            sb.append("<shift_item>").append(Xml.el("dialysis_shift", shift.get("decode"))).append("<dialysis_list>");
            for (Map<String, String> s : call.server.data().find("dialysis_schedule", "Location", call.text("service_location_id"))) {
                if (!shift.get("encode").equals(s.get("Shift")) || !comesOn(s, date))
                    continue;
                Map<String, String> p = person(call, s.get("PatientID"));
                int onDay = 0, month = 0, comprehensive = 0;
                for (Map<String, String> v : call.server.data().find("dialysis_visit", "patient_id", s.get("PatientID"))) {
                    if (!v.get("visit_date").substring(0, 2).equals(day.substring(0, 2))
                            || !v.get("visit_date").substring(6).equals(day.substring(6)))
                        continue;
                    month++;
                    if ("C".equals(v.get("record_type")))
                        comprehensive++;
                    if (day.equals(v.get("visit_date")))
                        onDay++;
                }
                sb.append("<list_item>").append(Xml.el("patient_id", s.get("PatientID")))
                        .append(Xml.el("patient_name", p == null ? "" : p.get("name")))
                        .append(Xml.el("patient_dob", p == null ? "" : p.get("dob")))
                        .append(Xml.el("patient_age", p == null ? "" : p.get("age") + "y"))
                        .append(Xml.el("gender_desc", p == null ? "" : p.get("gender")))
                        .append(Xml.fields(s, "aki_billing", "ckcc_status"))
                        .append(Xml.el("comprehensive_md", comprehensive > 0 ? "Y" : "N"))
                        .append(Xml.el("monthly_total", month)).append(Xml.el("comprehensive_total", comprehensive))
                        .append(Xml.el("encounter_date_total", onDay)).append("</list_item>");
            }
            sb.append("</dialysis_list></shift_item>");
        }
        return Xml.response("<shift_list>" + sb + "</shift_list>");
    }

    /** Documents a visit; one of each kind per patient and day. */
    private String dialysisVisitSave(Call call) {
        String patient = call.text("patient_id"), day = call.text("visit_date"), type = call.text("record_type");
        if (parse(day) == null || person(call, patient) == null)
            return Xml.error("Invalid visit.");
        for (Map<String, String> v : call.server.data().find("dialysis_visit", "patient_id", patient))
            if (day.equals(v.get("visit_date")) && type.equals(v.get("record_type")))
                return Xml.error("This visit is already documented for the day.");
        Map<String, String> v = new LinkedHashMap<>();
        v.put("id", call.server.data().nextId());
        v.put("patient_id", patient);
        v.put("visit_date", day);
        v.put("record_type", type);
        v.put("service_location_id", call.text("service_location_id"));
        v.put("billing_provider_id", call.text("billing_provider_id"));
        v.put("telemedicine_ind", call.text("telemedicine_ind"));
        call.server.data().add("dialysis_visit", v);
        return Xml.response(Xml.el("dialysis_visit_id", v.get("id")) + Xml.el("passed", 1));
    }

    private String dialysisVisitDelete(Call call) {
        Map<String, String> v = call.server.data().first("dialysis_visit", "id", call.text("dialysis_visit_id"));
        if (v == null || !v.get("patient_id").equals(call.text("patient_id")))
            return Xml.error("No such visit.");
        call.server.data().remove("dialysis_visit", "id", v.get("id"));
        return Xml.response(Xml.el("passed", 1));
    }

    /** The patient's latest dialysis schedule. */
    private String dialysisScheduleGet(Call call) {
        List<Map<String, String>> schedules = call.server.data().find("dialysis_schedule", "PatientID", call.text("PatientID"));
        if (schedules.isEmpty())
            return Xml.response("");
        Map<String, String> s = schedules.get(schedules.size() - 1);
        return Xml.response("<Dialysis>" + Xml.fields(s, "ID") + Xml.fields(s, DIALYSIS_FIELDS) + "</Dialysis>");
    }

    /** A new schedule (no HistoryID) or changes to one. */
    private String dialysisScheduleSave(Call call) {
        Element item = Xml.firstChild(call.request);
        while (item != null && !item.getTagName().equals("createDialysis"))
            item = Xml.next(item);
        if (item == null || person(call, call.text("PatientID")) == null)
            return Xml.error("Select a patient.");
        if (call.text("Location").isEmpty() || call.text("Shift").isEmpty())
            return Xml.error("Select a location and a shift.");
        String id = call.text("HistoryID");
        Map<String, String> s = id.isEmpty() ? null : call.server.data().first("dialysis_schedule", "ID", id);
        if (s == null) {
            s = new LinkedHashMap<>();
            s.put("ID", call.server.data().nextId());
            s.put("PatientID", call.text("PatientID"));
            call.server.data().add("dialysis_schedule", s);
        }
        for (String f : DIALYSIS_FIELDS)
            s.put(f, Xml.childText(item, f) == null ? "" : Xml.childText(item, f));
        return Xml.response(Xml.el("passed", 1));
    }

    private String rendering(Call call) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> p : call.server.data().list("rendering_provider"))
            sb.append("<Provider>").append(Xml.fields(p, "FirstName", "LastName", "ID", "EntityID")).append("</Provider>");
        return Xml.response("<ProviderList>" + sb + "</ProviderList>");
    }
}
