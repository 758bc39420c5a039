/*
 * Maps an XML element onto two strings, ckcc_tooltip and ckcc_type. Elements it does not declare
 * are skipped, and missing ones leave the matching field null.
 */
package com.selnenix.mobileemr.model.patient;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)

public class CKCC {

    String ckcc_tooltip;
    String ckcc_type;

    public String getCkcc_tooltip() {
        return ckcc_tooltip;
    }

    public String getCkcc_type() {
        return ckcc_type;
    }

    public void setCkcc_tooltip(String ckcc_tooltip) {
        this.ckcc_tooltip = ckcc_tooltip;
    }

    public void setCkcc_type(String ckcc_type) {
        this.ckcc_type = ckcc_type;
    }
}
