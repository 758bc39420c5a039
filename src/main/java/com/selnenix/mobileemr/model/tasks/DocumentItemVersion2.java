/*
 * Holds an image id and name plus a nested Document element, all mapped from XML children of the
 * same name; absent elements leave nulls, and unknown ones are ignored.
 */
package com.selnenix.mobileemr.model.tasks;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required=false)
public class DocumentItemVersion2 {

	private String image_id;

	private String image_name;

	private Document document;

	public Document getDocument() {
		return document;
	}

	public String getImage_id() {
		return image_id;
	}

	public String getImage_name() {
		return image_name;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	public void setImage_id(String image_id) {
		this.image_id = image_id;
	}

	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}
}
