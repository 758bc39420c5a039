/*
 * Holds the patient-form view references and the bound PatientNew that PatientFormBinding fills
 * and writes to. The constructor stores each view exactly as passed, in parameter order, and hands
 * the observer slot count to ViewDataBinding. setPatient is left to the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.model.patient.PatientNew;

/**
 * Public final fields let callers reach each view directly, and none can be swapped after
 * construction.
 */
public abstract class PatientFormBindingBase extends ViewDataBinding {
    // variables
    protected PatientNew patient;
    // views
    public final TextView birthDate;
    public final EditText firstName;
    public final TextView gender;
    public final LinearLayout layoutFirstName;
    public final EditText phoneHome;
    public final LinearLayout layoutLastName;
    public final EditText lastName;
    public final EditText middleName;
    public final LinearLayout layoutMiddleName;
    public final EditText phoneOther;
    public final LinearLayout layoutPatientGender;
    public final LinearLayout layoutPatientBirthDate;
    public final LinearLayout layoutPhoneHome;
    public final LinearLayout layoutPhoneOther;
    public final EditText phoneWork;
    public final LinearLayout layoutPhoneWork;

    /**
     * localFieldCount sizes the observer slots ViewDataBinding keeps, and PatientFormBinding
     * passes 1. Views are assigned by position alone, so callers must keep the argument order
     * exactly as declared.
     */
    protected PatientFormBindingBase(Object bindingComponent, View root, int localFieldCount
        , TextView birthDate
        , EditText firstName
        , TextView gender
        , LinearLayout layoutFirstName
        , EditText phoneHome
        , LinearLayout layoutLastName
        , EditText lastName
        , EditText middleName
        , LinearLayout layoutMiddleName
        , EditText phoneOther
        , LinearLayout layoutPatientGender
        , LinearLayout layoutPatientBirthDate
        , LinearLayout layoutPhoneHome
        , LinearLayout layoutPhoneOther
        , EditText phoneWork
        , LinearLayout layoutPhoneWork
    ) {
        super(bindingComponent, root, localFieldCount);
        this.birthDate = birthDate;
        this.firstName = firstName;
        this.gender = gender;
        this.layoutFirstName = layoutFirstName;
        this.phoneHome = phoneHome;
        this.layoutLastName = layoutLastName;
        this.lastName = lastName;
        this.middleName = middleName;
        this.layoutMiddleName = layoutMiddleName;
        this.phoneOther = phoneOther;
        this.layoutPatientGender = layoutPatientGender;
        this.layoutPatientBirthDate = layoutPatientBirthDate;
        this.layoutPhoneHome = layoutPhoneHome;
        this.layoutPhoneOther = layoutPhoneOther;
        this.phoneWork = phoneWork;
        this.layoutPhoneWork = layoutPhoneWork;
    }
    /**
     * PatientFormBinding implements this by registering the patient in observer slot 0, storing
     * it, marking every field dirty and requesting a rebind.
     */
    public abstract void setPatient(PatientNew patient);
}
