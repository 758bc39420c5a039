/*
 * Folder entry that can be passed between Android components as a Parcelable and compared by
 * value. Equality, hashing and the parcel all use menuId, description and folderPath only, so type
 * and isHeader are dropped on a parcel round trip, coming back as null and false.
 */
package com.selnenix.mobileemr.model.patient.edocument;

import android.os.Parcel;
import android.os.Parcelable;

import util.StringFormatter;

import java.util.Objects;

public class Folder implements Parcelable {
    public Integer menuId;
    public String description;
    public String folderPath;
    public Integer type;

    public boolean isHeader = false;
    public Folder() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Folder that = (Folder) obj;
        // Objects.equals treats two nulls as equal, so two folders whose three fields are all null
        // compare equal.
        return  Objects.equals(this.menuId, that.menuId) && Objects.equals(this.description,that.description) && Objects.equals(this.folderPath, that.folderPath);
    }

    public String getDescription() {
        return description;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public Integer getMenuId() {
        return menuId;
    }

    public String getShortenedFolderPath() { return StringFormatter.shortenPath(this.folderPath); }

    public Integer getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so folders that are equal always get
        // the same hash.
        return Objects.hash(menuId, description, folderPath);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setMenuId(Integer menuId) {
        this.menuId = menuId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a presence byte before the Integer: a menuId of 7 is written as byte 1 then int
        // 7, while null is written as byte 0 alone.
        if (menuId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(menuId);
        }
        dest.writeString(description);
        dest.writeString(folderPath);
    }

    /**
     * Must read in exactly the order writeToParcel writes: presence byte, optional int,
     * description, folderPath; any mismatch shifts every later value.
     */
    protected Folder(Parcel in) {
        if (in.readByte() == 0) {
            menuId = null;
        } else {
            menuId = in.readInt();
        }
        description = in.readString();
        folderPath = in.readString();
    }

    public static final Creator<Folder> CREATOR = new Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel in) {
            return new Folder(in);
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };
}
