/*
 * Maps a response root element whose defaults child Simple XML turns into a UserDefaults. Other
 * children are ignored, and a response without defaults leaves getDefaults returning null.
 */
package com.selnenix.mobileemr.model.patient;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
@Default(required = false)
public class UserDefaultsResponse {
    private UserDefaults defaults;

    public UserDefaults getDefaults() {
        return defaults;
    }

    public void setDefaults(UserDefaults defaults) {
        this.defaults = defaults;
    }

    @Override
    public String toString() {
        return "ClassPojo [defaults = " + defaults + "]";
    }
}
