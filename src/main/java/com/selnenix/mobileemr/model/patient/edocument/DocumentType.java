/*
 * Mutable holder pairing a numeric document type id with its description, read and written through
 * public fields or the matching accessors.
 */
package com.selnenix.mobileemr.model.patient.edocument;

public class DocumentType {
    public String description;
    /**
     * Boxed, so null means no id was set.
     */
    public Integer documentTypeId;
    public DocumentType() {
    }

    public String getDescription() {
        return description;
    }
    public Integer getDocumentTypeId() {
        return documentTypeId;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setDocumentTypeId(Integer documentTypeId) {
        this.documentTypeId = documentTypeId;
    }
}
