/*
 * Holds one screen_name and value pair read from a privilege element; both package-private fields
 * are bound by name, are optional, and stay null when their elements are absent.
 */
package com.selnenix.mobileemr.model.telemed;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class Privilege {

    String screen_name;
    String value;

    public String getScreen_name() {
        return screen_name;
    }

    public String getValue() {
        return value;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
