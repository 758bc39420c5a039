/*
 * Identifies one mail user by id and name; MailItem uses it both for each recipient and for the
 * sender. Simple XML fills it with both fields optional, data binding observes the name, and it
 * travels inside the MailItem parcel through CREATOR.
 */
package com.selnenix.mobileemr.model.mail;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Default;

@Default(required = false)
public class Mail_to_item extends BaseObservable implements Parcelable {

    private String security_users_id;

    private String security_users_name;

    public Mail_to_item() {}

    public String getSecurity_users_id() { return security_users_id; }

    public String getSecurity_users_name ()
    {
        return security_users_name;
    }

    public void setSecurity_users_id(String security_users_id) { this.security_users_id = security_users_id; }

    public void setSecurity_users_name (String security_users_name)
    {
        // Only the name notifies observers; changing security_users_id sends no change event to
        // bound views.
        this.security_users_name = security_users_name;
        // data binding field id
        notifyPropertyChanged(95);
    }

    @Override
    public String toString()
    {
        return "ClassPojo [security_users_id = "+security_users_id+", security_users_name = "+security_users_name+"]";
    }

    ///Parcelable
    public static final Parcelable.Creator<Mail_to_item> CREATOR = new Parcelable.Creator<Mail_to_item>() {
        @Override
        public Mail_to_item createFromParcel(Parcel in) {
            return new Mail_to_item(in);
        }

        @Override
        public Mail_to_item[] newArray(int size) {
            return new Mail_to_item[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The id is written before the name, and the Parcel constructor reads them in that same
        // order; either value may be null.
        parcel.writeString(security_users_id);
        parcel.writeString(security_users_name);
    }

    protected Mail_to_item(Parcel in) {
        security_users_id = in.readString();
        security_users_name = in.readString();
    }

}
