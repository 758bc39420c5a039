/*
 * Holds one entry of a document review history parsed from XML: who created the document, its id,
 * name and type, when it was posted, and the review's comment, status code, status description and
 * intended reviewer. Every field is a plain string bound to the child element of the same name.
 * Missing elements leave nulls, and extra elements are ignored. DocumentsHistoryResponse collects
 * these from review_list entries.
 */
package com.selnenix.mobileemr.model.tasks;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required=false)
public class DocumentHistoryItem {

	private String created_by;
	private String document_id;
	private String document_name;
	private String document_type;
	private String posted;
	private String review_comment;
	/**
	 * Code and description arrive as separate elements, and nothing here ties them together, so
	 * one can be present without the other.
	 */
	private String review_status_code;
	private String review_status_description;
	private String to_be_reviewed_by;

	public String getCreated_by() {
		return created_by;
	}

	public String getDocument_id() {
		return document_id;
	}

	public String getDocument_name() {
		return document_name;
	}

	public String getDocument_type() {
		return document_type;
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

	public String getReview_status_description() {
		return review_status_description;
	}

	public String getTo_be_reviewed_by() {
		return to_be_reviewed_by;
	}

	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}

	public void setDocument_id(String document_id) {
		this.document_id = document_id;
	}

	public void setDocument_name(String document_name) {
		this.document_name = document_name;
	}

	public void setDocument_type(String document_type) {
		this.document_type = document_type;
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

	public void setReview_status_description(String review_status_description) {
		this.review_status_description = review_status_description;
	}

	public void setTo_be_reviewed_by(String to_be_reviewed_by) {
		this.to_be_reviewed_by = to_be_reviewed_by;
	}
}
