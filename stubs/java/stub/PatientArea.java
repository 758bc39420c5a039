// A stand-in for the EMR server, for tests and the start command: the patient search and the patient chart.
package stub;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Patients of the user's company, and per patient (field patient_id) their problems, allergies, vitals,
 * encounters with notes, claims, photos and dictations. Saves store the posted fields in the same records.
 */
public class PatientArea implements Area {

    private static final String PAT = "selneNixPatientService";
    private static final String EMR = "selneNixEmrService";
    private static final String DOC = "selneNixDocumentService";
    private static final String BILL = "selneNixBillingService";

    @Override
    public void register(EmrStubServer server) {
        server.soap(PAT, "PatientList", this::patientList);
        server.soap(PAT, "PatientSummary", this::patientSummary);
        server.soap(PAT, "Create", this::create);
        server.soap(PAT, "PatientSoapNote", this::soapNote);
        server.soap(EMR, "AllergenPatient", this::allergenPatient);
        server.soap(EMR, "AllergenSearch", this::allergenSearch);
        server.soap(EMR, "AllergenInteraction", this::allergenInteraction);
        server.soap(EMR, "AllergenSave", this::allergenSave);
        server.soap(EMR, "AllergenReviewHistory", this::reviewHistory);
        server.soap(EMR, "AllergenReview", this::review);
        server.soap(EMR, "ProblemPatient", this::problemPatient);
        server.soap(EMR, "ProblemQueue", this::problemQueue);
        server.soap(EMR, "ProblemSearch", this::problemSearch);
        server.soap(EMR, "ProblemSave", this::problemSave);
        server.soap(EMR, "Vitals", this::vitals);
        server.soap(EMR, "VitalsDetail", this::vitalsDetail);
        server.soap(EMR, "SaveVitals", this::saveVitals);
        server.soap(DOC, "GetMobileDocumentList", this::documentList);
        server.soap(DOC, "SaveMobileDocuments", this::saveDocument);
        server.soap(BILL, "OpenClaimList", this::claimList);
        server.soap(BILL, "GetSuperbillPatient", this::patientSuperbill);
        server.soap(BILL, "GetSuperbill", this::superbill);
        server.soap(BILL, "CodeList", this::codeList);
        server.soap(BILL, "SaveSuperbill", this::saveSuperbill);
    }

    @Override
    public String dataFile() {
        return "/emr-data-patient.xml";
    }

    // ---- patients ----

    /** A patient of the caller's company, or null. */
    static Map<String, String> patient(Call call, String id) {
        Map<String, String> p = call.server.data().first("patient", "id", id);
        return p != null && p.get("company").equalsIgnoreCase(call.company()) ? p : null;
    }

    static String display(Map<String, String> p) {
        return p.get("last") + ", " + p.get("first");
    }

    /** Patients whose "last, first" name holds the criteria (any case). */
    private String patientList(Call call) {
        String criteria = call.text("criteria").toLowerCase(Locale.US);
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (Map<String, String> p : call.server.data().list("patient"))
            if (p.get("company").equalsIgnoreCase(call.company()) && display(p).toLowerCase(Locale.US).contains(criteria)) {
                sb.append("<patient>").append(Xml.el("id", p.get("id"))).append(Xml.el("name", display(p)))
                        .append(Xml.el("age", age(p.get("dob")))).append(Xml.fields(p, "dob"))
                        .append(Xml.el("gender", p.get("gender")))
                        .append("<phone>").append(Xml.el("home_primary", p.get("phone_home"))).append("</phone>")
                        .append("<vitals>").append(Xml.el("BSA", p.get("bsa"))).append(Xml.el("BMI", p.get("bmi")))
                        .append("</vitals></patient>");
                n++;
            }
        return Xml.response("<patient_list>" + sb + "</patient_list>" + Xml.el("patient_count", n));
    }

