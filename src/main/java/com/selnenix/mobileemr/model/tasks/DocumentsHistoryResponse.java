/*
 * Binds a response root whose review_list element holds list_item entries, each parsed into a
 * DocumentHistoryItem.
 */
package com.selnenix.mobileemr.model.tasks;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
@Default(required=false)
public class DocumentsHistoryResponse {
	
	/**
	 * A missing review_list leaves documentItems null, not empty, so callers must check it.
	 */
	@ElementList(name = "review_list", entry = "list_item", required = false)
	private ArrayList<DocumentHistoryItem> documentItems;

	public ArrayList<DocumentHistoryItem> getDocumentItems() {
		return documentItems;
	}

	public void setDocumentItems(ArrayList<DocumentHistoryItem> documentItems) {
		this.documentItems = documentItems;
	}
	
}
