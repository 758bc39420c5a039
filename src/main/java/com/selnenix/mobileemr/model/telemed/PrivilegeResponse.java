/*
 * Reads a response root that holds one nested privilege element, reached through getPrivilege.
 */
package com.selnenix.mobileemr.model.telemed;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(name = "response", strict = false)
public class PrivilegeResponse {

    @Element(name = "privilege")
    Privilege privilege;

    public Privilege getPrivilege() {
        return privilege;
    }

    public void setPrivilege(Privilege privilege) {
        this.privilege = privilege;
    }
}
