/*
 * Represents one patient document entry as parsed from XML, with metadata such as name, size,
 * type, location, creation time, comment and an optional thumbnail. It is observable for data
 * binding: the setters for the comment, the communication user and its display text notify
 * listeners, while the other setters change fields silently. It also travels between Android
 * components as a Parcelable, but only nine string fields go through the parcel, written and read
 * in one fixed order.
 */
package com.selnenix.mobileemr.model.patient.documents;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

@Default(required = false)
@Root(strict = false)
public class DocumentListItem extends BaseObservable implements Parcelable {

    /**
     * Defaults to an empty string so a document parsed without a comment gives "" rather than
     * null; the Parcel constructor overwrites it with whatever was written, which may be null.
     */
    private String document_comment = "";
    private String creation_date_time;
    private Thumbnail thumbnail;
    private String location;
    private String location_id;

    private String document_name;
    private String document_id;
    private String document_size;
    private String headshot;
    private String document_type;
    private String data;

    private String communication_user;
    /**
     * Excluded from XML mapping and not written to the parcel, so it holds a value only after
     * setCommunicationUserDisplay is called on this instance.
     */
    @Transient
    private String communicationUserDisplay;

    /**
     * Reads the nine strings in exactly the order writeToParcel writes them; thumbnail, headshot,
     * data and communicationUserDisplay are not restored and stay null.
     */
    protected DocumentListItem(Parcel in) {
        this.creation_date_time = in.readString();
        this.document_name = in.readString();
        this.document_id = in.readString();
        this.document_size = in.readString();
        this.document_comment = in.readString();
        this.location = in.readString();
        this.location_id = in.readString();
        this.document_type = in.readString();
        this.communication_user = in.readString();
    }

    public static final Parcelable.Creator<DocumentListItem> CREATOR = new Parcelable.Creator<DocumentListItem>() {
        @Override
        public DocumentListItem createFromParcel(Parcel source) {
            return new DocumentListItem(source);
        }

        @Override
        public DocumentListItem[] newArray(int size) {
            return new DocumentListItem[size];
        }
    };

    public String getCommunicationUserDisplay() {
        return communicationUserDisplay;
    }

    public String getCommunication_user() {
        return communication_user;
    }

    public String getCreation_date_time() {
        return creation_date_time;
    }

    public String getData() {
        return data;
    }

    public String getDocument_comment() {
        return document_comment;
    }

    public String getDocument_id() {
        return document_id;
    }

    public String getDocument_name() {
        return document_name;
    }

    public String getDocument_size() {
        return document_size;
    }

    public String getDocument_type() {
        return document_type;
    }

    public String getHeadshot() {
        return headshot;
    }

    public String getLocation() {
        return location;
    }

    public String getLocation_id() {
        return location_id;
    }

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    /**
     * Notifies bound views after the field changes, so a layout showing the display name refreshes
     * without rebinding.
     */
    public void setCommunicationUserDisplay(String communicationUserDisplay) {
        this.communicationUserDisplay = communicationUserDisplay;
        // generated data binding id of communicationUserDisplay
        notifyPropertyChanged(12);
    }

    public void setCommunication_user(String communication_user) {
        this.communication_user = communication_user;
        // generated data binding id of communication_user
        notifyPropertyChanged(14);

    }

    public void setCreation_date_time(String creation_date_time) {
        this.creation_date_time = creation_date_time;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Like the two communication setters, this one calls notifyPropertyChanged so a bound comment
     * view updates; setters without such a call do not refresh bound views.
     */
    public void setDocument_comment(String document_comment) {
        this.document_comment = document_comment;
        // generated data binding id of document_comment
        notifyPropertyChanged(25);
    }

    public void setDocument_id(String document_id) {
        this.document_id = document_id;
    }

    public void setDocument_name(String document_name) {
        this.document_name = document_name;
    }

    public void setDocument_size(String document_size) {
        this.document_size = document_size;
    }

    public void setDocument_type(String document_type) {
        this.document_type = document_type;
    }

    public void setHeadshot(String headshot) {
        this.headshot = headshot;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public void setThumbnail(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Debug text covering the core document fields; the thumbnail prints through its own toString.
     */
    @Override
    public String toString() {
        return "ClassPojo [creation_date_time = " + creation_date_time + ", thumbnail = " + thumbnail + ", document_name = " + document_name + ", document_id = " + document_id + ", document_size = " + document_size + ", document_comment = " + document_comment + "]";
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the parcel format: adding a field means adding it at the same
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.creation_date_time);
        dest.writeString(this.document_name);
        dest.writeString(this.document_id);
        dest.writeString(this.document_size);
        dest.writeString(this.document_comment);
        dest.writeString(this.location);
        dest.writeString(this.location_id);
        dest.writeString(this.document_type);
        dest.writeString(this.communication_user);
    }

    /**
     * No-argument constructor that Simple XML uses to create the item before filling its fields
     * from the document.
     */
    public DocumentListItem() {
    }
}
