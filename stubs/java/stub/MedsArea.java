// A stand-in for the EMR server, for tests and the start command: medications and prescriptions (SOAP), e-documents and labs (REST).
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Drugs (rx_drug), prescriptions (prescription), pick lists (rx_list), pharmacies (pharmacy,
 * rx_patient_pharmacy), prescribers (rx_provider) and the users' prescription PINs (rx_pin);
 * e-documents (edoc, edoc_folder, edoc_type); lab requisitions (lab_requisition, lab_result,
 * lab_attachment, lab_queue_state, lab_processor, lab_defaults, lab_finding).
 */
public class MedsArea implements Area {

    private static final String RX = "selneNixRxService";
    private final Gson gson = new Gson();

    @Override
    public void register(EmrStubServer server) {
        server.soap(RX, "MedicationFavorite", call -> medications(call, "MedicationFavorite", true));
        server.soap(RX, "MedicationSearch", call -> medications(call, "MedicationSearch", false));
        server.soap(RX, "RxPatientMedication", this::patientMedication);
        server.soap(RX, "RxGetMedication", this::getMedication);
        server.soap(RX, "RxPatientPharmacy", this::patientPharmacy);
        server.soap(RX, "MedicationLists", this::medicationLists);
        server.soap(RX, "RxMedicationChange", this::medicationChange);
        server.soap("selneNixPharmacyService", "PharmacyFavorite", call -> pharmacies(call, null));
        server.soap("selneNixPharmacyService", "PharmacySearch", call -> pharmacies(call, call.text("Search")));
        server.soap("selneNixProviderService", "RxProviderFavorite", this::providers);
        server.rest("edocument/getpatientedocumentsbyid", this::patientDocuments);
        server.rest("edocument/getedocumentinfobyimageid/", this::documentInfo);
        server.rest("edocument/documenttypes", this::documentTypes);
        server.rest("edocument/folders", this::folders);
        server.rest("labs/labresults", this::labResults);
        server.rest("labs/queuestates", this::queueStates);
        server.rest("labs/labresult/", this::labResult);
        server.rest("labs/labattachment/", this::labAttachment);
        server.rest("labs/resultprocessors", this::resultProcessors);
        server.rest("labs/findings/", this::findings);
        server.rest("labs/userresultdefaults", this::resultDefaults);
        server.rest("labs/finding", this::saveFinding);
    }

    @Override
    public String dataFile() {
        return "/emr-data-meds.xml";
    }

    // ---- medication (SOAP) ----

