/*
 * Represents one document entry that is both parsed from XML and passed between Android components
 * as a Parcelable. On the XML side, fields are filled from child elements of the same name;
 * image_list is read as a wrapped list of ImageItem, and entity as a nested Entity. On the Parcel
 * side, writeToParcel writes the fields in a fixed order, and the protected constructor reads them
 * back in exactly that order, delegating to ImageItem and Entity for their nested parts. CREATOR
 * is how Android reaches that constructor.
 */
package com.selnenix.mobileemr.model.tasks;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required=false)
public class DocumentItem implements Parcelable {

	/**
	 * Required by the Parcelable contract: Android looks up this static field by name to rebuild
	 * instances, and newArray only allocates an array of nulls.
	 */
	public static final Creator<DocumentItem> CREATOR = new Creator<DocumentItem>() {
		@Override
		public DocumentItem createFromParcel(Parcel in) {
			return new DocumentItem(in);
		}

		@Override
		public DocumentItem[] newArray(int size) {
			return new DocumentItem[size];
		}
	};

	private String created_by;
	private String menu_id;
	private String document_save_location;
	private String document_name;
	private String image_id;
	private String sent_to_group;
	private String document_review_id;
	private String document_id;
	/**
	 * Wrapped in an image_list element with image_item entries. If the element is absent in the
	 * XML, the field is null, not an empty list.
	 */
	@ElementList(name = "image_list", entry = "image_item", required = false)
	private ArrayList<ImageItem> image_list;

	/**
	 * Nested Entity; it must stay Parcelable because writeToParcel passes it to writeParcelable.
	 */
	private Entity entity;

	private String posted;

	private String review_status_code;

	private String menu_name_id;

	private String page_count;

	private String mime_type;

	private String document_group_review_id;

	private String document_size;

	private String document_comment;

	private String review_comment;

	/**
	 * Needed for XML parsing, because declaring the Parcel constructor removes the implicit
	 * default constructor the parser would otherwise use to create instances.
	 */
	public DocumentItem() {
	}

	public String getCreated_by() {
		return created_by;
	}

	public String getDocument_comment() {
		return document_comment;
	}

	public String getDocument_group_review_id() {
		return document_group_review_id;
	}

	public String getDocument_id() {
		return document_id;
	}

	public String getDocument_name() {
		return document_name;
	}

	public String getDocument_review_id() {
		return document_review_id;
	}

	public String getDocument_save_location() {
		return document_save_location;
	}

	public String getDocument_size() {
		return document_size;
	}

	public Entity getEntity() {
		return entity;
	}

	public String getImage_id() {
		return image_id;
	}

	public ArrayList<ImageItem> getImage_list() {
		return image_list;
	}

	public String getMenu_id() {
		return menu_id;
	}

	public String getMenu_name_id() {
		return menu_name_id;
	}

	public String getMime_type() {
		return mime_type;
	}

	public String getPage_count() {
		return page_count;
	}

	public String getPosted() {
		return posted;
	}

	public String getReview_comment() {
		return review_comment;
	}

	public String getReview_status_code() {
		return review_status_code;
	}

	public String getSent_to_group() {
		return sent_to_group;
	}

	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}

	public void setDocument_comment(String document_comment) {
		this.document_comment = document_comment;
	}

	public void setDocument_group_review_id(String document_group_review_id) {
		this.document_group_review_id = document_group_review_id;
	}

	public void setDocument_id(String document_id) {
		this.document_id = document_id;
	}

	public void setDocument_name(String document_name) {
		this.document_name = document_name;
	}

	public void setDocument_review_id(String document_review_id) {
		this.document_review_id = document_review_id;
	}

	public void setDocument_save_location(String document_save_location) {
		this.document_save_location = document_save_location;
	}

	public void setDocument_size(String document_size) {
		this.document_size = document_size;
	}

	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	public void setImage_id(String image_id) {
		this.image_id = image_id;
	}

	public void setImage_list(ArrayList<ImageItem> image_list) {
		this.image_list = image_list;
	}

	public void setMenu_id(String menu_id) {
		this.menu_id = menu_id;
	}

	public void setMenu_name_id(String menu_name_id) {
		this.menu_name_id = menu_name_id;
	}

	public void setMime_type(String mime_type) {
		this.mime_type = mime_type;
	}

	public void setPage_count(String page_count) {
		this.page_count = page_count;
	}

	public void setPosted(String posted) {
		this.posted = posted;
	}

	public void setReview_comment(String review_comment) {
		this.review_comment = review_comment;
	}

	public void setReview_status_code(String review_status_code) {
		this.review_status_code = review_status_code;
	}

	public void setSent_to_group(String sent_to_group) {
		this.sent_to_group = sent_to_group;
	}

	/**
	 * Zero means the parcel contents hold no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is the wire format. Each write here is matched by a read at the same
	 * position in the Parcel constructor, so adding, removing or reordering a field must change
	 * both places together; otherwise every later field is read into the wrong slot.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.created_by);
		dest.writeString(this.menu_id);
		dest.writeString(this.document_save_location);
		dest.writeString(this.document_name);
		dest.writeString(this.image_id);
		dest.writeString(this.sent_to_group);
		dest.writeString(this.document_review_id);
		dest.writeString(this.document_id);
		// A typed list of ImageItem, each entry written through its own writeToParcel and read
		// back with ImageItem.CREATOR.
		dest.writeTypedList(this.image_list);
		// writeParcelable records the Entity class name before its contents, so the reader needs a
		// class loader that can resolve Entity.
		dest.writeParcelable(this.entity, flags);
		dest.writeString(this.posted);
		dest.writeString(this.review_status_code);
		dest.writeString(this.menu_name_id);
		dest.writeString(this.page_count);
		dest.writeString(this.mime_type);
		dest.writeString(this.document_group_review_id);
		dest.writeString(this.document_size);
		dest.writeString(this.document_comment);
		dest.writeString(this.review_comment);
	}

	/**
	 * Mirrors writeToParcel field for field and is called through CREATOR when Android unparcels a
	 * DocumentItem.
	 */
	protected DocumentItem(Parcel in) {
		this.created_by = in.readString();
		this.menu_id = in.readString();
		this.document_save_location = in.readString();
		this.document_name = in.readString();
		this.image_id = in.readString();
		this.sent_to_group = in.readString();
		this.document_review_id = in.readString();
		this.document_id = in.readString();
		this.image_list = in.createTypedArrayList(ImageItem.CREATOR);
		// Entity's own class loader is passed so that the class name written by writeParcelable
		// can be resolved.
		this.entity = in.readParcelable(Entity.class.getClassLoader());
		this.posted = in.readString();
		this.review_status_code = in.readString();
		this.menu_name_id = in.readString();
		this.page_count = in.readString();
		this.mime_type = in.readString();
		this.document_group_review_id = in.readString();
		this.document_size = in.readString();
		this.document_comment = in.readString();
		this.review_comment = in.readString();
	}
}
