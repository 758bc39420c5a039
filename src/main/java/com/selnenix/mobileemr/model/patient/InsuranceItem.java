/*
 * Maps one insurance entry from XML into raw strings and nested coded, address, name, phone and
 * signature objects. Nothing is parsed or validated: amounts, percentages and dates stay as the
 * text received, and any absent element leaves its field null. Unlike Demographics it does not
 * implement Parcelable, so it cannot be written to a Parcel as is.
 */
package com.selnenix.mobileemr.model.patient;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)

public class InsuranceItem {

    /**
     * Kept as text with no boolean conversion, so callers decide which values count as required.
     */
    private String auth_required;
    private String company;
    /**
     * Both copay forms are independent strings; the class does not derive one from the other, so
     * either, both or neither may be set.
     */
    private String copay_dollar;
    private String copay_percent;
    private String coverage;
    private String deductible;
    /**
     * Stored exactly as received with no date format enforced; callers parsing it must handle null
     * and whatever format arrives.
     */
    private String effective_start_date;
    private String employer;
    private String group_policy_number;
    /**
     * Coded values arrive as nested elements with their own code, code_type and description
     * children, read through ISCode.
     */
    private ISCode insurance_type;
    /**
     * insured_id and insured_id_value are separate elements mapped independently; nothing here
     * links either one to insured_id_type.
     */
    private String insured_id;
    private ISCode insured_id_type;
    private String insured_id_value;
    /**
     * Patient contact data reuses the same Address, Name and Phone types as Demographics, each
     * read from a nested element.
     */
    private Address patient_address;
    private String patient_email;
    private Name patient_name;
    private Phone patient_phone;
    /**
     * The payer group mirrors the patient group, except that the payer name is a coded ISCode
     * rather than a Name.
     */
    private Address payer_address;
    private ISCode payer_name;
    private Phone payer_phone;
    private String preferred_lab;
    private String property_casualty;
    private ISCode relation;
    private SignatureOnFile signature_on_file;

    /**
     * The no-argument constructor lets the XML reader create the object before filling fields;
     * every field starts null.
     */
    public InsuranceItem() {
    }

    public String getAuth_required() {
        return auth_required;
    }

    public String getCompany() {
        return company;
    }

    public String getCopay_dollar() {
        return copay_dollar;
    }

    public String getCopay_percent() {
        return copay_percent;
    }

    public String getCoverage() {
        return coverage;
    }

    public String getDeductible() {
        return deductible;
    }

    public String getEffective_start_date() {
        return effective_start_date;
    }

    public String getEmployer() {
        return employer;
    }

    public String getGroup_policy_number() {
        return group_policy_number;
    }

    public ISCode getInsurance_type() {
        return insurance_type;
    }

    public String getInsured_id() {
        return insured_id;
    }

    public ISCode getInsured_id_type() {
        return insured_id_type;
    }

    public String getInsured_id_value() {
        return insured_id_value;
    }

    public Address getPatient_address() {
        return patient_address;
    }

    public String getPatient_email() {
        return patient_email;
    }

    public Name getPatient_name() {
        return patient_name;
    }

    public Phone getPatient_phone() {
        return patient_phone;
    }

    public Address getPayer_address() {
        return payer_address;
    }

    public ISCode getPayer_name() {
        return payer_name;
    }

    public Phone getPayer_phone() {
        return payer_phone;
    }

    public String getPreferred_lab() {
        return preferred_lab;
    }

    public String getProperty_casualty() {
        return property_casualty;
    }

    public ISCode getRelation() {
        return relation;
    }

    public SignatureOnFile getSignature_on_file() {
        return signature_on_file;
    }

    /**
     * Setters store the given reference without copying, so later changes to a passed nested
     * object show through this item.
     */
    public void setAuth_required(String auth_required) {
        this.auth_required = auth_required;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCopay_dollar(String copay_dollar) {
        this.copay_dollar = copay_dollar;
    }

    public void setCopay_percent(String copay_percent) {
        this.copay_percent = copay_percent;
    }

    public void setCoverage(String coverage) {
        this.coverage = coverage;
    }

    public void setDeductible(String deductible) {
        this.deductible = deductible;
    }

    public void setEffective_start_date(String effective_start_date) {
        this.effective_start_date = effective_start_date;
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public void setGroup_policy_number(String group_policy_number) {
        this.group_policy_number = group_policy_number;
    }

    public void setInsurance_type(ISCode insurance_type) {
        this.insurance_type = insurance_type;
    }

    public void setInsured_id(String insured_id) {
        this.insured_id = insured_id;
    }

    public void setInsured_id_type(ISCode insured_id_type) {
        this.insured_id_type = insured_id_type;
    }

    public void setInsured_id_value(String insured_id_value) {
        this.insured_id_value = insured_id_value;
    }

    public void setPatient_address(Address patient_address) {
        this.patient_address = patient_address;
    }

    public void setPatient_email(String patient_email) {
        this.patient_email = patient_email;
    }

    public void setPatient_name(Name patient_name) {
        this.patient_name = patient_name;
    }

    public void setPatient_phone(Phone patient_phone) {
        this.patient_phone = patient_phone;
    }

    public void setPayer_address(Address payer_address) {
        this.payer_address = payer_address;
    }

    public void setPayer_name(ISCode payer_name) {
        this.payer_name = payer_name;
    }

    public void setPayer_phone(Phone payer_phone) {
        this.payer_phone = payer_phone;
    }

    public void setPreferred_lab(String preferred_lab) {
        this.preferred_lab = preferred_lab;
    }

    public void setProperty_casualty(String property_casualty) {
        this.property_casualty = property_casualty;
    }

    public void setRelation(ISCode relation) {
        this.relation = relation;
    }

    public void setSignature_on_file(SignatureOnFile signature_on_file) {
        this.signature_on_file = signature_on_file;
    }
}
