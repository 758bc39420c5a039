/*
 * Models a user element with ID, Name, RxStatus and VAR strings plus nested Type and PIN elements,
 * all optional and named exactly as the fields. Any absent element leaves its getter returning
 * null.
 */
package com.selnenix.mobileemr.model.patient;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class User {

    private String ID;

    private String Name;

    private String RxStatus;

    private String VAR;

    /**
     * The field has the same name as its class; Simple XML still reads it from a Type element
     * holding ID and Description.
     */
    private Type Type;

    private PIN PIN;

    public String getID ()
    {
        return ID;
    }

    public String getName ()
    {
        return Name;
    }

    public PIN getPIN ()
    {
        return PIN;
    }

    public String getRxStatus ()
    {
        return RxStatus;
    }

    public Type getType ()
    {
        return Type;
    }

    public String getVAR ()
    {
        return VAR;
    }

    public void setID (String ID)
    {
        this.ID = ID;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public void setPIN (PIN PIN)
    {
        this.PIN = PIN;
    }

    public void setRxStatus (String RxStatus)
    {
        this.RxStatus = RxStatus;
    }

    public void setType (Type Type)
    {
        this.Type = Type;
    }

    public void setVAR (String VAR)
    {
        this.VAR = VAR;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Name = "+Name+", RxStatus = "+RxStatus+", VAR = "+VAR+", Type = "+Type+", ID = "+ID+", PIN = "+PIN+"]";
    }
}
