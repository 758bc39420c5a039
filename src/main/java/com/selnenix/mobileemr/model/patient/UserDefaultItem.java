/*
 * Carries Name, EPrescriber, NPI, ID, ReverseName and ServiceLocationID as optional strings that
 * Simple XML reads from elements named exactly as the capitalized fields.
 */
package com.selnenix.mobileemr.model.patient;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class UserDefaultItem {

    private String Name;

    private String EPrescriber;

    private String NPI;

    private String ID;

    private String ReverseName;

    private String ServiceLocationID;

    public String getEPrescriber ()
    {
        return EPrescriber;
    }

    public String getID ()
    {
        return ID;
    }

    public String getNPI ()
    {
        return NPI;
    }

    public String getName ()
    {
        return Name;
    }

    public String getReverseName ()
    {
        return ReverseName;
    }

    public String getServiceLocationID() {
        return ServiceLocationID;
    }

    public void setEPrescriber (String EPrescriber)
    {
        this.EPrescriber = EPrescriber;
    }

    public void setID (String ID)
    {
        this.ID = ID;
    }

    public void setNPI (String NPI)
    {
        this.NPI = NPI;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public void setReverseName (String ReverseName)
    {
        this.ReverseName = ReverseName;
    }

    /**
     * The parameter name starts in lowercase, so the plain assignment sets the field without this,
     * and the XML element is still ServiceLocationID.
     */
    public void setServiceLocationID(String serviceLocationID) {
        ServiceLocationID = serviceLocationID;
    }

    @Override
    public String toString()
    {
        // Leaves out ServiceLocationID.
        return "ClassPojo [Name = "+Name+", EPrescriber = "+EPrescriber+", NPI = "+NPI+", ID = "+ID+", ReverseName = "+ReverseName+"]";
    }
}
