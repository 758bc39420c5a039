/*
 * Mutable record of one review entry: the image under review, the user and group named to review
 * it, and a status code with its description.
 */
package com.selnenix.mobileemr.model.patient.edocument;

public class EDocumentReviewer {
    public String groupNameToReview;
    public String reviewStatusCode;
    public String reviewStatusDesc;
    public String userNameToReview;

    /**
     * The ids are stored boxed, so they stay null until a setter runs.
     */
    public Integer groupIdToReview;
    public Integer imageId;
    public Integer userIdToReview;

    public EDocumentReviewer() {
    }

    /**
     * Returns int by unboxing the stored Integer, so it throws NullPointerException if
     * groupIdToReview was never set; getImageId and getUserIdToReview behave the same way.
     */
    public int getGroupIdToReview() {
        return groupIdToReview;
    }

    public String getGroupNameToReview() {
        return groupNameToReview;
    }

    public int getImageId() {
        return imageId;
    }

    public String getReviewStatusCode() {
        return reviewStatusCode;
    }

    public String getReviewStatusDesc() {
        return reviewStatusDesc;
    }

    public int getUserIdToReview() {
        return userIdToReview;
    }

    public String getUserNameToReview() {
        return userNameToReview;
    }

    /**
     * Takes int and boxes it, so these setters can never store null.
     */
    public void setGroupIdToReview(int groupIdToReview) {
        this.groupIdToReview = groupIdToReview;
    }

    public void setGroupNameToReview(String groupNameToReview) {
        this.groupNameToReview = groupNameToReview;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setReviewStatusCode(String reviewStatusCode) {
        this.reviewStatusCode = reviewStatusCode;
    }

    public void setReviewStatusDesc(String reviewStatusDesc) {
        this.reviewStatusDesc = reviewStatusDesc;
    }

    public void setUserIdToReview(int userIdToReview) {
        this.userIdToReview = userIdToReview;
    }

    public void setUserNameToReview(String userNameToReview) {
        this.userNameToReview = userNameToReview;
    }
}
