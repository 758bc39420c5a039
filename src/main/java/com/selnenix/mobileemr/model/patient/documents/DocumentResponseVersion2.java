/*
 * Maps a response element holding a document_list of list_item entries into DocumentItemVersion2
 * objects; if the list element is absent, getDocumentItems returns null rather than an empty list.
 */
package com.selnenix.mobileemr.model.patient.documents;

import com.selnenix.mobileemr.model.tasks.DocumentItemVersion2;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "response")
@Default(required = false)
public class DocumentResponseVersion2 {
    @ElementList(entry = "list_item", name = "document_list", required = false)
    private ArrayList<DocumentItemVersion2> documentItems;

    public ArrayList<DocumentItemVersion2> getDocumentItems() {
        return documentItems;
    }

    public void setDocumentItems(ArrayList<DocumentItemVersion2> documentItems) {
        this.documentItems = documentItems;
    }
}
