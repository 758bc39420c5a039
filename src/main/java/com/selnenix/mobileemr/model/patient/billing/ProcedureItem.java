/*
 * Represents one procedure line of a superbill, as read from XML and passed between Android
 * components. It carries text amounts, units and dates, nested billing items for the procedure,
 * pos and tos, twelve numbered diagnosis slots and four modifier strings. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, since that order is the Parcel
 * layout. Only setFrom_date and setModifier_2 through setModifier_4 raise data-binding change
 * events; every other setter changes the value silently.
 */
package com.selnenix.mobileemr.model.patient.billing;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root( strict = false )
@Default(required = false)
public class ProcedureItem extends BaseObservable implements Parcelable {
    /**
     * amount, unit_charge and units stay as raw text with no parsing or check, so callers must
     * convert them before doing arithmetic.
     */
    private String    amount;
    private String    diagnosis_id;
    private String    unit_charge;
    /**
     * Both dates are plain strings. No format is enforced, and nothing checks that to_date falls
     * after from_date.
     */
    private String    to_date;
    private String    fee_type;
    private String    sort_order;
    private String    from_date;
    /**
     * procedure, pos and tos are nested BillingItem elements rather than codes, and each may be
     * null when absent.
     */
    private BillingItem procedure;
    private BillingItem pos;
    private BillingItem tos;
    private String    units;
    /**
     * Diagnoses use twelve fixed numbered fields instead of a list. A thirteenth slot would need a
     * field, getter, setter and matching lines in both writeToParcel and the Parcel constructor.
     */
    private BillingItem diagnosis_1;
    private BillingItem diagnosis_2;
    private BillingItem diagnosis_3;
    private BillingItem diagnosis_4;
    private BillingItem diagnosis_5;
    private BillingItem diagnosis_6;
    private BillingItem diagnosis_7;
    private BillingItem diagnosis_8;
    private BillingItem diagnosis_9;
    private BillingItem diagnosis_10;
    private BillingItem diagnosis_11;
    private BillingItem diagnosis_12;
    /**
     * Modifiers are plain strings, unlike the nested BillingItem diagnosis slots.
     */
    private String     modifier_1;
    private String     modifier_2;
    private String     modifier_3;
    private String     modifier_4;

    /**
     * No-arg constructor that Simple XML uses to create the object before it fills fields by
     * reflection.
     */
    public ProcedureItem() {
    }

    /**
     * Returns the stored text unchanged, which is null when the element was absent.
     */
    public String getAmount() {
        return amount;
    }

    /**
     * The diagnosis getters return the nested item for each slot, and an unused slot gives null.
     */
    public BillingItem getDiagnosis_1(){
        return diagnosis_1;
    }

    public BillingItem getDiagnosis_10(){
        return diagnosis_10;
    }

    public BillingItem getDiagnosis_11(){
        return diagnosis_11;
    }

    public BillingItem getDiagnosis_12(){
        return diagnosis_12;
    }

    public BillingItem getDiagnosis_2(){
        return diagnosis_2;
    }

    public BillingItem getDiagnosis_3(){
        return diagnosis_3;
    }

    public BillingItem getDiagnosis_4(){
        return diagnosis_4;
    }

    public BillingItem getDiagnosis_5(){
        return diagnosis_5;
    }

    public BillingItem getDiagnosis_6(){
        return diagnosis_6;
    }

    public BillingItem getDiagnosis_7(){
        return diagnosis_7;
    }

    public BillingItem getDiagnosis_8(){
        return diagnosis_8;
    }

    public BillingItem getDiagnosis_9(){
        return diagnosis_9;
    }

    /**
     * diagnosis_id is a separate text field, kept apart from the twelve diagnosis slots.
     */
    public String getDiagnosis_id(){
        return diagnosis_id;
    }

