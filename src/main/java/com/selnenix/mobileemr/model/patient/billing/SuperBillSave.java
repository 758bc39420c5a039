/*
 * Holds a superbill to be saved for a patient encounter as a Simple XML mapped object, with scalar
 * identifiers and dates plus two nested lists: diagnosis codes and procedure items. Callers fill
 * it through the setters, and the framework writes each field as an element named after it; the
 * getters serve reading or logging. Because the root is not strict and no field is required, extra
 * elements on read are ignored and absent ones leave fields at their initial values.
 */
package com.selnenix.mobileemr.model.patient.billing;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A non-strict root plus the required=false default means every field maps to an element of the
 * same name, and missing or unknown elements do not fail parsing.
 */
@Root(strict = false)
@Default(required = false)
public class SuperBillSave {

    private String admission_date;
    /**
     * Starts as an empty string rather than null, so getService_location_id returns "" until a
     * value is set or read; referring_id below behaves the same way.
     */
    private String service_location_id = "";
    private String superbill_id;
    /**
     * Written as a diagnosis_list wrapper element with one diagnosis_code child per string, in
     * list order; for example, two codes give two diagnosis_code children.
     */
    @ElementList(entry = "diagnosis_code", name = "diagnosis_list")
    private ArrayList<String> diagnosis_list;
    private String rendering_id;
    /**
     * Each ProcedureSaveItem becomes a procedure_item child inside a procedure_list wrapper, and
     * its contents are mapped by that class's own annotations.
     */
    @ElementList(entry = "procedure_item", name = "procedure_list")
    private ArrayList<ProcedureSaveItem> procedure_list;
    private String referring_id = "";
    private String claim_id;
    private String default_charges;
    private String patient_id;
    private String encounter_date;
    private String release_charges;
    private String appointment_id;

    public String getAdmission_date()
    {
        return admission_date;
    }

    public String getAppointment_id ()
    {
        return appointment_id;
    }

    public String getClaim_id ()
    {
        return claim_id;
    }

    public String getDefault_charges ()
    {
        return default_charges;
    }

    public ArrayList<String> getDiagnosis_list ()
    {
        return diagnosis_list;
    }

    public String getEncounter_date ()
    {
        return encounter_date;
    }

    public String getPatient_id ()
    {
        return patient_id;
    }

    public ArrayList<ProcedureSaveItem> getProcedure_list ()
    {
        return procedure_list;
    }

    public String getReferring_id ()
    {
        return referring_id;
    }

    public String getRelease_charges ()
    {
        return release_charges;
    }

    public String getRendering_id ()
    {
        return rendering_id;
    }

    public String getService_location_id ()
    {
        return service_location_id;
    }

    public String getSuperbill_id ()
    {
        return superbill_id;
    }

    public void setAdmission_date (String admission_date)
    {
        this.admission_date = admission_date;
    }

    public void setAppointment_id (String appointment_id)
    {
        this.appointment_id = appointment_id;
    }

    public void setClaim_id (String claim_id)
    {
        this.claim_id = claim_id;
    }

    public void setDefault_charges (String default_charges)
    {
        this.default_charges = default_charges;
    }

    public void setDiagnosis_list (ArrayList<String> diagnosis_list)
    {
        this.diagnosis_list = diagnosis_list;
    }

    public void setEncounter_date (String encounter_date)
    {
        this.encounter_date = encounter_date;
    }

    public void setPatient_id (String patient_id)
    {
        this.patient_id = patient_id;
    }

    public void setProcedure_list (ArrayList<ProcedureSaveItem> procedure_list)
    {
        this.procedure_list = procedure_list;
    }

    public void setReferring_id (String referring_id)
    {
        this.referring_id = referring_id;
    }

    public void setRelease_charges (String release_charges)
    {
        this.release_charges = release_charges;
    }

    public void setRendering_id (String rendering_id)
    {
        this.rendering_id = rendering_id;
    }

    public void setService_location_id (String service_location_id)
    {
        this.service_location_id = service_location_id;
    }

    public void setSuperbill_id (String superbill_id)
    {
        this.superbill_id = superbill_id;
    }

    /**
     * Builds debug text by concatenating fields; the lists print through ArrayList.toString, which
     * calls each element's own toString.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [service_location_id = "+ service_location_id +", superbill_id = "+ superbill_id +", diagnosis_list = "+ diagnosis_list +", rendering_id = "+ rendering_id +", procedure_list = "+ procedure_list +", referring_id = "+ referring_id +", claim_id = "+ claim_id +", default_charges = "+ default_charges +", patient_id = "+ patient_id +", admission_date = "+ admission_date +", release_charges = "+ release_charges +"]";
    }
}
