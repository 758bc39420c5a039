/*
 * Maps a superbill definition from a response element: its name plus a list of diagnosis sections
 * and a list of procedure sections, each list wrapped in its own element.
 */
package com.selnenix.mobileemr.model.patient.billing;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "response")
@Default(required = false)
public class SuperbillResponse {
    @Element(required = false)
    private String name;
    /**
     * An absent diagnosis element leaves this null, so callers reading getDiagnosis must allow for
     * that.
     */
    @ElementList(entry = "diagnosis_section", name = "diagnosis", required = false)
    private ArrayList<DiagnosisSection> diagnosis;
    /**
     * This annotation keeps the library's default required=true, so a response without a
     * procedures element fails to parse instead of yielding null.
     */
    @ElementList(entry = "procedure_section", name = "procedures")
    private ArrayList<ProcedureSection> procedures;

    public ArrayList<DiagnosisSection> getDiagnosis() {
        return diagnosis;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ProcedureSection> getProcedures() {
        return procedures;
    }

    public void setDiagnosis(ArrayList<DiagnosisSection> diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProcedures(ArrayList<ProcedureSection> procedures) {
        this.procedures = procedures;
    }

    @Override
    public String toString() {
        return "ClassPojo [name = " + name + ", diagnosis = " + diagnosis + ", procedures = " + procedures + "]";
    }
}
