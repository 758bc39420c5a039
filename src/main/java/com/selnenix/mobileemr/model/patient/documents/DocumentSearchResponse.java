/*
 * Maps a document search response: each document_item child of document_list becomes a
 * DocumentListItem, and a missing document_list leaves the getter returning null.
 */
package com.selnenix.mobileemr.model.patient.documents;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "response")
@Default(required = false)
public class DocumentSearchResponse {

    @ElementList(entry = "document_item", name = "document_list", required = false)
    private ArrayList<DocumentListItem> document_list;

    public ArrayList<DocumentListItem> getDocument_list() {
        return document_list;
    }

    public void setDocument_list(ArrayList<DocumentListItem> document_list) {
        this.document_list = document_list;
    }
}
