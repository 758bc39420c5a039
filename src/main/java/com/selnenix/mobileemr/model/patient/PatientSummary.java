/*
 * Holds one patient's summary, read by Simple XML from a root element named response. It covers
 * demographics, a photograph, history text and a CKCC block, plus lists of problems, allergies,
 * vitals, medications, immunizations, encounters, responsible parties, insurance and alerts. Every
 * mapping is optional and the root is non-strict, so missing elements leave fields null and
 * unknown ones are skipped. Nested static classes model encounters, their note entries,
 * medications, immunizations and note owners. The class is also Parcelable, but the Parcel carries
 * only demographics and the problem, allergy and vitals lists, written and read in one fixed
 * order.
 */
package com.selnenix.mobileemr.model.patient;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnenix.mobileemr.model.patient.allergy.AllergyItem;
import com.selnenix.mobileemr.model.patient.problem.ProblemListItem;
import com.selnenix.mobileemr.model.patient.vitals.PatientVitalItem;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(name = "response", strict = false)
public class PatientSummary implements Parcelable {

    @Element(required = false)
    private Demographics demographics;
    @Element(required = false)
    private SummaryPhoto photograph;
    @Element(required = false)
    private Patient_history patient_history;
    @Element(required = false)
    private CKCC ckcc;

    /**
     * The list is not inline, so it sits in a wrapper element named after the field, here
     * problem_list, whose entries are also named problem_list; when the wrapper is absent the
     * field stays null rather than becoming an empty list.
     */
    @ElementList(entry = "problem_list", required = false)
    private ArrayList<ProblemListItem> problem_list;

    @ElementList(entry = "allergy_list", required = false)
    private ArrayList<AllergyItem> allergy_list;

    @ElementList(entry = "vitals_list", required = false)
    private ArrayList<PatientVitalItem> vitals_list;

    /**
     * The wrapper element takes the field's name, medication_list, while each entry inside it is
     * named medication_item.
     */
    @ElementList(entry = "medication_item", required = false)
    private ArrayList<Medication_item> medication_list;

    @ElementList(entry = "immunization_list", required = false)
    private ArrayList<Immunization_item> immunization_list;

    @ElementList(entry = "encounter_list", required = false)
    private ArrayList<Encounter_item> encounter_list;

    @ElementList(entry = "responsible_party_item", required = false)
    private ArrayList<ResponsiblePartyItem> responsible_party_list;

    @ElementList(entry = "insurance_item", required = false)
    private ArrayList<InsuranceItem> insurance_list;

    /**
     * The explicit name fixes the wrapper as alert_list, which matches the field name, and each
     * entry is an alert_item element.
     */
    @ElementList(entry = "alert_item", name = "alert_list", required = false)
    private ArrayList<AlertItem> alert_list;

    /**
     * No-argument constructor for Simple XML, which creates the object first and then sets fields;
     * the Parcel constructor below is used only through CREATOR.
     */
    public PatientSummary() {

    }

    /**
     * Returns the stored list itself, so changes made by the caller affect this summary; the
     * result is null when the response had no alert_list element.
     */
    public ArrayList<AlertItem> getAlert_list ()
    {
        return alert_list;
    }

    public ArrayList<AllergyItem> getAllergy_list ()
    {
        return allergy_list;
    }

    public CKCC getCkcc () {
        return ckcc;
    }

    public Demographics getDemographics ()
    {
        return demographics;
    }

    public ArrayList<Encounter_item> getEncounter_list ()
    {
        return encounter_list;
    }

    public ArrayList<Immunization_item> getImmunization_list ()
    {
        return immunization_list;
    }

    public ArrayList<InsuranceItem> getInsurance_list ()
    {
        return insurance_list;
    }

    public ArrayList<Medication_item> getMedication_list ()
    {
        return medication_list;
    }

    public Patient_history getPatient_history() {
        return patient_history;
    }

    public SummaryPhoto getPhotograph() {
        return photograph;
    }

    public ArrayList<ProblemListItem> getProblem_list() {
        return problem_list;
    }

    public ArrayList<ResponsiblePartyItem> getResponsible_party_list ()
    {
        return responsible_party_list;
    }

    public ArrayList<PatientVitalItem> getVitals_list() {
        return vitals_list;
    }

    public void setAlert_list (ArrayList<AlertItem> alert_list)
    {
        this.alert_list = alert_list;
    }

    public void setAllergy_list (ArrayList<AllergyItem> allergy_list)
    {
        this.allergy_list = allergy_list;
    }

    public void setCkcc(CKCC ckcc) {
        this.ckcc = ckcc;
    }

    public void setDemographics (Demographics demographics)
    {
        this.demographics = demographics;
    }

    public void setEncounter_list (ArrayList<Encounter_item> encounter_list)
    {
        this.encounter_list = encounter_list;
    }

