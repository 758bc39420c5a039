package com.selnenix.mobileemr.model.patient;

import com.selnenix.mobileemr.model.patient.vitals.VitalsBsaBmi;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * One entry of a patient search: the row data shown in the result list and the vitals
 * handed on to the summary.
 */
@Root(strict = false)
@Default(required = false)
public class PatientListItem {

    private String id;
    private String name;
    private String age;
    private String dob;
    private String gender;
    private Phone phone;
    private VitalsBsaBmi vitals;

    public PatientListItem() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public Phone getPhone() {
        return phone;
    }

    public VitalsBsaBmi getVitals() {
        return vitals;
    }
}
