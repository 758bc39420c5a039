/*
 * Carries a document review id with its review comment and status code, each a string bound to the
 * XML child element of the same name. Missing elements leave nulls, and the status code is stored
 * as received, with no check against any set of values.
 */
package com.selnenix.mobileemr.model.tasks;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required=false)
public class DocumentReviewItem {
	private String document_review_id;
	private String review_comment;
	private String review_status_code;

	public String getDocument_review_id() {
		return document_review_id;
	}

	public String getReview_comment() {
		return review_comment;
	}

	public String getReview_status_code() {
		return review_status_code;
	}

	public void setDocument_review_id(String document_review_id) {
		this.document_review_id = document_review_id;
	}

	public void setReview_comment(String review_comment) {
		this.review_comment = review_comment;
	}

	public void setReview_status_code(String review_status_code) {
		this.review_status_code = review_status_code;
	}
}