    public void setImmunization_list (ArrayList<Immunization_item> immunization_list)
    {
        this.immunization_list = immunization_list;
    }

    public void setInsurance_list (ArrayList<InsuranceItem> insurance_list)
    {
        this.insurance_list = insurance_list;
    }

    public void setMedication_list (ArrayList<Medication_item> medication_list)
    {
        this.medication_list = medication_list;
    }

    public void setPatient_history(Patient_history patient_history) {
        this.patient_history = patient_history;
    }

    public void setPhotograph(SummaryPhoto photograph) {
        this.photograph = photograph;
    }

    public void setProblem_list(ArrayList<ProblemListItem> problem_list) {
        this.problem_list = problem_list;
    }

    public void setResponsible_party_list (ArrayList<ResponsiblePartyItem> responsible_party_list)
    {
        this.responsible_party_list = responsible_party_list;
    }

    public void setVitals_list(ArrayList<PatientVitalItem> vitals_list) {
        this.vitals_list = vitals_list;
    }

    @Override
    public String toString()
    {
        // Prints only demographics; the lists and other blocks are left out.
        return "ClassPojo [demographics = "+demographics+"]";
    }

    public static class Patient_history{
        @Element(required = false)
        private String html;

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }
    }

    public static class Encounter_item
    {
        @Element(required = false)
        private String details;

        @Element(required = false)
        private Resource resource;

        @Element(required = false)
        private String date;

        @Element(required = false)
        private String type;

        @Element(required = false)
        private String mail_id;

        @Element(required = false)
        private String location;

        @Element(required = false)
        private String claim_id;

        /**
         * A wrapper named soap_note_list whose entries are also named soap_note_list, each parsed
         * into a Soap_note_item.
         */
        @ElementList(entry = "soap_note_list", required = false)
        private ArrayList<Soap_note_item> soap_note_list;

        public String getClaim_id() {
            return claim_id;
        }

        public void setClaim_id(String claim_id) {
            this.claim_id = claim_id;
        }

        public String getDate ()
        {
            return date;
        }

        public String getDetails ()
        {
            return details;
        }

        public String getLocation() {
            return location;
        }

        public String getMail_id() {
            return mail_id;
        }

        public Resource getResource ()
        {
            return resource;
        }

        public ArrayList<Soap_note_item> getSoap_note_list() {
            return soap_note_list;
        }

        public String getType() {
            return type;
        }

        public void setDate (String date)
        {
            this.date = date;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setMail_id(String mail_id) {
            this.mail_id = mail_id;
        }

        public void setResource(Resource resource)
        {
            this.resource = resource;
        }

        public void setSoap_note_list(ArrayList<Soap_note_item> soap_note_list) {
            this.soap_note_list = soap_note_list;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString()
        {
            // Leaves out location, claim_id and the note list.
            return "ClassPojo [details = "+details+", resource = "+resource+", date = "+date+", type = "+type+", mail_id = "+mail_id+"]";
        }
    }

    @Default(required = false)
    public static class Soap_note_item {
        private String soap_note_type;

        private Owner owner;

        private String soap_note_id;

        private String date_time;

        public String getDate_time() {
            return date_time;
        }

        public Owner getOwner() {
            return owner;
        }

        public String getSoap_note_id() {
            return soap_note_id;
        }

        public String getSoap_note_type() {
            return soap_note_type;
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }

        public void setOwner(Owner owner) {
            this.owner = owner;
        }

        public void setSoap_note_id(String soap_note_id) {
            this.soap_note_id = soap_note_id;
        }

        public void setSoap_note_type(String soap_note_type) {
            this.soap_note_type = soap_note_type;
        }

        @Override
        public String toString() {
            return "ClassPojo [soap_note_type = " + soap_note_type + ", owner = " + owner + ", soap_note_id = " + soap_note_id + ", date_time = " + date_time + "]";
        }
    }

    /**
     * Every field is a string read from an optional element with the field's name, so dates,
     * quantities and refill values arrive as raw text and are not parsed or checked here.
     */
    @Default(required = false)
    public static class Medication_item
    {
        private String status;

        private String sig_route;

        private String siq_quantity;

        private String sig_dosage;

        private String pharmacy;

        private String sig_frequency;

        private String med_date;

        private String refill;

        private String short_name;

        private String med_description;

        @Element(required = false)
        private String siq_free_form;

        public String getMed_date() {
            return med_date;
        }

        public String getMed_description() {
            return med_description;
        }

        public String getPharmacy() {
            return pharmacy;
        }

        public String getRefill() {
            return refill;
        }

        public String getShort_name() {
            return short_name;
        }

        public String getSig_dosage() {
            return sig_dosage;
        }

        public String getSig_frequency() {
            return sig_frequency;
        }

        public String getSig_route() {
            return sig_route;
        }

        public String getSiq_free_form() {
            return siq_free_form;
        }

        public String getSiq_quantity() {
            return siq_quantity;
        }

        public String getStatus() {
            return status;
        }

        public void setMed_date(String med_date) {
            this.med_date = med_date;
        }

        public void setMed_description(String med_description) {
            this.med_description = med_description;
        }

        public void setPharmacy(String pharmacy) {
            this.pharmacy = pharmacy;
        }

        public void setRefill(String refill) {
            this.refill = refill;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }

        public void setSig_dosage(String sig_dosage) {
            this.sig_dosage = sig_dosage;
        }

        public void setSig_frequency(String sig_frequency) {
            this.sig_frequency = sig_frequency;
        }

        public void setSig_route(String sig_route) {
            this.sig_route = sig_route;
        }

        public void setSiq_free_form(String siq_free_form) {
            this.siq_free_form = siq_free_form;
        }

        public void setSiq_quantity(String siq_quantity) {
            this.siq_quantity = siq_quantity;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString()
        {
            // Omits pharmacy and siq_free_form.
            return "ClassPojo [refill = "+refill+", sig_route = "+sig_route+", siq_quantity = "+siq_quantity+", status = "+status+", sig_dosage = "+sig_dosage+", sig_frequency = "+sig_frequency+", med_date = "+med_date+", short_name = "+short_name+", med_description = "+med_description+"]";
        }
    }

    /**
     * Each field is annotated and optional; dates and the historical value stay as raw strings.
     */
    @Default(required = false)
    public static class Immunization_item
    {
        @Element(required = false)
        private String reaction;

        @Element(required = false)
        private String next_due;

        @Element(required = false)
        private String date_given;

        @Element(required = false)
        private String location;

        @Element(required = false)
        private String historical;

        @Element(required = false)
        private String type;

        @Element(required = false)
        private String vaccine;

        public String getDate_given ()
        {
            return date_given;
        }

        public String getHistorical ()
        {
            return historical;
        }

        public String getLocation() {
            return location;
        }

        public String getNext_due ()
        {
            return next_due;
        }

        public String getReaction ()
        {
            return reaction;
        }

        public String getType ()
        {
            return type;
        }

        public String getVaccine ()
        {
            return vaccine;
        }

        public void setDate_given (String date_given)
        {
            this.date_given = date_given;
        }

        public void setHistorical (String historical)
        {
            this.historical = historical;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setNext_due (String next_due)
        {
            this.next_due = next_due;
        }

        public void setReaction (String reaction)
        {
            this.reaction = reaction;
        }

        public void setType (String type)
        {
            this.type = type;
        }

        public void setVaccine (String vaccine)
        {
            this.vaccine = vaccine;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [reaction = "+reaction+", next_due = "+next_due+", date_given = "+date_given+", location = "+location+", historical = "+historical+", type = "+type+", vaccine = "+vaccine+"]";
        }
    }

    @Default(required = false)
    public static class Owner
    {
        private String last;

        private String display;

        private String entity_id;

        private String first;

        private String middle;

        public String getDisplay ()
        {
            return display;
        }

        public String getEntity_id ()
        {
            return entity_id;
        }

        public String getFirst() {
            return first;
        }

        public String getLast() {
            return last;
        }

        public void setDisplay (String display)
        {
            this.display = display;
        }

        public void setEntity_id (String entity_id)
        {
            this.entity_id = entity_id;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public void setLast(String last) {
            this.last = last;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [last = "+last+", display = "+display+", entity_id = "+entity_id+", first = "+first+"]";
        }
    }

    /**
     * Rebuilds a summary in the order writeToParcel wrote it. The class loader lets readParcelable
     * find the Demographics CREATOR. Fields that are not parceled stay null in the copy.
     */
    protected PatientSummary(Parcel in) {
        demographics = in.readParcelable (Demographics.class.getClassLoader ());
        // createTypedArrayList reads a length and then that many items; the -1 length that
        // writeTypedList stores for a null list comes back as null.
        problem_list = in.createTypedArrayList(ProblemListItem.CREATOR);
        allergy_list = in.createTypedArrayList(AllergyItem.CREATOR);
        vitals_list = in.createTypedArrayList(PatientVitalItem.CREATOR);
    }

    @Override
    public int describeContents() {
        // The flattened data contains no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Same order as read by the Parcel constructor
        dest.writeParcelable(demographics, i);
        // writeTypedList writes the size and then each item through its own writeToParcel, or -1
        // for a null list.
        dest.writeTypedList(problem_list);
        dest.writeTypedList(allergy_list);
        dest.writeTypedList(vitals_list);
    }

    /**
     * Android uses this CREATOR to rebuild summaries, and arrays of them, when reading from a
     * Parcel.
     */
    public static final Creator<PatientSummary> CREATOR = new Creator<PatientSummary>() {
        @Override
        public PatientSummary createFromParcel(Parcel in) {
            return new PatientSummary(in);
        }

        @Override
        public PatientSummary[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new PatientSummary[size];
        }
    };
}
