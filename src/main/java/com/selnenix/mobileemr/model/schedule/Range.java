/*
 * Holds a pattern and a start value as text, both optional, each bound to an element of the same
 * name and left null when absent.
 */
package com.selnenix.mobileemr.model.schedule;

import org.simpleframework.xml.Default;

@Default(required = false)
public class Range {
    private String pattern, start;

    public String getPattern() {
        return pattern;
    }

    public String getStart() {
        return start;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setStart(String start) {
        this.start = start;
    }
}
