/*
 * Holds a claim's id, admission date and status, where the status is a nested BillingItem. A claim
 * can be read from XML, shown through Android data binding and passed as a Parcelable. Only
 * setAdmission_date sends a change notification to bound views; the other setters change their
 * fields without notice.
 */
package com.selnenix.mobileemr.model.patient.billing;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class Claim extends BaseObservable implements Parcelable {


    public static final Creator<Claim> CREATOR = new Creator<Claim>() {
        @Override
        public Claim createFromParcel(Parcel in) {
            return new Claim(in);
        }

        @Override
        public Claim[] newArray(int size) {
            return new Claim[size];
        }
    };
    BillingItem status;
    String claim_id;
    String admission_date;

    public Claim() {
    }

    public String getAdmission_date() {
        return admission_date;
    }

    public String getClaim_id() {
        return claim_id;
    }

    public BillingItem getStatus() {
        return status;
    }

    public void setAdmission_date(String admission_date) {
        this.admission_date = admission_date;
        // Notifies data-binding observers under the given property id; without this call, a bound
        // view keeps showing the old date.
        notifyPropertyChanged(2);
    }

    public void setClaim_id(String claim_id) {
        this.claim_id = claim_id;
    }

    public void setStatus(BillingItem status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(claim_id);
        // The nested status is written as a Parcelable between the two strings, so the constructor
        // must read it at the same position using BillingItem's class loader.
        dest.writeParcelable(status, flags);
        dest.writeString(admission_date);
    }

    protected Claim(Parcel in) {
        claim_id = in.readString();
        status = in.readParcelable(BillingItem.class.getClassLoader());
        admission_date = in.readString();
    }
}
