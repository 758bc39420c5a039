/*
 * Simple XML model for phone numbers read from optional other, home and work elements named after
 * the fields; unlike Phone it is not Parcelable and uses different element names.
 */
package com.selnenix.mobileemr.model.patient;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class PhoneNewPatient {
    private String other;
    private String home;
    private String work;

    public String getHome() {
        return home;
    }

    public String getOther() {
        return other;
    }

    public String getWork() {
        return work;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setWork(String work) {
        this.work = work;
    }

    @Override
    public String toString() {
        return "ClassPojo [work = "+work+", home = "+home+", other = "+other+"]";
    }
}
