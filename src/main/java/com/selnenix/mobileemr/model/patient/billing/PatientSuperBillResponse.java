/*
 * Holds one parsed superbill response: a superbill, problem, diagnosis, procedure and modifier
 * lists, an encounter date, three claim details and a claim. Simple XML fills the fields from a
 * response element, and Parcelable lets the whole graph pass between Android components.
 * writeToParcel and the Parcel constructor must walk the fields in the same order. The setters for
 * claim, encounter date and the three claim details raise data-binding change events, so views
 * bound to them refresh.
 */
package com.selnenix.mobileemr.model.patient.billing;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false )
@Default(required = false)
public class PatientSuperBillResponse extends BaseObservable implements Parcelable{

	private Superbill superbill;

	/**
	 * Each list reads its entries from inside a named container element. If the container is
	 * missing, the field stays null, and the Parcel round trip keeps it null.
	 */
	@SuppressWarnings("unused")
	@ElementList(entry = "problem_item", name="problem_list", required = false)
	private ArrayList<BillingItem> problem_list;
	@SuppressWarnings("unused")
	@ElementList(entry = "diagnostic_item", name="diagnosis_list", required = false)
	private ArrayList<BillingItem> diagnosis_list;
	@SuppressWarnings("unused")
	@ElementList(entry = "procedure_item", name="procedure_list", required = false)
	private ArrayList<ProcedureItem> procedure_list;
	private String encounter_date;
	@SuppressWarnings("unused")
	@ElementList(entry = "modifier_item", name="modifier_list", required = false)
	private ArrayList<ModifierItem> modifier_list;
    @SuppressWarnings("unused")
	private ClaimDetail rendering;
    private ClaimDetail referring;
    /**
     * Maps from the element service_location, not from the Java field name.
     */
    @SuppressWarnings("unused")
	@Element(name = "service_location",  required = false)
	private ClaimDetail serviceLocation;
	@SuppressWarnings("unused")
	private Claim claim;

	public PatientSuperBillResponse() {
	}

	public Claim getClaim () {
		return claim;
	}

	public ArrayList<BillingItem> getDiagnosis_list () {
		return diagnosis_list;
	}

	public String getEncounter_date () {
		return encounter_date;
	}

	public ArrayList<ModifierItem> getModifier_list () {
		return modifier_list;
	}

	public ArrayList<BillingItem> getProblem_list () {
		return problem_list;
	}

	public ArrayList<ProcedureItem> getProcedure_list () {
		return procedure_list;
	}

	public ClaimDetail getReferring () {
		return referring;
	}

	public ClaimDetail getRendering () {
		return rendering;
	}

	public ClaimDetail getServiceLocation () {
		return serviceLocation;
	}

	public Superbill getSuperbill () {
		return superbill;
	}

	public void setClaim (Claim claim) {
		this.claim = claim;
		// Raises a change event with a numeric binding id. Bound views observing that id then
		// re-read getClaim.
		notifyPropertyChanged(8);
	}

	public void setDiagnosis_list (ArrayList<BillingItem> diagnosis_list) {
		// The list setters and setSuperbill raise no change event, so replacing a list leaves
		// bound views unrefreshed until something else notifies.
		this.diagnosis_list = diagnosis_list;
	}

	public void setEncounter_date (String encounter_date) {
		this.encounter_date = encounter_date;
		notifyPropertyChanged(27);
	}

	public void setModifier_list (ArrayList<ModifierItem> modifier_list) {
		this.modifier_list = modifier_list;
	}

	public void setProblem_list (ArrayList<BillingItem> problem_list) {
		this.problem_list = problem_list;
	}

	public void setProcedure_list (ArrayList<ProcedureItem> procedure_list) {
		this.procedure_list = procedure_list;
	}

	public void setReferring (ClaimDetail referring) {
		this.referring = referring;
		notifyPropertyChanged(81);
	}

	public void setRendering (ClaimDetail rendering) {
		this.rendering = rendering;
		notifyPropertyChanged(86);
	}

	public void setServiceLocation (ClaimDetail serviceLocation) {
		this.serviceLocation = serviceLocation;
		notifyPropertyChanged(96);
	}

	public void setSuperbill (Superbill superbill) {
		this.superbill = superbill;
	}

	@Override
	public String toString () {
		// Prints only superbill, problem_list, encounter_date and rendering. The other fields do
		// not appear in log output.
		return "ClassPojo [superbill = " + superbill + ", problem_list = " + problem_list + ", " +
				"encounter_date = " + encounter_date + ", rendering = " + rendering + "]";
	}

	@Override
	public int describeContents() {
		// Zero tells Parcel that no file descriptors are among the contents.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the Parcel layout. If a field is inserted in one method but not in
		// the Parcel constructor, every later read takes the wrong bytes.
		dest.writeParcelable(this.superbill, flags);
		// writeTypedList writes the size and then each element, and it stores a null list as a
		// marker that createTypedArrayList reads back as null.
		dest.writeTypedList(this.problem_list);
		dest.writeTypedList(this.diagnosis_list);
		dest.writeTypedList(this.procedure_list);
		dest.writeString(this.encounter_date);
		dest.writeParcelable(this.rendering, flags);
		dest.writeParcelable(this.referring, flags);
		dest.writeParcelable(this.serviceLocation, flags);
		dest.writeParcelable(this.claim, flags);
		// Unlike the other lists, modifier_list goes through Java serialization. Every element
		// must therefore be Serializable, or the write throws.
		dest.writeSerializable(this.modifier_list);
	}

	/**
	 * Parcel constructor that reads values in exactly the sequence writeToParcel wrote them.
	 */
	protected PatientSuperBillResponse(Parcel in) {
		this.superbill = in.readParcelable(Superbill.class.getClassLoader());
		this.problem_list = in.createTypedArrayList(BillingItem.CREATOR);
		this.diagnosis_list = in.createTypedArrayList(BillingItem.CREATOR);
		this.procedure_list = in.createTypedArrayList(ProcedureItem.CREATOR);
		this.encounter_date = in.readString();
		this.rendering = in.readParcelable(ClaimDetail.class.getClassLoader());
		this.referring = in.readParcelable(ClaimDetail.class.getClassLoader());
		this.serviceLocation = in.readParcelable(ClaimDetail.class.getClassLoader());
		this.claim = in.readParcelable(Claim.class.getClassLoader());
		// readSerializable returns Object, so an unchecked cast restores the list type.
		this.modifier_list = (ArrayList<ModifierItem>) in.readSerializable();
	}

	/**
	 * Parcelable requires this CREATOR. createFromParcel delegates to the Parcel constructor, and
	 * newArray sizes typed arrays.
	 */
	public static final Parcelable.Creator<PatientSuperBillResponse> CREATOR = new Parcelable.Creator<PatientSuperBillResponse>() {
		@Override
		public PatientSuperBillResponse createFromParcel(Parcel source) {
			return new PatientSuperBillResponse(source);
		}

		@Override
		public PatientSuperBillResponse[] newArray(int size) {
			return new PatientSuperBillResponse[size];
		}
	};
}
