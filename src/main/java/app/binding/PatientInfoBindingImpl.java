/*
 * Fills the patient information screen from three model objects: demographics, a responsible party
 * and an insurance entry. Each setter stores its object, sets one bit in mDirtyFlags and asks for
 * a rebind. executeBindings later takes and clears those bits under the lock. It reads only the
 * groups whose own bit or the rebind-all bit 0x8 is set, and writes their text into the bound
 * TextViews. Nested values are read behind null checks, so a missing object or part passes null to
 * its views' text. Every access to mDirtyFlags is synchronized on the binding itself.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import util.StringFormatter;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.Address;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.ISCode;
import com.selnenix.mobileemr.model.patient.InsuranceItem;
import com.selnenix.mobileemr.model.patient.Name;
import com.selnenix.mobileemr.model.patient.Phone;
import com.selnenix.mobileemr.model.patient.ResponsiblePartyItem;

/**
 PatientInfoBindingImpl.java is the Android binding for patient information
 */
public class PatientInfoBindingImpl extends PatientInfoBinding {
    /**
     * Maps the one view located by resource id to its slot in the array built by mapBindings; the
     * other slots are found through the views' binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The details table goes to slot 27, the last of the 28 slots, and reaches the superclass
        // as detailsTable.
        sViewsWithIds.put(R.id.registration_details_table, 27);
    }

    // views
    private final LinearLayout rootLayout;
    /**
     * Each mboundViewN holds the TextView from slot N of the bindings array; slots 1 and 2 are
     * held by the superclass as activeStatusView and reportableView.
     */
    private final TextView mboundView10;
    private final TextView mboundView11;
    private final TextView mboundView12;
    private final TextView mboundView13;
    private final TextView mboundView14;
    private final TextView mboundView15;
    private final TextView mboundView16;
    private final TextView mboundView17;
    private final TextView mboundView18;
    private final TextView mboundView19;
    private final TextView mboundView20;
    private final TextView mboundView21;
    private final TextView mboundView22;
    private final TextView mboundView23;
    private final TextView mboundView24;
    private final TextView mboundView25;
    private final TextView mboundView26;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final TextView mboundView7;
    private final TextView mboundView8;
    private final TextView mboundView9;
    // dirty flags
    /* flag mapping
        flag 0 (0x1L): demographics
        flag 1 (0x2L): responsible party
        flag 2 (0x4L): insurance
        flag 3 (0x8L): rebind all
    flag mapping end*/
    private long mDirtyFlags = -1L;
    /**
     * Builds the 28-slot view array, indexes 0 to 27, from the root view and hands it to the
     * private constructor.
     */
    public PatientInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }
    /**
     * A local field count of 0 means no model object is observed, so a change inside an object
     * that is already set reaches the views only when its setter is called again.
     */
    private PatientInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TableLayout) bindings[27]
                );
        // The binding tags are needed only to locate views in mapBindings, so each located view
        // has its tag cleared here and in the steps below.
        this.activeStatusView.setTag(null);
        // Slot 0 is the root LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.reportableView.setTag(null);
        // Links the root view to this binding, so the binding can later be fetched from the view.
        setRootTag(root);
        // Replaces the field's starting value of -1 with the rebind-all bit and schedules the
        // first pass, which writes every bound view.
        invalidateAll();
    }

    /**
     * Assigns 0x8 rather than ORing it, which discards any pending bits; nothing is lost, because
     * every mask in executeBindings includes 0x8 and so every group is re-read.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The flags are set before this call, so the scheduled executeBindings sees them.
        requestRebind();
    }

    /**
     * Routes a variable to its typed setter by id; the ids are the ones each setter passes to
     * notifyPropertyChanged. An unknown id changes nothing and returns false. An object of the
     * wrong type fails the cast with ClassCastException, while null is accepted and clears that
     * model.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (20 == variableId) {
            setDemographics((Demographics) variable);
        } else if (91 == variableId) {
            setResponsibleParty((ResponsiblePartyItem) variable);
        } else if (44 == variableId) {
            setInsurance((InsuranceItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Returns true while any dirty bit remains, that is between a setter or invalidateAll and the
     * next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the object, marks bit 0x1, announces the change and schedules a rebind. Several
     * setter calls made before the pass runs OR their bits together, so one pass handles all of
     * them.
     */
    @Override
    public void setDemographics(Demographics Demographics) {
        this.demographics = Demographics;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    /**
     * Same sequence as setDemographics with bit 0x2 and id 91; only the responsible party views
     * are refreshed unless other bits are also set.
     */
    @Override
    public void setResponsibleParty(ResponsiblePartyItem ResponsibleParty) {
        this.responsibleParty = ResponsibleParty;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    /**
     * Same sequence with bit 0x4 and id 44, for the insurance views.
     */
    @Override
    public void setInsurance(InsuranceItem Insurance) {
        this.insurance = Insurance;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    /**
     * No local fields are registered, so there is never a field change to handle and no rebind is
     * requested from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Takes the pending bits and zeroes them in one locked step, so a setter running during this
     * pass marks a fresh bit for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The models are copied to locals once, so every view in this pass is filled from the same
        // objects even if a setter replaces a field meanwhile.
        ResponsiblePartyItem responsibleParty = this.responsibleParty;
        Demographics demographics = this.demographics;
        InsuranceItem insurance = this.insurance;

        // Every derived value starts as null, which is what a view receives when its model, or any
        // link on the path to the value, is null.
        java.lang.CharSequence responsiblePartyAddressCityResponsiblePartyAddressAddress1ResponsiblePartyAddressStateResponsiblePartyAddressZip = null
                , responsiblePartyAddressAddress1 = null
                , responsiblePartyAddressCity = null
                , responsiblePartyAddressState = null
                , responsiblePartyAddressZip = null;
        java.lang.String responsiblePartyRelationDescription = null
                , responsiblePartyPhoneBusinessPrimary = null
                , responsiblePartyPhoneHomePrimary = null;
        Name responsiblePartyName = null;
        Address responsiblePartyAddress = null;
        java.lang.String responsiblePartyNameDisplay = null
                , responsiblePartyGenderDescription = null;
        ISCode responsiblePartyRelation = null
                , responsiblePartyGender = null;
        Phone responsiblePartyPhone = null;
        java.lang.String addressAddress1InsuranceAddressStateInsuranceAddressCityInsuranceAddressZip = null
                , insuranceAddressAddress1 = null
                , insuranceAddressState = null
                , insuranceAddressCity = null
                , insuranceAddressZip = null;
        Name insuranceName = null;
        java.lang.String insuranceNameDisplay = null;
        Address insuranceAddress = null;
        java.lang.String insurancePayerNameDescription = null
                , insuranceInsuranceTypeDescription = null
                , insuranceGroupPolicyNumber = null
                , insuranceRelationDescription = null
                , insurancePayerPhoneHomePrimary = null;
        ISCode insurancePayerName = null
                , insuranceInsuranceType = null
                , insuranceRelation = null;
        Phone insurancePayerPhone = null;
        java.lang.CharSequence demographicsAddressStringFormat = null
                , demographicsAddressAddress1 = null
                , demographicsAddressState = null
                , demographicsAddressCity = null
                , demographicsAddressZip = null
                , demographicsActive = null
                , demographicsEmployer = null
                , demographicsId = null
                , demographicsReportable = null;
        java.lang.String demographicsGenderDescription = null
                , demographicsPhoneBusinessPrimary = null
                , demographicsPhoneHomePrimary = null;
        Address demographicsAddress = null;
        ISCode demographicsMaritalStatus = null
                , demographicsGender = null;
        java.lang.String demographicsMaritalStatusDescription = null;
        Phone demographicsPhone = null;

        // Mask 0xa is 0x2 | 0x8, meaning the responsible party changed or everything is rebound.
        // For example, after only setInsurance, dirtyFlags is 0x4, and 0x4 & 0xa is 0, so this
        // group is skipped.
        if ((dirtyFlags & 0xaL) != 0) {



                // Each nested read is guarded, so a null party leaves the name, address, relation,
                // phone and gender all null.
                if (responsibleParty != null) {
                    // read responsibleParty.name
                    responsiblePartyName = responsibleParty.getName();
                    // read responsibleParty.address
                    responsiblePartyAddress = responsibleParty.getAddress();
                    // read responsibleParty.relation
                    responsiblePartyRelation = responsibleParty.getRelation();
                    // read responsibleParty.phone
                    responsiblePartyPhone = responsibleParty.getPhone();
                    // read responsibleParty.gender
                    responsiblePartyGender = responsibleParty.getGender();
                }


                // The display string comes from the Name object; a null name leaves it null.
                if (responsiblePartyName != null) {
                    // read responsibleParty.name.display
                    responsiblePartyNameDisplay = responsiblePartyName.getDisplay();
                }
                // City, address1, state and zip are read only when an address exists; each one
                // feeds the formatted text below.
                if (responsiblePartyAddress != null) {
                    // read responsibleParty.address.city
                    responsiblePartyAddressCity = responsiblePartyAddress.getCity();
                    // read responsibleParty.address.address1
                    responsiblePartyAddressAddress1 = responsiblePartyAddress.getAddress1();
                    // read responsibleParty.address.state
                    responsiblePartyAddressState = responsiblePartyAddress.getState();
                    // read responsibleParty.address.zip
                    responsiblePartyAddressZip = responsiblePartyAddress.getZip();
                }


                // The arguments go in the order address1, city, state, zip, so the pattern puts
                // address1 on its own line above "city, state zip". This runs even when the party
                // or its address is null, passing null parts.
                responsiblePartyAddressCityResponsiblePartyAddressAddress1ResponsiblePartyAddressStateResponsiblePartyAddressZip = StringFormatter.format("%s\n%s, %s %s", responsiblePartyAddressAddress1, responsiblePartyAddressCity
                , responsiblePartyAddressState, responsiblePartyAddressZip);
                if (responsiblePartyRelation != null) {
                    // read responsibleParty.relation.description
                    responsiblePartyRelationDescription = responsiblePartyRelation.getDescription();
                }
                // Both numbers come from one Phone object, and each is later shown in two views.
                if (responsiblePartyPhone != null) {
                    // read responsibleParty.phone.business_primary
                    responsiblePartyPhoneBusinessPrimary = responsiblePartyPhone.getBusinessPrimary();
                    // read responsibleParty.phone.home_primary
                    responsiblePartyPhoneHomePrimary = responsiblePartyPhone.getHomePrimary();
                }
                if (responsiblePartyGender != null) {
                    // read responsibleParty.gender.description
                    responsiblePartyGenderDescription = responsiblePartyGender.getDescription();
                }
        }
        // Mask 0xc is 0x4 | 0x8, meaning the insurance changed or everything is rebound. With
        // dirtyFlags 0x4 the test gives 4, so only this group and its write block below run.
        if ((dirtyFlags & 0xcL) != 0) {



                // The insurance item supplies the patient name, payer name, phone and address,
                // plan type, group policy number and relation; each stays null when insurance is
                // null.
                if (insurance != null) {
                    // read insurance.payer_name
                    insurancePayerName = insurance.getPayer_name();
                    // read insurance.payer_phone
                    insurancePayerPhone = insurance.getPayer_phone();
                    // read insurance.patient_name
                    insuranceName = insurance.getPatient_name();
                    // read insurance.insurance_type
                    insuranceInsuranceType = insurance.getInsurance_type();
                    // read insurance.group_policy_number
                    insuranceGroupPolicyNumber = insurance.getGroup_policy_number();
                    // read insurance.relation
                    insuranceRelation = insurance.getRelation();
                    // read insurance.payer_address
                    insuranceAddress = insurance.getPayer_address();
                }


                // Payer name, plan type and relation are coded values, shown through their
                // descriptions.
                if (insurancePayerName != null) {
                    // read insurance.payer_name.description
                    insurancePayerNameDescription = insurancePayerName.getDescription();
                }
                // Only the home number of the payer phone is read.
                if (insurancePayerPhone != null) {
                    // read insurance.payer_phone.home_primary
                    insurancePayerPhoneHomePrimary = insurancePayerPhone.getHomePrimary();
                }
                if (insuranceName != null) {
                    // read insurance.patient_name.display
                    insuranceNameDisplay = insuranceName.getDisplay();
                }
                if (insuranceInsuranceType != null) {
                    // read insurance.insurance_type.description
                    insuranceInsuranceTypeDescription = insuranceInsuranceType.getDescription();
                }
                if (insuranceAddress != null) {
                    // read insurance.payer_address.state
                    insuranceAddressState = insuranceAddress.getState();
                    // read insurance.payer_address.city
                    insuranceAddressCity = insuranceAddress.getCity();
                    // read insurance.payer_address.address1
                    insuranceAddressAddress1 = insuranceAddress.getAddress1();
                    // read insurance.payer_address.zip
                    insuranceAddressZip = insuranceAddress.getZip();
                }
                if (insuranceRelation != null) {
                    // read insurance.relation.description
                    insuranceRelationDescription = insuranceRelation.getDescription();
                }

                // Same pattern and argument order as the responsible party address, built from the
                // payer address.
                addressAddress1InsuranceAddressStateInsuranceAddressCityInsuranceAddressZip = StringFormatter.format("%s\n%s, %s %s", insuranceAddressAddress1, insuranceAddressCity, insuranceAddressState, insuranceAddressZip);
        }
        // Mask 0x9 is 0x1 | 0x8, meaning the demographics changed or everything is rebound.
        if ((dirtyFlags & 0x9L) != 0) {



                // Active, reportable, id and employer go straight to views; address, phone, gender
                // and marital status need one more guarded read.
                if (demographics != null) {
                    // read demographics.address
                    demographicsAddress = demographics.getAddress();
                    // read demographics.id
                    demographicsId = demographics.getId();
                    // read demographics.phone
                    demographicsPhone = demographics.getPhone();
                    // read demographics.employer
                    demographicsEmployer = demographics.getEmployer();
                    // read demographics.gender
                    demographicsGender = demographics.getGender();
                    // read demographics.active
                    demographicsActive = demographics.getActive();
                    // read demographics.reportable
                    demographicsReportable = demographics.getReportable();
                    // read demographics.marital_status
                    demographicsMaritalStatus = demographics.getMarital_status();
                }


                // The four address parts stay null when there is no address.
                if (demographicsAddress != null) {
                    // read demographics.address.city
                    demographicsAddressCity = demographicsAddress.getCity();
                    // read demographics.address.address1
                    demographicsAddressAddress1 = demographicsAddress.getAddress1();
                    // read demographics.address.state
                    demographicsAddressState = demographicsAddress.getState();
                    // read demographics.address.zip
                    demographicsAddressZip = demographicsAddress.getZip();
                }


                // Built the same way as the other two addresses, and also built when demographics
                // or its address is null.
                demographicsAddressStringFormat
                = StringFormatter.format("%s\n%s, %s %s", demographicsAddressAddress1, demographicsAddressCity
                , demographicsAddressState,demographicsAddressZip);
                // Home and business numbers come from the same Phone object.
                if (demographicsPhone != null) {
                    // read demographics.phone.business_primary
                    demographicsPhoneBusinessPrimary = demographicsPhone.getBusinessPrimary();
                    // read demographics.phone.home_primary
                    demographicsPhoneHomePrimary = demographicsPhone.getHomePrimary();
                }
                if (demographicsGender != null) {
                    // read demographics.gender.description
                    demographicsGenderDescription = demographicsGender.getDescription();
                }
                // Marital status, like gender, is a coded value shown by its description.
                if (demographicsMaritalStatus != null) {
                    // read demographics.marital_status.description
                    demographicsMaritalStatusDescription = demographicsMaritalStatus.getDescription();
                }
        }
        // Uses the same mask as the read block, so views are written only when their values were
        // just read. The employer value is written to three views: mboundView9, mboundView16 and
        // mboundView26.
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.activeStatusView, demographicsActive);
            TextViewBindingAdapter.setText(this.mboundView16, demographicsEmployer);
            TextViewBindingAdapter.setText(this.mboundView26, demographicsEmployer);
            TextViewBindingAdapter.setText(this.mboundView3, demographicsId);
            TextViewBindingAdapter.setText(this.mboundView4, demographicsGenderDescription);
            TextViewBindingAdapter.setText(this.mboundView5, demographicsMaritalStatusDescription);
            TextViewBindingAdapter.setText(this.mboundView6, demographicsAddressStringFormat);
            TextViewBindingAdapter.setText(this.mboundView7, demographicsPhoneHomePrimary);
            TextViewBindingAdapter.setText(this.mboundView8, demographicsPhoneBusinessPrimary);
            TextViewBindingAdapter.setText(this.mboundView9, demographicsEmployer);
            TextViewBindingAdapter.setText(this.reportableView, demographicsReportable);
        }
        // Responsible party views. The home number is shown in both mboundView14 and mboundView24,
        // and the business number in both mboundView15 and mboundView25.
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView10, responsiblePartyNameDisplay);
            TextViewBindingAdapter.setText(this.mboundView11, responsiblePartyRelationDescription);
            TextViewBindingAdapter.setText(this.mboundView12, responsiblePartyGenderDescription);
            TextViewBindingAdapter.setText(this.mboundView13, responsiblePartyAddressCityResponsiblePartyAddressAddress1ResponsiblePartyAddressStateResponsiblePartyAddressZip);
            TextViewBindingAdapter.setText(this.mboundView14, responsiblePartyPhoneHomePrimary);
            TextViewBindingAdapter.setText(this.mboundView15, responsiblePartyPhoneBusinessPrimary);
            TextViewBindingAdapter.setText(this.mboundView24, responsiblePartyPhoneHomePrimary);
            TextViewBindingAdapter.setText(this.mboundView25, responsiblePartyPhoneBusinessPrimary);
        }
        // Insurance views, written only when the insurance group was read in this pass.
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView17, insurancePayerNameDescription);
            TextViewBindingAdapter.setText(this.mboundView18, insuranceInsuranceTypeDescription);
            TextViewBindingAdapter.setText(this.mboundView19, insuranceGroupPolicyNumber);
            TextViewBindingAdapter.setText(this.mboundView20, insuranceNameDisplay);
            TextViewBindingAdapter.setText(this.mboundView21, insuranceRelationDescription);
            TextViewBindingAdapter.setText(this.mboundView22, insurancePayerPhoneHomePrimary);
            TextViewBindingAdapter.setText(this.mboundView23, addressAddress1InsuranceAddressStateInsuranceAddressCityInsuranceAddressZip);
        }
    }
}
