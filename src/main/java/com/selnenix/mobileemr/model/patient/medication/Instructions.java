/*
 * XML-mapped pair of free-text notes, an internal comment and a pharmacy note, with missing
 * elements left null and unknown elements ignored.
 */
package com.selnenix.mobileemr.model.patient.medication;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public class Instructions {
    private String InternalComment;

    private String PharmacyNote;

    public String getInternalComment() {
        return this.InternalComment;
    }

    public void setInternalComment(String InternalComment) {
        this.InternalComment = InternalComment;
    }

    public String getPharmacyNote() {
        return this.PharmacyNote;
    }

    public void setPharmacyNote(String PharmacyNote) {
        this.PharmacyNote = PharmacyNote;
    }

    /**
     * Prints both notes, showing the literal text null for any that was not set.
     */
    @Override
    public String toString() {
        return "ClassPojo [InternalComment = " + InternalComment + ", PharmacyNote = " + PharmacyNote + "]";
    }
}
