/*
 * Adapter handed to the picker dialog: labels each DocumentType by its description and, on accept,
 * records the chosen type on the search activity.
 */
package com.selnenix.mobileemr.patient.edocument;

import com.selnenix.mobileemr.model.patient.edocument.DocumentType;

import ui2.ValueLabeler;

class DocumentTypePicker implements ValueLabeler {
	final PatientEDocumentAdvancedSearchActivity activity;

	DocumentTypePicker(PatientEDocumentAdvancedSearchActivity a) {
		activity = a;
	}

	@Override
	public void accept(Object item) {
		this.selectType((DocumentType)item);
	}

	@Override
	public String toLabel(Object item) {
		return this.getTypeLabel((DocumentType)item);
	}

	public String getTypeLabel(DocumentType dt) {
		return dt.getDescription();
	}

	/**
	 * Stores the choice first so the label below and later searches read the same selected type.
	 */
	public void selectType(DocumentType t) {
		activity.selectedDocumentType = t;
		activity.documentTypeText.setText(activity.selectedDocumentType.description);
	}
}