    public String getFee_type() {
        return fee_type;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getModifier_1(){
        return modifier_1;
    }

    public String getModifier_2(){
        return modifier_2;
    }

    public String getModifier_3(){
        return modifier_3;
    }

    public String getModifier_4(){
        return modifier_4;
    }

    public BillingItem getPos() {
        return pos;
    }

    public BillingItem getProcedure() {
        return procedure;
    }

    public String getSort_order() {
        return sort_order;
    }

    public String getTo_date() {
        return to_date;
    }

    public BillingItem getTos() {
        return tos;
    }

    public String getUnit_charge() {
        return unit_charge;
    }

    public String getUnits() {
        return units;
    }

    /**
     * Plain assignment that raises no change event, so bound views do not refresh on their own.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDiagnosis_1(BillingItem diagnosis_1){
        this.diagnosis_1 = diagnosis_1;
    }

    public void setDiagnosis_10(BillingItem diagnosis_10){
        this.diagnosis_10 = diagnosis_10;
    }

    public void setDiagnosis_11(BillingItem diagnosis_11){
        this.diagnosis_11 = diagnosis_11;
    }

    public void setDiagnosis_12(BillingItem diagnosis_12){
        this.diagnosis_12 = diagnosis_12;
    }

    public void setDiagnosis_2(BillingItem diagnosis_2){
        this.diagnosis_2 = diagnosis_2;
    }

    public void setDiagnosis_3(BillingItem diagnosis_3){
        this.diagnosis_3 = diagnosis_3;
    }

    public void setDiagnosis_4(BillingItem diagnosis_4){
        this.diagnosis_4 = diagnosis_4;
    }

    public void setDiagnosis_5(BillingItem diagnosis_5){
        this.diagnosis_5 = diagnosis_5;
    }

    public void setDiagnosis_6(BillingItem diagnosis_6){
        this.diagnosis_6 = diagnosis_6;
    }

    public void setDiagnosis_7(BillingItem diagnosis_7){
        this.diagnosis_7 = diagnosis_7;
    }

    public void setDiagnosis_8(BillingItem diagnosis_8){
        this.diagnosis_8 = diagnosis_8;
    }

    public void setDiagnosis_9(BillingItem diagnosis_9){
        this.diagnosis_9 = diagnosis_9;
    }

    public void setDiagnosis_id(String diagnosis_id){
        this.diagnosis_id = diagnosis_id;
    }

    public void setFee_type(String fee_type) {
        this.fee_type = fee_type;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
        // Raises a binding event for from_date. setTo_date raises none, so a view showing both
        // dates refreshes only when from_date changes.
        notifyPropertyChanged(37);
    }

    public void setModifier_1(String modifier_1){
        // setModifier_1 raises no event, while setModifier_2 through setModifier_4 each notify
        // their own numeric ids.
        this.modifier_1 = modifier_1;
    }

    public void setModifier_2(String modifier_2){
        this.modifier_2 = modifier_2;
        notifyPropertyChanged(55);
    }

    public void setModifier_3(String modifier_3){
        this.modifier_3 = modifier_3;
        notifyPropertyChanged(56);
    }

    public void setModifier_4(String modifier_4){
        this.modifier_4 = modifier_4;
        notifyPropertyChanged(57);
    }

    public void setPos(BillingItem pos) {
        this.pos = pos;
    }


    public void setProcedure(BillingItem procedure) {
        this.procedure = procedure;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public void setTos(BillingItem tos) {
        this.tos = tos;
    }

    public void setUnit_charge(String unit_charge) {
        this.unit_charge = unit_charge;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    @Override
    public String toString() {
        // Prints only amount, diagnosis_id, unit_charge, dates, fee_type, sort_order, procedure
        // and units. The diagnosis slots, pos, tos and modifiers are left out.
        return "ClassPojo [amount = " + amount + ", diagnosis_id = " + diagnosis_id + ", unit_charge" +
                " = " + unit_charge + ", to_date = " + to_date + ", fee_type = " + fee_type + ", " +
                "sort_order = " + sort_order + ", from_date = " + from_date + ", procedure = " +
                procedure + ", units = " + units + "]";
    }

    @Override
    public int describeContents() {
        // Zero means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the Parcel layout: seven strings, then procedure, pos and tos, then
        // units, then diagnoses 1 to 12, then modifiers 1 to 4.
        dest.writeString(this.amount);
        dest.writeString(this.diagnosis_id);
        dest.writeString(this.unit_charge);
        dest.writeString(this.to_date);
        dest.writeString(this.fee_type);
        dest.writeString(this.sort_order);
        dest.writeString(this.from_date);
        // writeParcelable records the class name before the contents. A null item is written as
        // null and read back as null.
        dest.writeParcelable(this.procedure, flags);
        dest.writeParcelable(this.pos, flags);
        dest.writeParcelable(this.tos, flags);
        // units is written between tos and diagnosis_1, so the Parcel constructor has to read it
        // at that same position.
        dest.writeString(this.units);
        dest.writeParcelable(this.diagnosis_1, flags);
        dest.writeParcelable(this.diagnosis_2, flags);
        dest.writeParcelable(this.diagnosis_3, flags);
        dest.writeParcelable(this.diagnosis_4, flags);
        dest.writeParcelable(this.diagnosis_5, flags);
        dest.writeParcelable(this.diagnosis_6, flags);
        dest.writeParcelable(this.diagnosis_7, flags);
        dest.writeParcelable(this.diagnosis_8, flags);
        dest.writeParcelable(this.diagnosis_9, flags);
        dest.writeParcelable(this.diagnosis_10, flags);
        dest.writeParcelable(this.diagnosis_11, flags);
        dest.writeParcelable(this.diagnosis_12, flags);
        dest.writeString(this.modifier_1);
        dest.writeString(this.modifier_2);
        dest.writeString(this.modifier_3);
        dest.writeString(this.modifier_4);
    }

    /**
     * Parcel constructor that rebuilds the fields by reading them in the exact order writeToParcel
     * produced them.
     */
    protected ProcedureItem(Parcel in) {
        this.amount = in.readString();
        this.diagnosis_id = in.readString();
        this.unit_charge = in.readString();
        this.to_date = in.readString();
        this.fee_type = in.readString();
        this.sort_order = in.readString();
        this.from_date = in.readString();
        // Passes BillingItem's class loader so readParcelable can resolve the recorded class name
        // on the receiving side.
        this.procedure = in.readParcelable(BillingItem.class.getClassLoader());
        this.pos = in.readParcelable(BillingItem.class.getClassLoader());
        this.tos = in.readParcelable(BillingItem.class.getClassLoader());
        this.units = in.readString();
        this.diagnosis_1 = in.readParcelable(BillingItem.class.getClassLoader());
        this.diagnosis_2 = in.readParcelable(BillingItem.class.getClassLoader());
        this.diagnosis_3 = in.readParcelable(BillingItem.class.getClassLoader());
        this.diagnosis_4 = in.readParcelable(BillingItem.class.getClassLoader());
        this.diagnosis_5 = in.readParcelable(BillingItem.class.getClassLoader());
        this.diagnosis_6 = in.readParcelable(BillingItem.class.getClassLoader());
        this.diagnosis_7 = in.readParcelable(BillingItem.class.getClassLoader());
        this.diagnosis_8 = in.readParcelable(BillingItem.class.getClassLoader());
        this.diagnosis_9 = in.readParcelable(BillingItem.class.getClassLoader());
        this.diagnosis_10 = in.readParcelable(BillingItem.class.getClassLoader());
        this.diagnosis_11 = in.readParcelable(BillingItem.class.getClassLoader());
        this.diagnosis_12 = in.readParcelable(BillingItem.class.getClassLoader());
        this.modifier_1 = in.readString();
        this.modifier_2 = in.readString();
        this.modifier_3 = in.readString();
        this.modifier_4 = in.readString();
    }

    /**
     * Parcel calls createFromParcel to rebuild an item; newArray supports typed arrays such as
     * those createTypedArrayList fills.
     */
    public static final Creator<ProcedureItem> CREATOR = new Creator<ProcedureItem>() {
        @Override
        public ProcedureItem createFromParcel(Parcel source) {
            return new ProcedureItem(source);
        }

        @Override
        public ProcedureItem[] newArray(int size) {
            return new ProcedureItem[size];
        }
    };
}
