/*
 * Holds the superbill screen's view references and the bound PatientSuperBillResponse that
 * SuperBillBinding fills and writes to. The constructor stores seventeen views in parameter order
 * and passes the observer slot count to ViewDataBinding. setSuperBill is implemented in the
 * subclass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.mobileemr.model.patient.billing.PatientSuperBillResponse;

/**
 * Public final fields give callers direct access to each view, fixed for the binding's lifetime.
 */
public abstract class SuperBillBindingBase extends ViewDataBinding {
    // variables
    protected PatientSuperBillResponse superBill;
    // views
    public final Switch enabled;
    public final TextView admissionDate;
    public final LinearLayout admissionDateRow;
    public final Button submit;
    public final TextView encounterDate;
    public final LinearLayout encounterDateRow;
    public final TextView serviceLocation;
    public final LinearLayout serviceLocationRow;
    public final TextView referring;
    public final LinearLayout referringRow;
    public final TextView rendering;
    public final LinearLayout renderingRow;
    /**
     * cSuperbill is the view SuperBillBinding fills with the superbill name.
     */
    public final TextView cSuperbill;
    public final LinearLayout superbillRow;
    public final Button clinical;
    public final RecyclerView superbillDiagnosesList;
    public final RecyclerView superbillItemsList;

    /**
     * localFieldCount sizes the observer slots kept by ViewDataBinding, and SuperBillBinding
     * passes 5. Each view is assigned by position, so the argument order must match exactly.
     */
    protected SuperBillBindingBase(Object bindingComponent, View root, int localFieldCount
        , Switch enabled
        , TextView admissionDate
        , LinearLayout admissionDateRow
        , Button submit
        , TextView encounterDate
        , LinearLayout encounterDateRow
        , TextView serviceLocation
        , LinearLayout serviceLocationRow
        , TextView referring
        , LinearLayout referringRow
        , TextView rendering
        , LinearLayout renderingRow
        , TextView cSuperbill
        , LinearLayout superbillRow
        , Button clinical
        , RecyclerView superbillDiagnosesList
        , RecyclerView superbillItemsList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.enabled = enabled;
        this.admissionDate = admissionDate;
        this.admissionDateRow = admissionDateRow;
        this.submit = submit;
        this.encounterDate = encounterDate;
        this.encounterDateRow = encounterDateRow;
        this.serviceLocation = serviceLocation;
        this.serviceLocationRow = serviceLocationRow;
        this.referring = referring;
        this.referringRow = referringRow;
        this.rendering = rendering;
        this.renderingRow = renderingRow;
        this.cSuperbill = cSuperbill;
        this.superbillRow = superbillRow;
        this.clinical = clinical;
        this.superbillDiagnosesList = superbillDiagnosesList;
        this.superbillItemsList = superbillItemsList;
    }
    /**
     * SuperBillBinding implements this by registering the response in observer slot 2, storing it,
     * setting a bit present in every mask and requesting a rebind.
     */
    public abstract void setSuperBill(PatientSuperBillResponse superBill);
}
