/*
 * Holds a Name, an ID and an ID_Number as plain strings, read from XML elements of the same names
 * and each left null when absent; unlike its neighbours, it has no Parcelable or data-binding
 * support.
 */
package com.selnenix.mobileemr.model.patient.medication;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public class PIN
{
    private String Name;

    private String ID_Number;

    private String ID;

    public String getID ()
    {
        return ID;
    }

    public String getID_Number ()
    {
        return ID_Number;
    }

    public String getName ()
    {
        return Name;
    }

    public void setID (String ID)
    {
        this.ID = ID;
    }

    public void setID_Number (String ID_Number)
    {
        this.ID_Number = ID_Number;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Name = "+Name+", ID_Number = "+ID_Number+", ID = "+ID+"]";
    }
}
