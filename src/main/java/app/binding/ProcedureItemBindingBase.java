/*
 * Declares the view references and a ProcedureItem variable for a procedure layout: a list, two
 * layouts, three text views and four edit fields. The constructor only stores the views it is
 * given and passes the observer slot count on to ViewDataBinding. Binding the procedure is left to
 * setProcedure in a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.model.patient.billing.ProcedureItem;

public abstract class ProcedureItemBindingBase extends ViewDataBinding {
    // variables
    protected ProcedureItem procedure;
    // views
    public final ListView itemsList;
    public final LinearLayout code;
    public final LinearLayout billingDetails;
    public final TextView codeCodeCity;
    public final TextView description;
    public final TextView fee;
    public final EditText createPatientQuantity;
    public final EditText modifier;
    public final EditText createPatientProviderId;
    public final EditText note;

    /**
     * Views are assigned by position, so a caller must pass them in exactly this order or fields
     * will hold the wrong views.
     */
    protected ProcedureItemBindingBase(Object bindingComponent, View root, int localFieldCount
        , ListView itemsList
        , LinearLayout code
        , LinearLayout billingDetails
        , TextView codeCodeCity
        , TextView description
        , TextView fee
        , EditText createPatientQuantity
        , EditText modifier
        , EditText createPatientProviderId
        , EditText note
    ) {
        super(bindingComponent, root, localFieldCount);
        this.itemsList = itemsList;
        this.code = code;
        this.billingDetails = billingDetails;
        this.codeCodeCity = codeCodeCity;
        this.description = description;
        this.fee = fee;
        this.createPatientQuantity = createPatientQuantity;
        this.modifier = modifier;
        this.createPatientProviderId = createPatientProviderId;
        this.note = note;
    }
    /**
     * A subclass decides how the procedure is stored, observed and written to these views.
     */
    public abstract void setProcedure(ProcedureItem procedure);
}
