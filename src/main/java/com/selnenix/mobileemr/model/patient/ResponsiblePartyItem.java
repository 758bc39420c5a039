/*
 * Holds one responsible party read by Simple XML: name, address, relation, phone and gender. Each
 * field maps to an optional element, and strict = false ignores unknown ones, so any getter
 * returns null when the reply leaves its element out.
 */
package com.selnenix.mobileemr.model.patient;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * The person responsible for the patient's account, from the summary's responsible_party_list.
 */
@Root(strict = false)
@Default(required = false)
public class ResponsiblePartyItem {

    private Name name;
    private Address address;
    private ISCode relation;
    private Phone phone;
    private ISCode gender;

    public ResponsiblePartyItem() {
    }

    public Name getName() {
        return name;
    }

    public Address getAddress() {
        return address;
    }

    public ISCode getRelation() {
        return relation;
    }

    public Phone getPhone() {
        return phone;
    }

    public ISCode getGender() {
        return gender;
    }
}
