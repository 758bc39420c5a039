/*
 * Holds five optional text fields read from a response root: passed, screen_method, send_subject,
 * legal_ind and message. Each value stays as written in the document, and an absent child gives
 * null.
 */
package com.selnenix.mobileemr.model.telemed;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(name = "response", strict = false)
public class TelemedSendMessageResponse {

    /**
     * passed arrives as text and is not turned into a boolean, so success checks compare strings
     * and must allow for null.
     */
    private String passed;
    private String screen_method;
    private String send_subject;
    private String legal_ind;
    private String message;

    public String getLegal_ind() {
        return legal_ind;
    }

    public String getMessage() {
        return message;
    }

    public String getPassed() {
        return passed;
    }

    public String getScreen_method() {
        return screen_method;
    }

    public String getSend_subject() {
        return send_subject;
    }

    public void setLegal_ind(String legal_ind) {
        this.legal_ind = legal_ind;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPassed(String passed) {
        this.passed = passed;
    }

    public void setScreen_method(String screen_method) {
        this.screen_method = screen_method;
    }

    public void setSend_subject(String send_subject) {
        this.send_subject = send_subject;
    }

    @Override
    public String toString() {
        // Lists all five fields in declaration order, each in quotes, with a null shown as 'null'.
        return "TelemedSendMessageResponse{" +
                "passed='" + passed + '\'' +
                ", screen_method='" + screen_method + '\'' +
                ", send_subject='" + send_subject + '\'' +
                ", legal_ind='" + legal_ind + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
