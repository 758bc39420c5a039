/*
 * Reads the data element of a response root into a string; getData returns null when the reply has
 * no data element.
 */
package com.selnenix.mobileemr.model.patient.documents;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * One document's content as Base64 text.
 */
@Root(strict = false, name = "response")
@Default(required = false)
public class DocumentResponse {

    private String data;

    public DocumentResponse() {
    }

    public String getData() {
        return data;
    }
}
