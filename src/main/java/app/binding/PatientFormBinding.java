/*
 * Binds a PatientNew to a patient form: first, middle and last name, gender, birth date and three
 * phone numbers. setPatient and the observer callbacks on the patient set bits in mDirtyFlags and
 * request a rebind. executeBindings then copies and clears those bits and rewrites only the groups
 * whose masks they hit. Only the patient itself is observed, through slot 0. Its name and phone
 * objects are read fresh on each pass but never registered, so a change inside them shows only
 * when the patient reports a field change or is replaced.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.model.patient.Name;
import com.selnenix.mobileemr.model.patient.PatientNew;
import com.selnenix.mobileemr.model.patient.PhoneNewPatient;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class PatientFormBinding extends PatientFormBindingBase  {

    /**
     * Maps ids to indices 9–16, which reach the base class only. Indices 1–8 are the eight text
     * fields written by executeBindings, and 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.layout_patient_address, 9);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.input_gender, 10);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.layout_patient_gender, 11);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.input_birth_date, 12);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.layout_patient_birth_date, 13);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.layout_date_picker, 14);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.layout_patient_home_phone, 15);
        sViewsWithIds.put(com.selnenix.mobileemr.R.id.layout_patient_work_phone, 16);
    }
    // views
    private final RelativeLayout mboundView0;

    public PatientFormBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 17 entries, one for each index 0–16, which the private constructor
        // unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private PatientFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the observer slot count (slot 0, the patient). The views are handed to the base
        // class by array index, in its parameter order.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.EditText) bindings[8]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            );
        // Only the root and the eight views written in executeBindings have their tags cleared
        // here.
        this.birthDate.setTag(null);
        this.firstName.setTag(null);
        this.gender.setTag(null);
        this.phoneHome.setTag(null);
        this.lastName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.middleName.setTag(null);
        this.phoneOther.setTag(null);
        this.phoneWork.setTag(null);
        // initDirtyFlags comes last so the rebind it requests finds every view field assigned.
        setRootTag(root);
        initDirtyFlags();
    }

    /**
     * 0x20 is in every mask in executeBindings(), so the first pass writes all eight fields.
     */
    public void initDirtyFlags() {
        synchronized(this) {
            // 0x20 sits in all four masks, so the requested pass fills every field even before a
            // patient is set, writing nulls for a missing patient.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Resetting to 0x20 replaces any pending bits, which loses nothing because 0x20 already
        // covers every group.
        initDirtyFlags();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 62 is the id setPatient passes to notifyPropertyChanged. Any other id returns false, so
        // the caller knows the variable does not belong here.
        if (62 == variableId) {
            setPatient((PatientNew) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from the moment any bit is set until executeBindings copies and
            // clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPatient(PatientNew patient) {
        // Moves slot 0's observer from the old patient to the new one, or clears it for null, so
        // later field changes route to onChangePatient.
        updateRegistration(0, patient);
        this.patient = patient;
        synchronized(this) {
            // 0x1 is in all four masks, so a new patient rewrites all eight fields.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePatient((PatientNew) variable, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets 0x1 and rewrites every group. The other ids each set one bit found in exactly
     * one mask: 58 sets 0x2 for the names (0x23), 5 sets 0x4 for the birth date (0x25), 39 sets
     * 0x8 for gender (0x29), and 67 sets 0x10 for the phones (0x31).
     */
    private boolean onChangePatient(PatientNew Patient, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 67) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that lands mid-pass leaves a bit
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String phoneWork = null;
        Name name = null;
        PhoneNewPatient phone = null;
        java.lang.String nameMiddle = null;
        java.lang.String nameLast = null;
        java.lang.String nameFirst = null;
        java.lang.String phoneOther = null;
        java.lang.String phoneHome = null;
        java.lang.String genderDisplay = null;
        java.lang.String birthDate = null;
        PatientNew patient = this.patient;

        if ((dirtyFlags & 0x29L) != 0) {

                if (patient != null) {
                    // read Patient.gender_display
                    genderDisplay = patient.getGenderDisplay();
                }
        }
        if ((dirtyFlags & 0x25L) != 0) {

                if (patient != null) {
                    // read Patient.birth_date
                    birthDate = patient.getBirth_date();
                }
        }
        // The phone object is read once and then supplies all three numbers. A null patient or a
        // null phone leaves all three null.
        if ((dirtyFlags & 0x31L) != 0) {

                if (patient != null) {
                    // read Patient.phone
                    phone = patient.getPhone();
                }


                if (phone != null) {
                    // read Patient.phone.work
                    phoneWork = phone.getWork();
                    // read Patient.phone.other
                    phoneOther = phone.getOther();
                    // read Patient.phone.home
                    phoneHome = phone.getHome();
                }
        }
        // The name object is read once for the three name parts. With a null patient or a null
        // name, all three stay null.
        if ((dirtyFlags & 0x23L) != 0) {

                if (patient != null) {
                    // read Patient.name
                    name = patient.getName();
                }


                if (name != null) {
                    // read Patient.name.first
                    nameFirst = name.getFirst();
                    // read Patient.name.last
                    nameLast = name.getLast();
                    // read Patient.name.middle
                    nameMiddle = name.getMiddle();
                }
        }
        // Each write uses the same mask as its read. For example, a field-58 change sets only 0x2,
        // so only the three name fields are rewritten and the others keep their text.
        if ((dirtyFlags & 0x25L) != 0) {

            TextViewBindingAdapter.setText(this.birthDate, birthDate);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            TextViewBindingAdapter.setText(this.firstName, nameFirst);
            TextViewBindingAdapter.setText(this.lastName, nameLast);
            TextViewBindingAdapter.setText(this.middleName, nameMiddle);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.gender, genderDisplay);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.phoneHome, phoneHome);
            TextViewBindingAdapter.setText(this.phoneOther, phoneOther);
            TextViewBindingAdapter.setText(this.phoneWork, phoneWork);
        }
    }
    // dirty flag: one bit per observed value, all set until the first rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
