package com.selnenix.mobileemr.model.tasks;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * The content of one document page: base64 data and its mime type.
 */
@Root(strict = false)
@Default(required = false)
public class Document {
	private String data;
	private String mime_type;

	public String getData() {
		return data;
	}

	public String getMime_type() {
		return mime_type;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setMime_type(String mime_type) {
		this.mime_type = mime_type;
	}
}
