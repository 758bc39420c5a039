/*
 * Describes one claim row from a charge search: its ids, first and last dates of service, total
 * charges, a Status, and rendering and service_location parties held as ClaimDetail objects.
 * Simple XML fills every field, including the nested objects. Parceling, however, carries only the
 * five string fields, so an item rebuilt from a Parcel has null status, rendering and
 * service_location. Only setFirst_dos notifies bound views.
 */
package com.selnenix.mobileemr.model.patient.billing;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class ClaimItem extends BaseObservable implements Parcelable {



    public static final Creator<ClaimItem> CREATOR = new Creator<ClaimItem>() {
        @Override
        public ClaimItem createFromParcel(Parcel in) {
            return new ClaimItem(in);
        }

        @Override
        public ClaimItem[] newArray(int size) {
            return new ClaimItem[size];
        }
    };
    private String superbill_id;

    private String last_dos;

    /**
     * Set only by XML parsing or setStatus; writeToParcel does not include it.
     */
    private Status status;

    private String claim_id;

    /**
     * A nested ClaimDetail read from a service_location element; it appears neither in toString
     * nor in the Parcel.
     */
    private ClaimDetail service_location;

    private String first_dos;

    private ClaimDetail rendering;

    private String total_charges;

    public ClaimItem() {
    }

    public String getClaim_id() {
        return claim_id;
    }

    public String getFirst_dos() {
        return first_dos;
    }

    public String getLast_dos() {
        return last_dos;
    }

    public ClaimDetail getRendering() {
        return rendering;
    }

    public ClaimDetail getService_location() {
        return service_location;
    }

    public Status getStatus() {
        return status;
    }

    public String getSuperbill_id() {
        return superbill_id;
    }

    public String getTotal_charges() {
        return total_charges;
    }

    public void setClaim_id(String claim_id) {
        this.claim_id = claim_id;
    }

    public void setFirst_dos(String first_dos) {
        this.first_dos = first_dos;
        // Notifies bound views under the given property id when the first date of service changes;
        // last_dos and the other fields change without notice.
        notifyPropertyChanged(33);
    }

    public void setLast_dos(String last_dos) {
        this.last_dos = last_dos;
    }

    public void setRendering(ClaimDetail rendering) {
        this.rendering = rendering;
    }

    public void setService_location(ClaimDetail service_location) {
        this.service_location = service_location;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setSuperbill_id(String superbill_id) {
        this.superbill_id = superbill_id;
    }

    public void setTotal_charges(String total_charges) {
        this.total_charges = total_charges;
    }

    @Override
    public String toString() {
        // status and rendering print through their own toString methods, and service_location is
        // left out.
        return "ClassPojo [superbill_id = " + superbill_id + ", last_dos = " + last_dos + ", status = " + status + ", claim_id = " + claim_id + ", first_dos = " + first_dos + ", total_charges = " + total_charges + ", rendering = " + rendering + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes five strings in this fixed order, and the Parcel constructor must read the same
        // five in the same order.
        dest.writeString(superbill_id);
        dest.writeString(last_dos);
        dest.writeString(claim_id);
        dest.writeString(first_dos);
        dest.writeString(total_charges);
    }

    /**
     * Leaves status, rendering and service_location null, since writeToParcel never wrote them.
     */
    protected ClaimItem(Parcel in) {
        superbill_id = in.readString();
        last_dos = in.readString();
        claim_id = in.readString();
        first_dos = in.readString();
        total_charges = in.readString();
    }
}
