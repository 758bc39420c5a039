/*
 * Holds a user's default settings as Simple XML maps them from a defaults element: a location
 * item, a provider item, a resource default, the user, and a scheduled resource eid. Because
 * strict = false, child elements with no matching field are skipped. Because of @Default(required
 * = false), each field binds to a child element of the same name and stays null when that element
 * is absent.
 */
package com.selnenix.mobileemr.model.patient;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public class UserDefaults {
    /**
     * Element names match the field names letter for letter, so renaming a field such as
     * LocationDefault changes which XML element it reads.
     */
    private UserDefaultItem LocationDefault;

    private UserDefaultItem ProviderDefault;

    private com.selnenix.mobileemr.model.patient.ResourceDefault ResourceDefault;

    private com.selnenix.mobileemr.model.patient.User User;

    /**
     * Bound from an element named scheduled_resource_eid and kept as the raw string from the
     * response.
     */
    private String scheduled_resource_eid;

    public UserDefaultItem getLocationDefault() {
        return LocationDefault;
    }

    public UserDefaultItem getProviderDefault() {
        return ProviderDefault;
    }

    public com.selnenix.mobileemr.model.patient.ResourceDefault getResourceDefault() {
        return ResourceDefault;
    }

    public String getScheduled_resource_eid() {
        return scheduled_resource_eid;
    }

    public com.selnenix.mobileemr.model.patient.User getUser() {
        return User;
    }

    public void setLocationDefault(UserDefaultItem LocationDefault) {
        this.LocationDefault = LocationDefault;
    }

    public void setProviderDefault(UserDefaultItem ProviderDefault) {
        this.ProviderDefault = ProviderDefault;
    }

    public void setResourceDefault(com.selnenix.mobileemr.model.patient.ResourceDefault ResourceDefault) {
        this.ResourceDefault = ResourceDefault;
    }

    public void setScheduled_resource_eid(String scheduled_resource_eid) {
        this.scheduled_resource_eid = scheduled_resource_eid;
    }

    public void setUser(com.selnenix.mobileemr.model.patient.User User) {
        this.User = User;
    }

    @Override
    public String toString() {
        return "ClassPojo [ResourceDefault = " + ResourceDefault + ", UserDefaultItem = " + ProviderDefault + ", User = " + User + ", scheduled_resource_eid = " + scheduled_resource_eid + "]";
    }
}
