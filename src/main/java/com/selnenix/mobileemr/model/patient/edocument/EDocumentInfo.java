/*
 * Mutable holder for one electronic document: the entity it is filed under, its type and folder
 * ids with their descriptions, the image id and name, and two content fields, documentBase64 and
 * documentUrl. Every field is public and also has a plain getter and setter, with no checks or
 * conversion.
 */
package com.selnenix.mobileemr.model.patient.edocument;

public class EDocumentInfo {
    public String documentTypeDescription;
    public String entityType;
    public String imageName;
    public String documentBase64;

    /**
     * entityId and documentTypeId are boxed and stay null until set, while imageId and folderId
     * are primitives that read 0 when never assigned, so 0 and unset cannot be told apart for
     * those two.
     */
    public Integer entityId;
    public int imageId;
    public Integer documentTypeId;
    public int folderId;

    public String folderDescription;

    public String documentUrl;

    public EDocumentInfo() {
    }

    public String getDocumentBase64() {
        return documentBase64;
    }

    public String getDocumentTypeDescription() {
        return documentTypeDescription;
    }

    public Integer getDocumentTypeId() {
        return documentTypeId;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public Integer getEntityId() {
        return entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getFolderDescription() {
        return folderDescription;
    }

    public int getFolderId() {
        return folderId;
    }

    public int getImageId() {
        return imageId;
    }

    public String getImageName() {
        return imageName;
    }

    public void setDocumentBase64(String documentBase64) {
        this.documentBase64 = documentBase64;
    }

    public void setDocumentTypeDescription(String documentTypeDescription) {
        this.documentTypeDescription = documentTypeDescription;
    }

    public void setDocumentTypeId(Integer documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public void setDocumentUrl(String documentUrl) {
        this.documentUrl = documentUrl;
    }

    public void setEntityId(Integer entityId) {
        this.entityId = entityId;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setFolderDescription(String folderDescription) {
        this.folderDescription = folderDescription;
    }

    /**
     * Takes a primitive, so a folder id cannot be put back to an unset state here; the field only
     * ever holds a number.
     */
    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
