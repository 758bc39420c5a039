/*
 * Holds one rendering provider's name parts, internal and entity IDs, and NPI, tax and UPIN
 * identifiers, all as optional XML text. Unknown elements are ignored.
 */
package com.selnenix.mobileemr.model.schedule;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class RenderingProviderItem {
    /**
     * Element names match these capitalized field names exactly. Identifiers stay strings, so a
     * value such as 0123 keeps its leading zero.
     */
    private String FirstName, ID, LastName, MiddleName, EntityID,
            NPI, Suffix, TaxID, UPIN;

    public RenderingProviderItem()
    {

    }

    public String getFirstName() {
        return FirstName;
    }

    public String getID() {
        return ID;
    }

    public String getLastName() {
        return LastName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public String getEntityID() {
        return EntityID;
    }

    public String getNPI() {
        return NPI;
    }

    public String getSuffix() {
        return Suffix;
    }

    public String getTaxID() {
        return TaxID;
    }

    public String getUPIN() {
        return UPIN;
    }

    public void setEntityID(String EntityID) {
        this.EntityID = EntityID;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public void setMiddleName(String MiddleName) {
        this.MiddleName = MiddleName;
    }

    public void setNPI(String NPI) {
        this.NPI = NPI;
    }

    public void setSuffix(String Suffix) {
        this.Suffix = Suffix;
    }

    public void setTaxID(String TaxID) {
        this.TaxID = TaxID;
    }

    public void setUPIN(String UPIN) {
        this.UPIN = UPIN;
    }
}
