/*
 * Holds the single demo_data string that Simple XML reads from a response root element; unknown
 * elements are skipped and an absent demo_data stays null.
 */
package com.selnenix.mobileemr.model.login;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(name = "response", strict = false)
public class DemoResponse {

    String demo_data;


    public String getDemo_data() {
        return demo_data;
    }

    public void setDemo_data(String demo_data) {
        this.demo_data = demo_data;
    }

}
