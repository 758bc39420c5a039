/*
 * Represents one coded billing entry with a code, its code type, a description and a code_1 value;
 * it is read from XML and passed between components as a Parcelable. equals and hashCode rest only
 * on code and code_type, so two items with the same pair are equal even when their description or
 * code_1 differ. This matters whenever items are put in sets or matched within lists.
 */
package com.selnenix.mobileemr.model.patient.billing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class BillingItem implements Parcelable {


    public static final Creator<BillingItem> CREATOR = new Creator<BillingItem>() {
        @Override
        public BillingItem createFromParcel(Parcel in) {
            return new BillingItem(in);
        }

        @Override
        public BillingItem[] newArray(int size) {
            return new BillingItem[size];
        }
    };
    private String description;

    private String code_type;

    private String code;

    private String code_1;

    public BillingItem() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        BillingItem that = (BillingItem) o;

        // The comparison handles null: two nulls count as equal, but one null and one value do
        // not.
        if (code != null ? !code.equals(that.code) : that.code != null)
            return false;
        return code_type != null ? code_type.equals(that.code_type) : that.code_type == null;

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals so that equal items hash alike; for example, code and
        // code_type both null give 0.
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + (code_type != null ? code_type.hashCode() : 0);
        return result;
    }

    public String getCode() {
        return code;
    }

    public String getCode_1() {
        return code_1;
    }

    public String getCode_type() {
        return code_type;
    }

    public String getDescription() {
        return description;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCode_1(String code_1) {
        this.code_1 = code_1;
    }

    public void setCode_type(String code_type) {
        this.code_type = code_type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // Prints only code_1 and description, not the two fields that decide equality.
        return "ClassPojo [code_1 = " + code_1 + ", description = " + description + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order code_1, code, code_type, description must stay identical in the Parcel
        // constructor below.
        dest.writeString(code_1);
        dest.writeString(code);
        dest.writeString(code_type);
        dest.writeString(description);
    }

    protected BillingItem(Parcel in) {
        code_1 = in.readString();
        code = in.readString();
        code_type = in.readString();
        description = in.readString();
    }
}
