/*
 * Mutable row describing one stored patient document: creation date text, type, folder, image,
 * group page values, file size, user id and the list of reviewers as EDocumentReviewer objects,
 * plus an isHeader flag that has no accessor and is set through the field. Several numeric fields
 * are boxed Integers read through int getters, so those getters need the value set first.
 */
package com.selnenix.mobileemr.model.patient.edocument;

import java.util.List;

public class PatientEDocument {
    /**
     * Kept as the raw text given; no date parsing happens here.
     */
    public String dateCreated;
    public String documentTypeDescription;
    public String documentTypeLoinc;
    public String folderDescription;
    public String groupName;
    public String imageName;
    public String userId;
    /**
     * getReviewers and setReviewers hand over the same list reference, so changes made through
     * either side are seen by the other.
     */
    public List<EDocumentReviewer> reviewers;

    /**
     * fileSize, documentTypeId, groupDocumentPage and groupPageCount are boxed and start null;
     * imageId, folderId and patientEntityId are primitives that start at 0.
     */
    public Integer fileSize;
    public Integer documentTypeId;
    public int folderId;
    public Integer groupDocumentPage;
    public Integer groupPageCount;
    public int imageId;
    public int patientEntityId;

    public boolean isHeader;
    public PatientEDocument() {
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getDocumentTypeDescription() {
        return documentTypeDescription;
    }

    /**
     * Unboxes documentTypeId, so it throws NullPointerException if no type id was set;
     * getGroupDocumentPage and getGroupPageCount unbox the same way.
     */
    public int getDocumentTypeId() {
        return documentTypeId;
    }

    public String getDocumentTypeLoinc() {
        return documentTypeLoinc;
    }

    /**
     * Unlike the other boxed fields, this getter returns Integer, so a missing size comes back as
     * null instead of throwing.
     */
    public Integer getFileSize() {
        return fileSize;
    }

    public String getFolderDescription() {
        return folderDescription;
    }

    public int getFolderId() {
        return folderId;
    }

    public int getGroupDocumentPage() {
        return groupDocumentPage;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupPageCount() {
        return groupPageCount;
    }

    public int getImageId() {
        return imageId;
    }

    public String getImageName() {
        return imageName;
    }

    public int getPatientEntityId() {
        return patientEntityId;
    }

    public List<EDocumentReviewer> getReviewers() {
        return reviewers;
    }

    public String getUserId() {
        return userId;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDocumentTypeDescription(String documentTypeDescription) {
        this.documentTypeDescription = documentTypeDescription;
    }

    public void setDocumentTypeId(int documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public void setDocumentTypeLoinc(String documentTypeLoinc) {
        this.documentTypeLoinc = documentTypeLoinc;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFolderDescription(String folderDescription) {
        this.folderDescription = folderDescription;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public void setGroupDocumentPage(int groupDocumentPage) {
        this.groupDocumentPage = groupDocumentPage;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupPageCount(int groupPageCount) {
        this.groupPageCount = groupPageCount;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setPatientEntityId(int patientEntityId) {
        this.patientEntityId = patientEntityId;
    }

    public void setReviewers(List<EDocumentReviewer> reviewers) {
        this.reviewers = reviewers;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
