package com.selnenix.mobileemr.model.patient.documents;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * A document's thumbnail image as Base64 text.
 */
@Root(strict = false)
@Default(required = false)
public class Thumbnail {

    private String data;

    public Thumbnail() {
    }

    public String getData() {
        return data;
    }
}
