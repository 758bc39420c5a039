/*
 * Declares the patient information view holder. Three views are public final fields, set once by
 * the constructor. The three model objects are kept in protected fields, which subclasses fill
 * through the abstract setters.
 */
package app.binding;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.InsuranceItem;
import com.selnenix.mobileemr.model.patient.ResponsiblePartyItem;

public abstract class PatientInfoBinding extends ViewDataBinding {
    public final TextView activeStatusView;
    public final TextView reportableView;
    public final TableLayout detailsTable;
    protected Demographics demographics;
    protected ResponsiblePartyItem responsibleParty;
    protected InsuranceItem insurance;

    /**
     * Passes the binding component, root and local field count to ViewDataBinding, then keeps the
     * given status, reportable and table views.
     */
    protected PatientInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView activeStatusView0, TextView reportableView0, TableLayout detailsTable0) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activeStatusView = activeStatusView0;
        this.reportableView = reportableView0;
        this.detailsTable = detailsTable0;
    }
    public abstract void setDemographics(Demographics demographics);
    public abstract void setResponsibleParty(ResponsiblePartyItem customer);
    public abstract void setInsurance(InsuranceItem insurance);
}
