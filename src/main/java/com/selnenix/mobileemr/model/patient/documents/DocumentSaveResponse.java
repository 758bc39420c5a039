/*
 * Maps the response of a document save with exactly the fields BasicSaveResponse defines, adding
 * none of its own.
 */
package com.selnenix.mobileemr.model.patient.documents;

import com.selnenix.mobileemr.model.BasicSaveResponse;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "response")
@Default(required = false)
public class DocumentSaveResponse extends BasicSaveResponse {
}
