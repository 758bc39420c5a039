/*
 * Holds birth date, gender code, name and phone for a patient in a form that both maps to XML and
 * drives data-binding views. Each setter stores the value and then notifies observers of that
 * property's binding id so bound views refresh.
 */
package com.selnenix.mobileemr.model.patient;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

@Root(strict = false)
@Default(required = false)

public class PatientNew extends BaseObservable {

    private String birth_date;
    @Transient()
    private String genderDisplay;
    private String gender_code;
    /**
     * Both start as empty objects, so a freshly constructed instance exposes non-null phone and
     * name for callers to fill.
     */
    private PhoneNewPatient phone = new PhoneNewPatient();
    private Name name = new Name();

    public PatientNew() {
    }

    public String getBirth_date() {
        return birth_date;
    }
    @Bindable
    public String getGenderDisplay() {
        return genderDisplay;
    }

    public String getGender_code() {
        return gender_code;
    }

    public Name getName() {
        return name;
    }

    public PhoneNewPatient getPhone() {
        return phone;
    }

    // the numbers are the generated binding ids of the changed properties
    @Bindable
    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
        notifyPropertyChanged(5);
    }
    @Bindable
    public void setGenderDisplay(String genderDisplay) {
        this.genderDisplay = genderDisplay;
        notifyPropertyChanged(39);
    }
    @Bindable
    public void setGender_code(String gender_code) {
        this.gender_code = gender_code;
        notifyPropertyChanged(40);
    }
    @Bindable
    public void setName(Name name) {
        this.name = name;
        notifyPropertyChanged(58);
    }
    @Bindable
    public void setPhone(PhoneNewPatient phone) {
        this.phone = phone;
        notifyPropertyChanged(67);
    }
}
