/*
 * Binds a response root whose document_list element holds list_item entries, each parsed into a
 * DocumentItem.
 */
package com.selnenix.mobileemr.model.tasks;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
@Default(required=false)
public class DocumentsList {
	
	/**
	 * Uses the same entry name as the history response but a different wrapper name. A missing
	 * document_list yields null.
	 */
	@ElementList(name = "document_list", entry = "list_item", required = false)
	private ArrayList<DocumentItem> documentItems;

	public ArrayList<DocumentItem> getDocumentItems() {
		return documentItems;
	}

	public void setDocumentItems(ArrayList<DocumentItem> documentItems) {
		this.documentItems = documentItems;
	}

}
