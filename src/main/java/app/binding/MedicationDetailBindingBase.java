/*
 * Holds ten views of a medication detail layout as public final fields, plus the MedicationDetail
 * and Prescription they show as protected fields for subclasses. The constructor passes the
 * binding component, root view and local observable slot count to ViewDataBinding and stores each
 * view as given. Neither model field is assigned here, so a subclass sets both through the
 * abstract setters.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.model.patient.medication.MedicationDetail;
import com.selnenix.mobileemr.model.patient.medication.Prescription;

public abstract class MedicationDetailBindingBase extends ViewDataBinding {

	public final LinearLayout rootLayout;
	public final LinearLayout detailLayout;
	public final LinearLayout instructionsLayout;
	public final EditText prescriberInput;
	public final TextView startDateText;
	public final LinearLayout providerLayout;
	public final TextView statusDescriptionText;
	public final TextView stopDateText;
	public final LinearLayout dateLayout;
	public final LinearLayout statusLayout;
	protected MedicationDetail medicationDetail;
	protected Prescription prescription;

	protected MedicationDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
			LinearLayout rootLayout, LinearLayout detailLayout, LinearLayout instructionsLayout,
			EditText prescriberInput, TextView startDateText, LinearLayout providerLayout,
			TextView statusDescriptionText, TextView stopDateText, LinearLayout dateLayout, LinearLayout statusLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.rootLayout = rootLayout;
		this.detailLayout = detailLayout;
		this.instructionsLayout = instructionsLayout;
		this.prescriberInput = prescriberInput;
		this.startDateText = startDateText;
		this.providerLayout = providerLayout;
		this.statusDescriptionText = statusDescriptionText;
		this.stopDateText = stopDateText;
		this.dateLayout = dateLayout;
		this.statusLayout = statusLayout;
	}

	/**
	 * Both setters are abstract, so a concrete subclass must implement both even if its layout
	 * reads only one object.
	 */
	public abstract void setDetail(MedicationDetail detail);

	public abstract void setPrescription(Prescription prescription);
}
