/*
 * Pairs an ID with a Description, both optional strings read from elements named exactly as the
 * capitalized fields; User holds one of these in its Type field.
 */
package com.selnenix.mobileemr.model.patient;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class Type {

    private String ID;

    private String Description;

    public String getDescription ()
    {
        return Description;
    }

    public String getID ()
    {
        return ID;
    }

    public void setDescription (String Description)
    {
        this.Description = Description;
    }

    public void setID (String ID)
    {
        this.ID = ID;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Description = "+Description+", ID = "+ID+"]";
    }
}