    /** Favorites: the drugs that have a favorite id; a search: the drugs whose name holds the text. */
    private String medications(Call call, String op, boolean favorites) {
        String search = call.text("Search").toLowerCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> d : call.server.data().list("rx_drug")) {
            boolean favorite = d.get("favorite_id") != null;
            if (favorites ? !favorite : search.isEmpty() || !d.get("name").toLowerCase(Locale.ROOT).contains(search))
                continue;
            sb.append("<medication>").append(Xml.el("ID", d.get("id"))).append(Xml.el("Name", d.get("name")))
                    .append("<Status>").append(Xml.el("DrugTypeLevel", d.get("type_level"))).append("</Status>")
                    .append("<DrugList><drug>").append(favorites ? Xml.el("FavoriteId", d.get("favorite_id")) : "")
                    .append(Xml.el("Display", d.get("display")))
                    .append("<Dispense>").append(Xml.el("Quantity", d.get("dispense_quantity")))
                    .append(Xml.el("Code", d.get("dispense_code"))).append(Xml.el("Description", d.get("dispense")))
                    .append(Xml.el("Display", d.get("dispense_quantity") + " " + d.get("dispense"))).append("</Dispense>")
                    .append("<Refill>").append(Xml.el("Code", d.get("refill_code")))
                    .append(Xml.el("Description", item(call, "RxRefill", d.get("refill_code")).get("short")))
                    .append(Xml.el("Display", item(call, "RxRefill", d.get("refill_code")).get("long"))).append("</Refill>")
                    .append("<SIG>").append(Xml.el("Quantity", d.get("sig_quantity")))
                    .append("<Frequency>").append(listItem(call, "RxFrequency", d.get("frequency_code"))).append("</Frequency>")
                    .append("</SIG></drug></DrugList></medication>");
        }
        return Xml.response("<" + op + "><MedicationList>" + sb + "</MedicationList></" + op + ">");
    }

    /** The patient's prescriptions. */
    private String patientMedication(Call call) {
        StringBuilder sb = new StringBuilder();
        List<Map<String, String>> list = call.server.data().find("prescription", "patient", call.text("ID"));
        for (Map<String, String> p : list)
            sb.append("<prescription>").append(Xml.el("ID", p.get("id")))
                    .append("<Date>").append(Xml.el("Start", p.get("start"))).append(Xml.el("Stop", p.get("stop"))).append("</Date>")
                    .append("<Medication>").append(Xml.el("ID", p.get("drug_id"))).append(Xml.el("Name", p.get("drug")))
                    .append(Xml.el("Display", p.get("drug"))).append("</Medication>")
                    .append("<Sig>").append(Xml.el("Quantity", p.get("sig_quantity")))
                    .append("<Frequency>").append(listItem(call, "RxFrequency", p.get("frequency_code"))).append("</Frequency></Sig>")
                    .append("<Dispense>").append(Xml.el("Quantity", p.get("dispense_quantity")))
                    .append(Xml.el("Code", p.get("dispense_code"))).append(Xml.el("Description", p.get("dispense")))
                    .append(Xml.el("Display", p.get("dispense_quantity") + " " + p.get("dispense"))).append("</Dispense>")
                    .append("<Refill>").append(listItem(call, "RxRefill", p.get("refill_code"))).append("</Refill>")
                    .append("<Status>").append(listItem(call, "RxStatus", p.get("status_code"))).append("</Status>")
                    .append(p.get("pharmacy_id") == null ? "" : pharmacy(call, p.get("pharmacy_id")))
                    .append("</prescription>");
        return Xml.response("<PrescriptionHistory>" + sb + "</PrescriptionHistory>");
    }

    /** One prescription (Prescription/ID), or a drug to prescribe (Favorite/ID or Drug/ID). */
    private String getMedication(Call call) {
        Element in = Xml.child(call.request, "RxInput");
        String rxId = path(in, "Prescription/ID"), favId = path(in, "Favorite/ID"), drugId = path(in, "Drug/ID");
        Map<String, String> p;
        if (!rxId.isEmpty())
            p = call.server.data().first("prescription", "id", rxId);
        else if (!favId.isEmpty())
            p = call.server.data().first("rx_drug", "favorite_id", favId);
        else
            p = call.server.data().first("rx_drug", "id", drugId);
        if (p == null)
            return Xml.error("No such medication.");
        boolean rx = !rxId.isEmpty();
        Map<String, String> freq = item(call, "RxFrequency", p.get("frequency_code"));
        return Xml.response("<Medication>"
                + "<Drug>" + Xml.el("ID", rx ? p.get("drug_id") : p.get("id")) + Xml.el("Name", rx ? p.get("drug") : p.get("name"))
                + Xml.el("InteractionLevel", drug(call, rx ? p.get("drug_id") : p.get("id")).get("interaction_level"))
                + (rx && p.get("pharmacy_id") != null ? "<Prescription>" + pharmacy(call, p.get("pharmacy_id")) + "</Prescription>" : "")
                + "</Drug>"
                + "<Dispense><DispenseQuantity>" + Xml.el("Value", p.get("dispense_quantity")) + "</DispenseQuantity>"
                + "<DispenseMethod>" + Xml.el("Value", p.get("dispense_code")) + Xml.el("Description", p.get("dispense"))
                + "</DispenseMethod></Dispense>"
                + "<Signetur><SigQuantity>" + Xml.el("Value", p.get("sig_quantity")) + "</SigQuantity>"
                + (freq == null ? "" : "<SigFrequency>" + Xml.el("Code", freq.get("code")) + Xml.el("ShortDescription", freq.get("short"))
                        + Xml.el("Description", freq.get("long")) + "</SigFrequency>") + "</Signetur>"
                + "<Instructions><PharmacyNote>" + Xml.el("Value", p.get("pharmacy_note")) + "</PharmacyNote>"
                + "<InternalComment>" + Xml.el("Value", p.get("internal_comment")) + "</InternalComment></Instructions>"
                + (rx && p.get("provider_id") != null ? "<Provider><Rendering>" + Xml.el("ID", p.get("provider_id"))
                        + "<Name>" + Xml.el("Full", p.get("provider_name")) + "</Name></Rendering></Provider>" : "")
                + "</Medication>");
    }

    private Map<String, String> drug(Call call, String id) {
        Map<String, String> d = call.server.data().first("rx_drug", "id", id);
        return d == null ? new LinkedHashMap<>() : d;
    }

    /** The patient's preferred pharmacies. */
    private String patientPharmacy(Call call) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> p : call.server.data().find("rx_patient_pharmacy", "patient", call.text("ID")))
            sb.append(pharmacy(call, p.get("pharmacy")));
        return Xml.response(sb.toString());
    }

    private String pharmacy(Call call, String id) {
        Map<String, String> ph = call.server.data().first("pharmacy", "id", id);
        if (ph == null)
            return "";
        return "<Pharmacy>" + Xml.el("ID", id) + Xml.el("Name", ph.get("name"))
                + "<Address>" + Xml.el("Line1", ph.get("address")) + Xml.el("City", ph.get("city"))
                + Xml.el("State", ph.get("state")) + Xml.el("ZipCode", ph.get("zip")) + "</Address>"
                + "<Phone>" + Xml.el("Business", ph.get("phone")) + Xml.el("Fax", ph.get("fax")) + "</Phone>"
                + Xml.el("Surescripts", ph.get("electronic")) + "</Pharmacy>";
    }

    /** The named pick lists (records rx_list with field list). */
    private String medicationLists(Call call) {
        StringBuilder sb = new StringBuilder();
        for (Element e = Xml.firstChild(Xml.child(call.request, "list")); e != null; e = Xml.next(e)) {
            String name = e.getTextContent().trim();
            sb.append("<list_item><").append(name).append('>');
            for (Map<String, String> i : call.server.data().find("rx_list", "list", name))
                sb.append("<Item>").append(Xml.el("Code", i.get("code"))).append("<Description>")
                        .append(Xml.el("Short", i.get("short"))).append(Xml.el("Long", i.get("long")))
                        .append("</Description></Item>");
            sb.append("</").append(name).append("></list_item>");
        }
        return Xml.response("<list>" + sb + "</list>");
    }

    private Map<String, String> item(Call call, String list, String code) {
        for (Map<String, String> i : call.server.data().find("rx_list", "list", list))
            if (i.get("code").equals(code))
                return i;
        return null;
    }

    /** Code, short, long and plain description and display of a pick list entry (empty if unknown). */
    private String listItem(Call call, String list, String code) {
        Map<String, String> i = item(call, list, code);
        if (i == null)
            return Xml.el("Code", code);
        return Xml.el("Code", code) + Xml.el("ShortDescription", i.get("short")) + Xml.el("LongDescription", i.get("long"))
                + Xml.el("Description", i.get("long")) + Xml.el("Display", i.get("short"));
    }

    /** Saves (or, with the user's PIN and a pharmacy, sends) a new or changed prescription. */
    private String medicationChange(Call call) {
        Element rx = Xml.child(Xml.child(call.request, "RxInput"), "Prescription");
        String patient = path(Xml.child(call.request, "RxInput"), "Patient/ID");
        String drug = path(rx, "Drug/Name");
        if (patient.isEmpty() || drug.isEmpty())
            return Xml.error("A prescription needs a patient and a drug.");
        if (path(rx, "Signetur/Quantity").isEmpty() || path(rx, "Signetur/FrequencyCode").isEmpty())
            return Xml.error("Enter the sig quantity and frequency.");
        boolean send = "Send".equals(path(rx, "ChangeMethod"));
        if (send) {
            Map<String, String> pin = call.server.data().first("rx_pin", "user", call.user);
            if (pin == null || !pin.get("pin").equals(path(rx, "PIN")))
                return Xml.error("The PIN is not valid.");
            if (path(rx, "Pharmacy/ID").isEmpty())
                return Xml.error("Select a pharmacy to send to.");
        }
        String id = path(rx, "ID");
        Map<String, String> p = id.isEmpty() ? null : call.server.data().first("prescription", "id", id);
        if (p == null) {
            p = new LinkedHashMap<>();
            p.put("id", call.server.data().nextId());
            p.put("patient", patient);
            call.server.data().add("prescription", p);
        }
        put(p, "drug_id", path(rx, "Drug/ID"));
        put(p, "drug", drug);
        put(p, "start", path(rx, "Date/Start"));
        put(p, "stop", path(rx, "Date/Stop"));
        put(p, "sig_quantity", path(rx, "Signetur/Quantity"));
        put(p, "frequency_code", path(rx, "Signetur/FrequencyCode"));
        put(p, "free_form", path(rx, "Signetur/FreeForm"));
        put(p, "daw", path(rx, "Dispense/DAW"));
        put(p, "dispense_quantity", path(rx, "Dispense/Quantity"));
        put(p, "dispense_code", path(rx, "Dispense/Code"));
        put(p, "dispense", path(rx, "Dispense/Description"));
        put(p, "refill_code", path(rx, "RefillCode"));
        put(p, "status_code", path(rx, "StatusCode"));
        put(p, "pharmacy_id", path(rx, "Pharmacy/ID"));
        put(p, "provider_id", path(rx, "Provider/Rendering"));
        put(p, "provider_name", path(rx, "Provider/Prescriber"));
        put(p, "pharmacy_note", path(rx, "Instructions/PharmacyNote"));
        put(p, "internal_comment", path(rx, "Instructions/InternalComment"));
        p.put("sent", send ? "Y" : "N");
        String text = send ? "Prescription sent to " + call.server.data().first("pharmacy", "id", p.get("pharmacy_id")).get("name") + "."
                : "Prescription saved.";
        return Xml.response(Xml.el("passed", 1) + "<status>" + Xml.el("code", p.get("status_code"))
                + Xml.el("description", text) + "</status>");
    }

    private static void put(Map<String, String> rec, String field, String value) {
        if (!value.isEmpty())
            rec.put(field, value);
    }

    /** The text at a slash-separated path of child elements, "" if absent. */
    private static String path(Element e, String path) {
        for (String name : path.split("/"))
            e = e == null ? null : Xml.child(e, name);
        return e == null ? "" : e.getTextContent().trim();
    }

    private String pharmacies(Call call, String search) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> ph : call.server.data().list("pharmacy")) {
            String text = (ph.get("name") + " " + ph.get("city")).toLowerCase(Locale.ROOT);
            if (search == null ? !"Y".equals(ph.get("favorite")) : !text.contains(search.toLowerCase(Locale.ROOT)))
                continue;
            sb.append("<Row>").append(Xml.el("ID", ph.get("id"))).append(Xml.el("Name", ph.get("name")))
                    .append(Xml.el("Address", ph.get("address"))).append(Xml.el("City", ph.get("city")))
                    .append(Xml.el("State", ph.get("state"))).append(Xml.el("PostalCode", ph.get("zip")))
                    .append(Xml.el("Phone", ph.get("phone"))).append(Xml.el("Fax", ph.get("fax")))
                    .append(Xml.el("ElectronicFlag", ph.get("electronic"))).append("</Row>");
        }
        return Xml.response("<TableData><RowData>" + sb + "</RowData></TableData>");
    }

    private String providers(Call call) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> pr : call.server.data().list("rx_provider"))
            sb.append("<Row>").append(Xml.el("ID", pr.get("id"))).append(Xml.el("Name", pr.get("name")))
                    .append(Xml.el("DEA", pr.get("dea"))).append(Xml.el("NPI", pr.get("npi")))
                    .append(Xml.el("Address", pr.get("address"))).append(Xml.el("City", pr.get("city")))
                    .append(Xml.el("State", pr.get("state"))).append(Xml.el("PostalCode", pr.get("zip")))
                    .append(Xml.el("PrescriberID", pr.get("id"))).append("</Row>");
        return Xml.response("<TableData><RowData>" + sb + "</RowData></TableData>");
    }

    // ---- e-documents (REST) ----

    /** The patient's documents created since the date, narrowed by type, LOINC, file name and folders. */
    private String patientDocuments(Call call) {
        JsonObject q = new JsonParser().parse(call.body).getAsJsonObject();
        String since = str(q, "dateCreatedSince");
        String loinc = str(q, "documentTypeLoinc"), name = str(q, "fileName"), type = str(q, "documentTypeId");
        List<String> folders = new ArrayList<>();
        if (q.has("folderIds") && q.get("folderIds").isJsonArray())
            for (JsonElement f : q.getAsJsonArray("folderIds"))
                folders.add(f.getAsString());
        int max = str(q, "maxRows") == null ? Integer.MAX_VALUE : Integer.parseInt(str(q, "maxRows"));
        JsonArray out = new JsonArray();
        for (Map<String, String> d : call.server.data().find("edoc", "patient_id", str(q, "id"))) {
            Map<String, String> t = call.server.data().first("edoc_type", "id", d.get("document_type_id"));
            if ((since != null && d.get("date_created").compareTo(since.substring(0, 10)) < 0)
                    || (loinc != null && !loinc.isEmpty() && !loinc.equals(t.get("loinc")))
                    || (type != null && !type.equals(d.get("document_type_id")))
                    || (name != null && !d.get("image_name").toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT)))
                    || (!folders.isEmpty() && !folders.contains(d.get("folder_id"))) || out.size() >= max)
                continue;
            JsonObject o = document(call, d, t);
            o.addProperty("fileSize", Integer.parseInt(d.get("file_size")));
            o.addProperty("dateCreated", d.get("date_created"));
            o.addProperty("documentTypeLoinc", t.get("loinc"));
            o.addProperty("patientEntityId", Integer.parseInt(d.get("patient_id")));
            out.add(o);
        }
        return out.toString();
    }

    private JsonObject document(Call call, Map<String, String> d, Map<String, String> type) {
        Map<String, String> folder = call.server.data().first("edoc_folder", "menu_id", d.get("folder_id"));
        JsonObject o = new JsonObject();
        o.addProperty("imageId", Integer.parseInt(d.get("image_id")));
        o.addProperty("imageName", d.get("image_name"));
        o.addProperty("folderId", Integer.parseInt(d.get("folder_id")));
        o.addProperty("folderDescription", folder.get("description"));
        o.addProperty("documentTypeId", Integer.parseInt(d.get("document_type_id")));
        o.addProperty("documentTypeDescription", type.get("description"));
        return o;
    }

    private String documentInfo(Call call) {
        String id = call.path.substring(call.path.lastIndexOf('/') + 1);
        Map<String, String> d = call.server.data().first("edoc", "image_id", id);
        if (d == null)
            return "null";
        JsonObject o = document(call, d, call.server.data().first("edoc_type", "id", d.get("document_type_id")));
        o.addProperty("documentBase64", d.get("data"));
        return o.toString();
    }

    private String documentTypes(Call call) {
        JsonArray out = new JsonArray();
        for (Map<String, String> t : call.server.data().list("edoc_type")) {
            JsonObject o = new JsonObject();
            o.addProperty("documentTypeId", Integer.parseInt(t.get("id")));
            o.addProperty("description", t.get("description"));
            out.add(o);
        }
        return data(out);
    }

    private String folders(Call call) {
        JsonArray out = new JsonArray();
        for (Map<String, String> f : call.server.data().list("edoc_folder")) {
            JsonObject o = new JsonObject();
            o.addProperty("menuId", Integer.parseInt(f.get("menu_id")));
            o.addProperty("description", f.get("description"));
            o.addProperty("folderPath", f.get("folder_path"));
            o.addProperty("type", Integer.parseInt(f.get("type")));
            out.add(o);
        }
        return data(out);
    }

    // ---- labs (REST) ----

    /** The user's requisitions in one queue state, or one patient's. */
    private String labResults(Call call) {
        String status = param(call, "status"), patient = param(call, "patientId");
        JsonArray list = new JsonArray();
        for (Map<String, String> r : call.server.data().find("lab_requisition", "status", status)) {
            if (patient != null ? !patient.equals(r.get("patient_id")) : !call.user.equals(r.get("user")))
                continue;
            JsonObject o = new JsonObject();
            o.addProperty("requisitionId", r.get("id"));
            o.addProperty("originalRequisitionId", r.get("id"));
            o.addProperty("patientName", r.get("patient_name"));
            o.addProperty("lab", r.get("lab"));
            o.addProperty("provider", r.get("provider"));
            o.addProperty("orderedDate", r.get("ordered"));
            o.addProperty("receivedDate", r.get("received"));
            JsonArray orders = new JsonArray();
            boolean abnormal = false;
            for (Map<String, String> res : call.server.data().find("lab_result", "requisition", r.get("id"))) {
                if (!orders.contains(new com.google.gson.JsonPrimitive(res.get("order"))))
                    orders.add(res.get("order"));
                abnormal |= res.get("flag") != null && !res.get("flag").isEmpty();
            }
            o.add("orderList", orders);
            o.addProperty("isAbnormal", abnormal);
            o.addProperty("hasFindings", !call.server.data().find("lab_finding", "requisition", r.get("id")).isEmpty());
            o.addProperty("hasMmlData", "Y".equals(r.get("mml")));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        Map<String, String> state = call.server.data().first("lab_queue_state", "id", status);
        data.addProperty("resultType", state == null ? status : state.get("description"));
        data.add("labRequisitionsList", list);
        return data(data);
    }

    private String queueStates(Call call) {
        JsonArray out = new JsonArray();
        for (Map<String, String> s : call.server.data().list("lab_queue_state")) {
            JsonObject o = new JsonObject();
            o.addProperty("queueStateId", Integer.parseInt(s.get("id")));
            o.addProperty("queueStateDescription", s.get("description"));
            out.add(o);
        }
        return data(out);
    }

    /** One requisition with its orders and their results. */
    private String labResult(Call call) {
        Map<String, String> r = requisition(call);
        if (r == null)
            return failure("No such lab result.");
        JsonObject data = new JsonObject();
        data.addProperty("patientName", r.get("patient_name"));
        data.addProperty("collectedDate", r.get("collected"));
        data.addProperty("receivedDate", r.get("received"));
        data.addProperty("reportedDate", r.get("reported"));
        Map<String, JsonObject> orders = new LinkedHashMap<>();
        for (Map<String, String> res : call.server.data().find("lab_result", "requisition", r.get("id"))) {
            JsonObject order = orders.computeIfAbsent(res.get("order"), name -> {
                JsonObject o = new JsonObject();
                o.addProperty("name", name);
                o.addProperty("date", r.get("collected"));
                o.add("results", new JsonArray());
                return o;
            });
            JsonObject o = new JsonObject();
            for (String f : new String[]{"name", "value", "range", "flag", "status"})
                o.addProperty(f, res.getOrDefault(f, ""));
            o.addProperty("date", r.get("reported"));
            JsonArray notes = new JsonArray();
            if (res.get("note") != null)
                notes.add(res.get("note"));
            o.add("notes", notes);
            if (res.get("attachment") != null) {
                JsonObject a = new JsonObject();
                a.addProperty("attachmentId", res.get("attachment"));
                o.add("embeddedAttachment", a);
            } else {
                o.add("embeddedAttachment", JsonNull.INSTANCE);
            }
            order.getAsJsonArray("results").add(o);
        }
        JsonArray list = new JsonArray();
        orders.values().forEach(list::add);
        data.add("orders", list);
        return data(data);
    }

    private String labAttachment(Call call) {
        Map<String, String> a = call.server.data().first("lab_attachment", "id", last(call));
        if (a == null)
            return failure("No such attachment.");
        JsonObject data = new JsonObject();
        data.addProperty("name", a.get("name"));
        data.addProperty("data", a.get("data"));
        return data(data);
    }

    private String resultProcessors(Call call) {
        JsonArray out = new JsonArray();
        for (Map<String, String> p : call.server.data().list("lab_processor")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(p.get("id")));
            o.addProperty("name", p.get("name"));
            out.add(o);
        }
        return data(out);
    }

    private String findings(Call call) {
        JsonArray out = new JsonArray();
        for (Map<String, String> f : call.server.data().find("lab_finding", "requisition", last(call)))
            out.add(finding(f));
        return data(out);
    }

    private JsonObject finding(Map<String, String> f) {
        JsonObject o = new JsonObject();
        o.addProperty("requisitionId", f.get("requisition"));
        o.addProperty("resultId", Integer.parseInt(f.get("id")));
        o.addProperty("findingComment", f.get("comment"));
        o.addProperty("mmlComment", f.get("mml_comment"));
        o.addProperty("closedStatus", "Y".equals(f.get("closed")));
        o.addProperty("sendMml", "Y".equals(f.get("send_mml")));
        if (f.get("processor_id") != null)
            o.addProperty("resultProcessorId", Integer.parseInt(f.get("processor_id")));
        return o;
    }

    private String resultDefaults(Call call) {
        Map<String, String> d = call.server.data().first("lab_defaults", "user", call.user);
        JsonObject o = new JsonObject();
        if (d != null) {
            o.addProperty("closeResult", "Y".equals(d.get("close_result")));
            o.addProperty("findingActivity", d.get("finding_activity"));
            o.addProperty("mmlComments", d.get("mml_comments"));
            o.addProperty("resultProcessor", d.get("result_processor"));
            o.addProperty("sendMml", "Y".equals(d.get("send_mml")));
        }
        return data(o);
    }

    /** Stores a finding on a requisition; a closing finding moves it to "Closed - Completed" (3). */
    private String saveFinding(Call call) {
        JsonObject q = new JsonParser().parse(call.body).getAsJsonObject();
        Map<String, String> r = call.server.data().first("lab_requisition", "id", str(q, "requisitionId"));
        if (r == null)
            return failure("No such lab result.");
        String comment = str(q, "findingComment");
        if (comment == null || comment.isBlank())
            return failure("Enter a finding.");
        Map<String, String> f = new LinkedHashMap<>();
        f.put("id", call.server.data().nextId());
        f.put("requisition", r.get("id"));
        f.put("user", call.user);
        f.put("comment", comment);
        f.put("mml_comment", str(q, "mmlComment"));
        f.put("closed", q.has("closedStatus") && q.get("closedStatus").getAsBoolean() ? "Y" : "N");
        f.put("send_mml", q.has("sendMml") && q.get("sendMml").getAsBoolean() ? "Y" : "N");
        if (str(q, "resultProcessorId") != null)
            f.put("processor_id", str(q, "resultProcessorId"));
        call.server.data().add("lab_finding", f);
        if ("Y".equals(f.get("closed")))
            r.put("status", "3");
        return data(finding(f));
    }

    private Map<String, String> requisition(Call call) {
        return call.server.data().first("lab_requisition", "id", last(call));
    }

    private static String last(Call call) {
        return call.path.substring(call.path.lastIndexOf('/') + 1);
    }

    static String param(Call call, String name) {
        if (call.query != null)
            for (String pair : call.query.split("&"))
                if (pair.startsWith(name + "="))
                    return pair.substring(name.length() + 1);
        return null;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private String data(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("success", true);
        return gson.toJson(o);
    }

    private String failure(String message) {
        JsonObject o = new JsonObject();
        o.add("data", JsonNull.INSTANCE);
        o.addProperty("success", false);
        o.addProperty("message", message);
        return gson.toJson(o);
    }
}
