/*
 * Describes one image belonging to a document: its size, name, mime type, page and id, all kept as
 * strings. It is filled from image_item entries inside DocumentItem's image_list in the XML. It is
 * written to and read from a Parcel as part of that list, with the write and read order fixed to
 * the five fields as declared.
 */
package com.selnenix.mobileemr.model.tasks;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required=false)
public class ImageItem implements Parcelable {
	/**
	 * The size is kept as text, so any numeric use has to parse it and handle null.
	 */
	private String image_data_size;

	private String image_name;

	private String mime_type;

	private String document_page;

	private String image_id;

	/**
	 * Needed for XML parsing, because the Parcel constructor removes the implicit default
	 * constructor.
	 */
	public ImageItem() {
	}

	public String getDocument_page() {
		return document_page;
	}

	public String getImage_data_size() {
		return image_data_size;
	}

	public String getImage_id() {
		return image_id;
	}

	public String getImage_name() {
		return image_name;
	}

	public String getMime_type() {
		return mime_type;
	}

	public void setDocument_page(String document_page) {
		this.document_page = document_page;
	}

	public void setImage_data_size(String image_data_size) {
		this.image_data_size = image_data_size;
	}

	public void setImage_id(String image_id) {
		this.image_id = image_id;
	}

	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}

	public void setMime_type(String mime_type) {
		this.mime_type = mime_type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.image_data_size);
		dest.writeString(this.image_name);
		dest.writeString(this.mime_type);
		dest.writeString(this.document_page);
		dest.writeString(this.image_id);
	}

	/**
	 * Reads back the five strings in exactly the order writeToParcel wrote them. DocumentItem
	 * reaches this through CREATOR when it rebuilds its image list.
	 */
	protected ImageItem(Parcel in) {
		this.image_data_size = in.readString();
		this.image_name = in.readString();
		this.mime_type = in.readString();
		this.document_page = in.readString();
		this.image_id = in.readString();
	}

	public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
		@Override
		public ImageItem createFromParcel(Parcel source) {
			return new ImageItem(source);
		}

		@Override
		public ImageItem[] newArray(int size) {
			return new ImageItem[size];
		}
	};
}
