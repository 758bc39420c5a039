/*
 * Mutable bundle of filter values: an id and its idType, an optional type id or type code, a file
 * name, a creation cutoff, a row limit, an inactive flag and an array of folder ids. Every field
 * is public with a plain getter and setter and no validation.
 */
package com.selnenix.mobileemr.model.patient.edocument;

public class PatientEDocumentRequest {
    public String dateCreatedSince;
    public String documentTypeLoinc;
    public String fileName;
    /**
     * The row limit is held as text, not a number, so no range check or parsing happens here.
     */
    public String maxRows;
    public Integer idType;
    public Integer showInactive;
    public Integer documentTypeId;
    /**
     * The array is stored and returned as the same reference, so editing it after setFolderIds
     * changes this request.
     */
    public Integer[] folderIds;

    /**
     * Primitive, so it reads 0 until set, unlike the boxed fields, which stay null.
     */
    public int id;

    public PatientEDocumentRequest() {
    }

    public String getDateCreatedSince() {
        return dateCreatedSince;
    }

    public Integer getDocumentTypeId() {
        return documentTypeId;
    }

    public String getDocumentTypeLoinc() {
        return documentTypeLoinc;
    }

    public String getFileName() {
        return fileName;
    }

    public Integer[] getFolderIds() {
        return folderIds;
    }

    public int getId() {
        return id;
    }

    public Integer getIdType() {
        return idType;
    }

    public String getMaxRows() {
        return maxRows;
    }

    public Integer getShowInactive() {
        return showInactive;
    }

    public void setDateCreatedSince(String dateCreatedSince) {
        this.dateCreatedSince = dateCreatedSince;
    }

    public void setDocumentTypeId(Integer documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public void setDocumentTypeLoinc(String documentTypeLoinc) {
        this.documentTypeLoinc = documentTypeLoinc;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFolderIds(Integer[] folderIds) {
        this.folderIds = folderIds;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdType(Integer idType) {
        this.idType = idType;
    }

    public void setMaxRows(String maxRows) {
        this.maxRows = maxRows;
    }

    public void setShowInactive(Integer showInactive) {
        this.showInactive = showInactive;
    }
}
