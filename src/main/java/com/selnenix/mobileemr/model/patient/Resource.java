/*
 * Holds a first and last name read with Simple XML, where unknown elements are skipped and either
 * name may be missing and come back null.
 */
package com.selnenix.mobileemr.model.patient;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * The provider an encounter was with.
 */
@Root(strict = false)
@Default(required = false)
public class Resource {

    private String first;
    private String last;

    public Resource() {
    }

    public String getFirst() {
        return first;
    }

    public String getLast() {
        return last;
    }
}
