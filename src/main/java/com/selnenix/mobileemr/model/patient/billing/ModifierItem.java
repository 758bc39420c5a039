/*
 * Holds a single modifier string read from an XML element of the same name; it implements
 * Serializable rather than Parcelable, so it travels through Java serialization.
 */
package com.selnenix.mobileemr.model.patient.billing;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class ModifierItem implements Serializable {


    String modifier;

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }
}