    static String age(String dob) {
        try {
            Calendar born = Calendar.getInstance();
            born.setTime(new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(dob));
            Calendar now = Calendar.getInstance();
            int years = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.MONTH) * 32 + now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.MONTH) * 32 + born.get(Calendar.DAY_OF_MONTH))
                years--;
            return String.valueOf(years);
        } catch (Exception e) {
            return "";
        }
    }

    /** The sections the request switches on (Y, or a row count for vitals). */
    private String patientSummary(Call call) {
        Map<String, String> p = patient(call, call.text("id"));
        if (p == null)
            return Xml.error("No such patient.");
        String id = p.get("id");
        StringBuilder sb = new StringBuilder();
        if (on(call, "demographics"))
            sb.append("<demographics>").append(Xml.fields(p, "id", "entity_id", "email"))
                    .append("<name>").append(Xml.fields(p, "first", "middle", "last")).append(Xml.el("display", display(p)))
                    .append("</name>").append(Xml.el("age", age(p.get("dob")))).append(Xml.fields(p, "dob"))
                    .append("<gender>").append(Xml.el("code", p.get("gender"))).append(Xml.el("description", p.get("gender_desc")))
                    .append("</gender><pcp>").append(Xml.el("description", p.get("pcp"))).append("</pcp>")
                    .append("<phone>").append(Xml.el("home_primary", p.get("phone_home")))
                    .append(Xml.el("business_primary", p.get("phone_work"))).append(Xml.el("other", p.get("phone_other")))
                    .append("</phone><address>").append(Xml.fields(p, "address1", "city", "state", "zip"))
                    .append("</address></demographics>");
        if (on(call, "photograph") && p.get("photo") != null)
            sb.append("<photograph>").append(Xml.el("image", p.get("photo"))).append("</photograph>");
        if (on(call, "patient_history") && p.get("history") != null)
            sb.append("<patient_history>").append(Xml.el("html", p.get("history"))).append("</patient_history>");
        if (on(call, "problem_list")) {
            sb.append("<problem_list>");
            for (Map<String, String> pr : call.server.data().find("problem", "patient_id", id))
                if ("1".equals(pr.get("problem_list_status_code")))
                    sb.append("<problem_list>").append(Xml.fields(pr, "description", "code")).append("</problem_list>");
            sb.append("</problem_list>");
        }
        if (on(call, "medications")) {
            sb.append("<medication_list>");
            for (Map<String, String> rx : call.server.data().find("prescription", "patient", id))
                sb.append("<medication_item>").append(Xml.el("med_description", rx.get("drug")))
                        .append(Xml.el("med_date", rx.get("start"))).append("</medication_item>");
            sb.append("</medication_list>");
        }
        if (on(call, "allergies")) {
            sb.append("<allergy_list>");
            for (Map<String, String> a : call.server.data().find("allergy", "patient_id", id)) {
                sb.append("<allergy_list>").append(Xml.el("allergen", a.get("global_entity_name")));
                for (String s : symptoms(a))
                    sb.append(Xml.el("symptom", s));
                sb.append("</allergy_list>");
            }
            sb.append("</allergy_list>");
        }
        if (on(call, "immunizations")) {
            sb.append("<immunization_list>");
            for (Map<String, String> im : call.server.data().find("immunization", "patient_id", id))
                sb.append("<immunization_list>").append(Xml.fields(im, "vaccine", "date_given")).append("</immunization_list>");
            sb.append("</immunization_list>");
        }
        int rows = Integer.parseInt("0" + call.text("vitals"));
        if (rows > 0) {
            sb.append("<vitals_list>");
            List<Map<String, String>> all = call.server.data().find("vitals", "patient_id", id);
            for (Map<String, String> v : all.subList(Math.max(0, all.size() - rows), all.size()))
                sb.append("<vitals_list>").append(Xml.el("vitals_date", v.get("encounter_date")))
                        .append(Xml.fields(v, "vitals_id", "bmi", "bsa", "heart_rate"))
                        .append(blank(v.get("height_primary_unit")) ? "" : "<height>" + Xml.el("display",
                                v.get("height_primary_unit") + "' " + v.get("height_secondary_unit") + "\"") + "</height>")
                        .append(blank(v.get("weight_primary_unit")) ? "" : "<weight>" + Xml.el("display",
                                v.get("weight_primary_unit") + " lb") + "</weight>")
                        .append(blank(v.get("temperature")) ? "" : "<temperature>" + Xml.el("display",
                                v.get("temperature")) + "</temperature>")
                        .append("</vitals_list>");
            sb.append("</vitals_list>");
        }
        if (on(call, "encounters")) {
            sb.append("<encounter_list>");
            for (Map<String, String> e : call.server.data().find("encounter", "patient_id", id)) {
                sb.append("<encounter_list>").append(Xml.fields(e, "date", "type", "details", "location", "mail_id"))
                        .append("<resource>").append(Xml.el("first", e.get("resource_first")))
                        .append(Xml.el("last", e.get("resource_last"))).append("</resource>");
                List<Map<String, String>> notes = call.server.data().find("soap_note", "encounter_id", e.get("id"));
                if (!notes.isEmpty()) {
                    sb.append("<soap_note_list>");
                    for (Map<String, String> note : notes)
                        sb.append("<soap_note_list>").append(Xml.fields(note, "soap_note_id")).append("</soap_note_list>");
                    sb.append("</soap_note_list>");
                }
                sb.append("</encounter_list>");
            }
            sb.append("</encounter_list>");
        }
        if (on(call, "alerts")) {
            sb.append("<alert_list>");
            for (Map<String, String> a : call.server.data().find("alert", "patient_id", id))
                sb.append("<alert_item>").append(Xml.fields(a, "alert", "from")).append("</alert_item>");
            sb.append("</alert_list>");
        }
        List<Map<String, String>> parties = call.server.data().find("responsible_party", "patient_id", id);
        if (on(call, "responsible_party") && !parties.isEmpty()) { // no element at all for none: the app reads null
            sb.append("<responsible_party_list>");
            for (Map<String, String> r : parties)
                sb.append("<responsible_party_item><name>").append(Xml.el("display", r.get("name")))
                        .append("</name><address>").append(Xml.fields(r, "address1", "city", "state", "zip"))
                        .append("</address><relation>").append(Xml.el("description", r.get("relation")))
                        .append("</relation><phone>").append(Xml.el("home_primary", r.get("phone")))
                        .append("</phone></responsible_party_item>");
            sb.append("</responsible_party_list>");
        }
        List<Map<String, String>> insurances = call.server.data().find("insurance", "patient_id", id);
        if (on(call, "insurance") && !insurances.isEmpty()) {
            sb.append("<insurance_list>");
            for (Map<String, String> ins : insurances)
                sb.append("<insurance_item><payer_name>").append(Xml.el("description", ins.get("payer_name")))
                        .append("</payer_name><insurance_type>").append(Xml.el("description", ins.get("insurance_type")))
                        .append("</insurance_type>").append(Xml.fields(ins, "group_policy_number"))
                        .append("</insurance_item>");
            sb.append("</insurance_list>");
        }
        return Xml.response(sb.toString());
    }

    private static boolean on(Call call, String section) {
        return "Y".equals(call.text(section));
    }

    /** A new patient of the caller's company; names, birth date, gender and a phone are required. */
    private String create(Call call) {
        Element form = section(call, "patientNew");
        Map<String, String> p = new LinkedHashMap<>();
        p.put("first", Xml.childText(Xml.child(form, "name"), "first"));
        p.put("middle", Xml.childText(Xml.child(form, "name"), "middle"));
        p.put("last", Xml.childText(Xml.child(form, "name"), "last"));
        p.put("dob", Xml.childText(form, "birth_date"));
        p.put("gender", Xml.childText(form, "gender_code"));
        p.put("phone_home", Xml.childText(Xml.child(form, "phone"), "home"));
        p.put("phone_work", Xml.childText(Xml.child(form, "phone"), "work"));
        p.put("phone_other", Xml.childText(Xml.child(form, "phone"), "other"));
        if (blank(p.get("first")) || blank(p.get("last")) || blank(p.get("dob")) || blank(p.get("gender")))
            return Xml.error("Name, birth date and gender are required.");
        for (Map<String, String> other : call.server.data().find("patient", "last", p.get("last")))
            if (other.get("first").equalsIgnoreCase(p.get("first")) && other.get("dob").equals(p.get("dob"))
                    && other.get("company").equalsIgnoreCase(call.company()))
                return Xml.error("A patient with this name and birth date already exists.");
        p.put("id", call.server.data().nextId());
        p.put("entity_id", "E" + p.get("id"));
        p.put("company", call.company());
        p.put("gender_desc", "F".equals(p.get("gender")) ? "Female" : "M".equals(p.get("gender")) ? "Male" : "Unknown");
        call.server.data().add("patient", p);
        return Xml.response(Xml.el("passed", 1) + Xml.el("entity_id", p.get("entity_id")) + Xml.el("patient_id", p.get("id")));
    }

    private String soapNote(Call call) {
        Map<String, String> note = call.server.data().first("soap_note", "soap_note_id", call.text("soap_note_id"));
        if (note == null)
            return Xml.error("No such note.");
        return Xml.response(Xml.fields(note, "date_time", "html", "owner"));
    }

    // ---- allergies ----

    private static String[] symptoms(Map<String, String> allergy) {
        String s = allergy.getOrDefault("symptoms", "");
        return s.isEmpty() ? new String[0] : s.split(",");
    }

    private String allergenPatient(Call call) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> a : call.server.data().find("allergy", "patient_id", call.text("patient_id"))) {
            sb.append("<list_item>").append(Xml.fields(a, "patient_id", "global_entity_name", "global_entity_id",
                    "allergen_id", "comment")).append("<symptom_list>");
            for (String s : symptoms(a))
                sb.append("<symptom_item>").append(Xml.el("description", s)).append("</symptom_item>");
            sb.append("</symptom_list></list_item>");
        }
        return Xml.response("<patient_allergen_list>" + sb + "</patient_allergen_list>");
    }

    /** Allergens or symptoms: the favorites, or those whose description holds the search text. */
    private String allergenSearch(Call call) {
        String method = call.text("search_method");
        String kind = method.startsWith("symptom") ? "symptom" : "allergen";
        String text = call.text("search_data").toLowerCase(Locale.US);
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> a : call.server.data().list(kind))
            if (method.endsWith("favorites") ? "Y".equals(a.get("favorite"))
                    : a.get("description").toLowerCase(Locale.US).contains(text))
                sb.append("<list_item>").append(Xml.fields(a, "description", "global_entity_id", "allergen_id",
                        "allergen_type", "global_entity_type")).append("</list_item>");
        return Xml.response("<allergy_list>" + sb + "</allergy_list>");
    }

    private String allergenInteraction(Call call) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> i : call.server.data().find("allergy_interaction", "allergen_global_entity_id",
                call.text("allergen_global_entity_id")))
            if (call.text("patient_id").equals(i.get("patient_id")))
                sb.append("<medication_item>").append(Xml.fields(i, "med_concept_id", "med_concept_id_desc",
                        "allergy_severity_level")).append("</medication_item>");
        return Xml.response("<interaction><medication_list>" + sb + "</medication_list></interaction>");
    }

    /** Adds the patient's allergy to an allergen, or replaces its symptoms and comment. */
    private String allergenSave(Call call) {
        Element item = section(call, "patientAllergyListItem");
        String patientId = Xml.childText(item, "patient_id");
        String allergen = Xml.childText(item, "allergen_global_entity_id");
        if (patient(call, patientId) == null || blank(allergen))
            return Xml.error("Select a patient and an allergen.");
        if (allergen.equals("0"))   // a free-text allergen the user typed
            allergen = call.server.data().nextId();
        Map<String, String> a = null;
        for (Map<String, String> rec : call.server.data().find("allergy", "patient_id", patientId))
            if (allergen.equals(rec.get("global_entity_id")))
                a = rec;
        if (a == null) {
            a = new LinkedHashMap<>();
            a.put("patient_id", patientId);
            a.put("global_entity_id", allergen);
            call.server.data().add("allergy", a);
        }
        a.put("global_entity_name", Xml.childText(item, "global_entity_name"));
        a.put("allergen_id", Xml.childText(item, "allergen_id"));
        a.put("comment", Xml.childText(item, "comment"));
        StringBuilder symptoms = new StringBuilder();
        NodeList list = item.getElementsByTagName("description");
        for (int i = 0; i < list.getLength(); i++)
            symptoms.append(i > 0 ? "," : "").append(list.item(i).getTextContent().trim());
        a.put("symptoms", symptoms.toString());
        return Xml.response(Xml.el("passed", 1));
    }

    private String reviewHistory(Call call) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> r : call.server.data().find("allergy_review", "patient_id", call.text("patient_id")))
            sb.append("<list_item>").append(Xml.fields(r, "encounter", "reviewed_name", "posted")).append("</list_item>");
        return Xml.response("<reviewed_list>" + sb + "</reviewed_list>");
    }

    /** Records that the user reviewed the patient's allergies on the encounter date. */
    private String review(Call call) {
        Element review = section(call, "allergyReview");
        if (!"Y".equals(Xml.childText(review, "reviewed_ind")))
            return Xml.error("Check the box to mark the allergies reviewed.");
        Map<String, String> r = new LinkedHashMap<>();
        r.put("patient_id", Xml.childText(review, "patient_id"));
        r.put("encounter", Xml.childText(review, "encounter_date"));
        Map<String, String> user = call.userRecord();
        r.put("reviewed_name", user.getOrDefault("full_name", call.user));
        r.put("posted", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()));
        call.server.data().add("allergy_review", r);
        return Xml.response(Xml.el("passed", 1));
    }

    // ---- problems ----

    private static final String[] PROBLEM_FIELDS = {"problem_list_id", "patient_id", "code", "code_id", "description",
            "short_description", "priority", "onset_date", "resolution_date", "problem_list_status_code",
            "problem_list_status_desc"};

    /** The problem statuses by code 1, 2, 3. */
    private static final String[] STATUSES = {"Active", "Inactive", "Resolved"};

    private String problemPatient(Call call) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> p : call.server.data().find("problem", "patient_id", call.text("patient_id"))) {
            sb.append("<patient_history_list>").append(Xml.fields(p, PROBLEM_FIELDS)).append("<note_list>");
            for (Map<String, String> n : call.server.data().find("problem_note", "problem_list_id", p.get("problem_list_id")))
                sb.append("<note_item>").append(Xml.fields(n, "problem_list_note_id", "note", "note_by", "creation_date")).append("</note_item>");
            sb.append("</note_list></patient_history_list>");
        }
        return Xml.response(Xml.el("icd_mode", "10") + "<patient_history_list>" + sb + "</patient_history_list>");
    }

    private String problemQueue(Call call) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> q : call.server.data().find("problem_queue", "patient_id", call.text("patient_id")))
            sb.append("<list_item>").append(Xml.fields(q, "problem_list_queue_id", "code", "short_description",
                    "problem_description", "created_by", "creation_date")).append("</list_item>");
        return Xml.response("<queue_list>" + sb + "</queue_list>");
    }

    /** Codes: the favorites, or those whose code or description holds the search text. */
    private String problemSearch(Call call) {
        boolean favorites = call.text("search_method").equals("problem_favorites");
        String text = call.text("search_data").toLowerCase(Locale.US);
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> c : call.server.data().list("problem_code"))
            if (favorites ? "Y".equals(c.get("favorite"))
                    : (c.get("code") + " " + c.get("problem_description")).toLowerCase(Locale.US).contains(text))
                sb.append("<list_item>").append(Xml.fields(c, "code", "code_id", "code_type", "short_description",
                        "problem_description")).append(Xml.el("description", c.get("problem_description")))
                        .append("</list_item>");
        return Xml.response("<problem_list>" + sb + "</problem_list>");
    }

    /**
     * Adds a problem (no problem_list_id) or updates one; a new note is added to its notes, and a problem taken
     * from the queue leaves the queue.
     */
    private String problemSave(Call call) {
        Element item = section(call, "patientProblemItem");
        String patientId = Xml.childText(item, "patient_id");
        if (patient(call, patientId) == null || blank(Xml.childText(item, "code")))
            return Xml.error("Select a problem code.");
        String id = Xml.childText(item, "problem_list_id");
        Map<String, String> p = blank(id) ? null : call.server.data().first("problem", "problem_list_id", id);
        if (p == null) {
            p = new LinkedHashMap<>();
            p.put("problem_list_id", call.server.data().nextId());
            call.server.data().add("problem", p);
        }
        for (String f : PROBLEM_FIELDS)
            if (!f.equals("problem_list_id") && Xml.childText(item, f) != null)
                p.put(f, Xml.childText(item, f));
        Map<String, String> code = call.server.data().first("problem_code", "code", p.get("code"));
        p.put("code_id", code == null ? null : code.get("code_id")); // the app sends code_id empty: the code decides
        p.put("problem_list_status_desc", STATUSES[Math.max(0, Math.min(2, Integer.parseInt("0" + p.get("problem_list_status_code")) - 1))]);
        call.server.data().remove("problem_queue", "problem_list_queue_id", Xml.childText(item, "problem_list_queue_id"));
        Element notes = Xml.child(item, "note_list");
        for (Element n = Xml.firstChild(notes); n != null; n = Xml.next(n))
            if (blank(Xml.childText(n, "problem_list_note_id")) && !blank(Xml.childText(n, "note"))) {
                Map<String, String> note = new LinkedHashMap<>();
                note.put("problem_list_note_id", call.server.data().nextId());
                note.put("problem_list_id", p.get("problem_list_id"));
                note.put("note", Xml.childText(n, "note"));
                note.put("note_by", call.userRecord().get("full_name"));
                note.put("creation_date", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()));
                call.server.data().add("problem_note", note);
            }
        return Xml.response(Xml.el("passed", 1) + Xml.el("saved_problem_list_id", p.get("problem_list_id")));
    }

    // ---- vitals ----

    private static final String[] VITALS_FIELDS = {"vitals_id", "patient_id", "encounter_date", "encounter_date_time",
            "height_primary_unit", "height_secondary_unit", "weight_primary_unit", "weight_secondary_unit",
            "bmi", "bsa", "temperature", "heart_rate", "o2saturation", "respirations",
            "body_fat", "waist_circum", "comment", "units"};

    private static String vitalsXml(Call call, Map<String, String> v) {
        StringBuilder sb = new StringBuilder(Xml.fields(v, VITALS_FIELDS)).append("<position_list>");
        for (Map<String, String> pos : call.server.data().find("vitals_position", "vitals_id", v.get("vitals_id")))
            sb.append("<position_item>").append(Xml.fields(pos, "position_code", "position_code_desc", "systolic",
                    "diastolic", "beats_per_minute", "rhythm_code", "rhythm_code_desc")).append("</position_item>");
        return sb.append("</position_list>").toString();
    }

    private String vitals(Call call) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> v : call.server.data().find("vitals", "patient_id", call.text("patient_id")))
            sb.append("<list_item>").append(vitalsXml(call, v)).append("</list_item>");
        return Xml.response("<vitals_list>" + sb + "</vitals_list>");
    }

    private String vitalsDetail(Call call) {
        Map<String, String> v = call.server.data().first("vitals", "vitals_id", call.text("vitals_id"));
        if (v == null)
            return Xml.error("No such vitals.");
        return Xml.response("<vitals_detail>" + vitalsXml(call, v) + "</vitals_detail>");
    }

    /** Adds vitals (no vitals_id) or updates them; the positions posted replace the stored ones. */
    private String saveVitals(Call call) {
        Element item = section(call, "vitalsHistory");
        String patientId = Xml.childText(item, "patient_id");
        if (patient(call, patientId) == null)
            return Xml.error("No such patient.");
        String id = Xml.childText(item, "vitals_id");
        Map<String, String> v = blank(id) ? null : call.server.data().first("vitals", "vitals_id", id);
        if (v == null) {
            v = new LinkedHashMap<>();
            v.put("vitals_id", call.server.data().nextId());
            call.server.data().add("vitals", v);
        }
        for (String f : VITALS_FIELDS)
            if (!f.equals("vitals_id") && Xml.childText(item, f) != null)
                v.put(f, Xml.childText(item, f));
        call.server.data().remove("vitals_position", "vitals_id", v.get("vitals_id"));
        for (Element pos = Xml.firstChild(Xml.child(item, "position_list")); pos != null; pos = Xml.next(pos)) {
            Map<String, String> rec = new LinkedHashMap<>();
            rec.put("vitals_id", v.get("vitals_id"));
            for (Element f = Xml.firstChild(pos); f != null; f = Xml.next(f))
                rec.put(f.getTagName(), f.getTextContent().trim());
            call.server.data().add("vitals_position", rec);
        }
        return Xml.response(Xml.el("passed", 1) + Xml.el("vitals_id", v.get("vitals_id")));
    }

    // ---- photos and dictations ----

    /** The patient's documents of the type asked (image or audio); thumbnails only when asked. */
    private String documentList(Call call) {
        boolean thumbnails = "Y".equals(call.text("thumbnails"));
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> d : call.server.data().find("document", "location_id", call.text("location_id")))
            if (call.text("document_type").equals(d.get("document_type")))
                sb.append("<document_item>").append(Xml.el("document_id", d.get("image_id")))
                        .append(Xml.el("document_name", d.get("image_name"))).append(Xml.fields(d, "document_type",
                                "document_size", "document_comment", "creation_date_time", "communication_user",
                                "location", "location_id"))
                        .append(thumbnails ? "<thumbnail>" + Xml.el("data", d.get("data")) + "</thumbnail>" : "")
                        .append("</document_item>");
        return Xml.response("<document_list>" + sb + "</document_list>");
    }

    /** Stores a new document (no document_id) or updates its name and comment. */
    private String saveDocument(Call call) {
        Element item = section(call, "documentListItem");
        String id = Xml.childText(item, "document_id");
        Map<String, String> d = blank(id) ? null : call.server.data().first("document", "image_id", id);
        if (d == null) {
            if (blank(Xml.childText(item, "data")))
                return Xml.error("The document has no data.");
            d = new LinkedHashMap<>();
            d.put("image_id", call.server.data().nextId());
            d.put("location", "patient");
            d.put("location_id", Xml.childText(item, "location_id"));
            d.put("document_type", Xml.childText(item, "document_type"));
            d.put("data", Xml.childText(item, "data"));
            d.put("document_size", String.valueOf(d.get("data").length() * 3 / 4));
            d.put("creation_date_time", new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(new Date()));
            call.server.data().add("document", d);
        }
        d.put("image_name", Xml.childText(item, "document_name"));
        d.put("document_comment", Xml.childText(item, "document_comment"));
        d.put("communication_user", Xml.childText(item, "communication_user"));
        return Xml.response(Xml.el("passed", 1));
    }

    // ---- charges ----

    private String claimList(Call call) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> c : call.server.data().find("claim", "patient_id", call.text("patient_id")))
            sb.append("<claim_item>").append(Xml.fields(c, "claim_id", "superbill_id", "first_dos", "last_dos",
                    "total_charges")).append("<status>").append(Xml.el("description", c.get("status")))
                    .append("</status><rendering>").append(Xml.el("display", c.get("rendering")))
                    .append("</rendering><service_location>").append(Xml.el("display", c.get("service_location")))
                    .append("</service_location></claim_item>");
        return Xml.response("<claim_list>" + sb + "</claim_list>");
    }

    /** A code of the billing catalog as a BillingItem body. */
    private static String code(Call call, String code) {
        Map<String, String> c = call.server.data().first("billing_code", "code", code);
        return Xml.el("code", code) + (c == null ? "" : Xml.fields(c, "description", "code_type"));
    }

    private static String detail(String tag, String id, String display) {
        return "<" + tag + ">" + Xml.el("entity_id", id) + Xml.el("display", display) + "</" + tag + ">";
    }

    /**
     * The charge form: a claim's superbill, codes and procedures (claim_id), or the defaults of a new charge
     * for the patient (patient_id); both with the patient's current problems to pick diagnoses from.
     */
    private String patientSuperbill(Call call) {
        Map<String, String> claim = call.server.data().first("claim", "claim_id", call.text("claim_id"));
        String patientId = claim != null ? claim.get("patient_id") : call.text("patient_id");
        if (patient(call, patientId) == null)
            return Xml.error("No such patient or claim.");
        StringBuilder sb = new StringBuilder("<problem_list>");
        for (Map<String, String> pr : call.server.data().find("problem", "patient_id", patientId))
            if ("1".equals(pr.get("problem_list_status_code")))
                sb.append("<problem_item>").append(Xml.fields(pr, "code", "description")).append(Xml.el("code_type", "ICD10"))
                        .append("</problem_item>");
        sb.append("</problem_list>");
        if (claim == null) {
            Map<String, String> d = call.server.data().first("defaults", "user", call.user);
            sb.append(Xml.el("encounter_date", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date())));
            if (d != null)
                sb.append(detail("rendering", d.get("provider_id"), d.get("provider_name")))
                        .append(detail("service_location", d.get("service_location_id"), d.get("location_name")));
            return Xml.response(sb.toString());
        }
        Map<String, String> bill = call.server.data().first("superbill", "sb_id", claim.get("superbill_id"));
        if (bill != null)
            sb.append("<superbill>").append(Xml.fields(bill, "sb_id", "name")).append("</superbill>");
        sb.append(Xml.el("encounter_date", claim.get("first_dos")))
                .append("<claim>").append(Xml.fields(claim, "claim_id", "admission_date"))
                .append("<status>").append(Xml.el("description", claim.get("status"))).append("</status></claim>")
                .append(detail("rendering", claim.get("rendering_id"), claim.get("rendering")))
                .append(detail("service_location", claim.get("service_location_id"), claim.get("service_location")))
                .append("<diagnosis_list>");
        for (String dx : claim.getOrDefault("diagnoses", "").split(","))
            if (!dx.isEmpty())
                sb.append("<diagnostic_item>").append(code(call, dx)).append("</diagnostic_item>");
        sb.append("</diagnosis_list><procedure_list>");
        for (Map<String, String> proc : call.server.data().find("claim_procedure", "claim_id", claim.get("claim_id"))) {
            sb.append("<procedure_item><procedure>").append(code(call, proc.get("procedure_code"))).append("</procedure>")
                    .append(Xml.fields(proc, "units", "from_date", "to_date", "modifier_1", "modifier_2", "modifier_3",
                            "modifier_4", "amount"));
            for (int i = 1; i <= 4; i++)
                if (!blank(proc.get("diagnosis_" + i)))
                    sb.append("<diagnosis_").append(i).append('>').append(code(call, proc.get("diagnosis_" + i)))
                            .append("</diagnosis_").append(i).append('>');
            sb.append("</procedure_item>");
        }
        return Xml.response(sb.append("</procedure_list>").toString());
    }

    /** A superbill form: its diagnosis and procedure codes, one section each. */
    private String superbill(Call call) {
        Map<String, String> bill = call.server.data().first("superbill", "sb_id", call.text("superbill_id"));
        if (bill == null)
            return Xml.error("No such superbill.");
        StringBuilder dx = new StringBuilder(), px = new StringBuilder();
        for (Map<String, String> c : call.server.data().find("billing_code", "superbill_id", bill.get("sb_id")))
            ("diagnosis".equals(c.get("search_type")) ? dx.append("<diagnosis_item>") : px.append("<procedure_item>"))
                    .append(Xml.fields(c, "code", "description", "code_type"))
                    .append("diagnosis".equals(c.get("search_type")) ? "</diagnosis_item>" : "</procedure_item>");
        return Xml.response(Xml.fields(bill, "name")
                + "<diagnosis><diagnosis_section>" + Xml.el("section_name", "Diagnoses") + "<diagnosis_list>" + dx
                + "</diagnosis_list></diagnosis_section></diagnosis>"
                + "<procedures><procedure_section>" + Xml.el("section_name", "Procedures") + "<procedure_list>" + px
                + "</procedure_list></procedure_section></procedures>");
    }

    /** Diagnosis or procedure codes whose code or description holds the search text. */
    private String codeList(Call call) {
        String text = call.text("search").toLowerCase(Locale.US);
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (Map<String, String> c : call.server.data().find("billing_code", "search_type", call.text("search_type")))
            if ((c.get("code") + " " + c.get("description")).toLowerCase(Locale.US).contains(text)) {
                sb.append("<code_item>").append(Xml.fields(c, "code", "description", "code_type", "fee")).append("</code_item>");
                n++;
            }
        return Xml.response(Xml.el("code_count", n) + "<code_list>" + sb + "</code_list>");
    }

    /** Adds a claim (no claim_id) or replaces an open claim's codes and procedures; totals the fees. */
    private String saveSuperbill(Call call) {
        Element save = section(call, "superBillSave");
        String patientId = Xml.childText(save, "patient_id");
        if (patient(call, patientId) == null)
            return Xml.error("No such patient.");
        if (blank(Xml.childText(save, "rendering_id")))
            return Xml.error("Select a rendering provider.");
        String id = Xml.childText(save, "claim_id");
        Map<String, String> claim = blank(id) ? null : call.server.data().first("claim", "claim_id", id);
        if (claim != null && claim.get("status").toUpperCase(Locale.US).contains("CLOSE"))
            return Xml.error("The claim is closed.");
        if (claim == null) {
            claim = new LinkedHashMap<>();
            claim.put("claim_id", call.server.data().nextId());
            claim.put("patient_id", patientId);
            claim.put("status", "Open");
            call.server.data().add("claim", claim);
        }
        String date = Xml.childText(save, "encounter_date");
        claim.put("first_dos", date);
        claim.put("last_dos", date);
        claim.put("superbill_id", Xml.childText(save, "superbill_id"));
        claim.put("admission_date", Xml.childText(save, "admission_date"));
        claim.put("rendering_id", Xml.childText(save, "rendering_id"));
        claim.put("service_location_id", Xml.childText(save, "service_location_id"));
        for (String[] pick : new String[][]{{"rendering", "rendering_id"}, {"service_location_bill", "service_location_id"}})
            for (Map<String, String> item : call.server.data().find("list_item", "list", pick[0]))
                if (item.get("encode").equals(claim.get(pick[1])))
                    claim.put(pick[0].replace("_bill", ""), item.get("decode"));
        StringBuilder dx = new StringBuilder();
        for (Element c = Xml.firstChild(Xml.child(save, "diagnosis_list")); c != null; c = Xml.next(c))
            dx.append(dx.length() > 0 ? "," : "").append(c.getTextContent().trim());
        claim.put("diagnoses", dx.toString());
        call.server.data().remove("claim_procedure", "claim_id", claim.get("claim_id"));
        double total = 0;
        for (Element p = Xml.firstChild(Xml.child(save, "procedure_list")); p != null; p = Xml.next(p)) {
            Map<String, String> proc = new LinkedHashMap<>();
            proc.put("claim_id", claim.get("claim_id"));
            for (Element f = Xml.firstChild(p); f != null; f = Xml.next(f))
                proc.put(f.getTagName(), f.getTextContent().trim());
            Map<String, String> c = call.server.data().first("billing_code", "code", proc.get("procedure_code"));
            double amount = (c == null ? 0 : Double.parseDouble(c.getOrDefault("fee", "0")))
                    * Double.parseDouble(blank(proc.get("units")) ? "1" : proc.get("units"));
            proc.put("amount", String.format(Locale.US, "%.2f", amount));
            total += amount;
            call.server.data().add("claim_procedure", proc);
        }
        claim.put("total_charges", String.format(Locale.US, "%.2f", total));
        return Xml.response(Xml.el("passed", 1));
    }

    // ---- helpers ----

    /** The posted object (its root element as the app names it), or the request itself. */
    private static Element section(Call call, String name) {
        NodeList found = call.request.getElementsByTagName(name);
        return found.getLength() > 0 ? (Element) found.item(0) : call.request;
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty();
    }
}
