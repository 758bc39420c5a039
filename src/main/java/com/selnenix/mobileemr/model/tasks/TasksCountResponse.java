/*
 * Maps an XML element named response to four count groups, one per task kind. Each group is parsed
 * into a TasksCount from the child element of the same name.
 */
package com.selnenix.mobileemr.model.tasks;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(name = "response", strict = false)
public class TasksCountResponse {

    /**
     * A group absent from the reply leaves its field null, so these getters can return null.
     */
    private TasksCount document_review;
    private TasksCount reminder;
    private TasksCount result;
    private TasksCount superbill;

    public TasksCount getDocument_review() {
        return document_review;
    }

    public TasksCount getReminder() {
        return reminder;
    }

    public TasksCount getResult() {
        return result;
    }

    public TasksCount getSuperbill() {
        return superbill;
    }

    public void setDocument_review(TasksCount document_review) {
        this.document_review = document_review;
    }

    public void setReminder(TasksCount reminder) {
        this.reminder = reminder;
    }

    public void setResult(TasksCount result) {
        this.result = result;
    }

    public void setSuperbill(TasksCount superbill) {
        this.superbill = superbill;
    }
}
