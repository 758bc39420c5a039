/*
 * Groups one prescription's codes and nested parts (dispense, signetur, date, drug, instructions,
 * provider and pharmacy) for XML mapping by Simple XML, and RxInput holds it. Every field is
 * optional: a missing element leaves its field null, and unknown elements are skipped. There is no
 * parcel support or change notification, so callers build the object through setters and read it
 * through getters.
 */
package com.selnenix.mobileemr.model.patient.medication;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class RxInputPrescription
{
  /**
   * These six strings map to elements of the same names and hold raw text, and no value is checked
   * or parsed here.
   */
  private String StatusCode, InteractionLevel, ChangeMethod, ID, PIN, RefillCode;
  private Dispense Dispense;
  private Signetur Signetur;
  /**
   * The XML element is named Date, while the field and its accessors use MedicationDate. Renaming
   * the field leaves the XML unchanged, but without this annotation the element name would follow
   * the field name.
   */
  @Element(name="Date", required = false)
  private MedicationDate MedicationDate;
  /**
   * The element is named Drug after the field, even though its type is Medication.
   */
  private Medication Drug;
  private Instructions Instructions;
  private RxInputProvider Provider;
  private Pharmacy Pharmacy;

  public RxInputPrescription()
  {
  }

  public String getChangeMethod()
  {
    return ChangeMethod;
  }

  public Dispense getDispense()
  {
    return Dispense;
  }

  public Medication getDrug()
  {
    return Drug;
  }

  public String getID()
  {
    return ID;
  }

  public Instructions getInstructions()
  {
    return Instructions;
  }

  public String getInteractionLevel()
  {
    return InteractionLevel;
  }

  public MedicationDate getMedicationDate()
  {
    return MedicationDate;
  }

  public String getPIN()
  {
    return PIN;
  }

  public Pharmacy getPharmacy()
  {
    return Pharmacy;
  }

  public RxInputProvider getProvider()
  {
    return Provider;
  }

  public String getRefillCode()
  {
    return RefillCode;
  }

  public Signetur getSignetur()
  {
    return Signetur;
  }

  public String getStatusCode()
  {
    return StatusCode;
  }

  public void setChangeMethod(String ChangeMethod)
  {
    this.ChangeMethod = ChangeMethod;
  }

  public void setDispense(Dispense Dispense)
  {
    this.Dispense = Dispense;
  }

  public void setDrug(Medication Drug)
  {
    this.Drug = Drug;
  }

  public void setID(String ID)
  {
    this.ID = ID;
  }

  public void setInstructions(Instructions Instructions)
  {
    this.Instructions = Instructions;
  }

  public void setInteractionLevel(String InteractionLevel)
  {
    this.InteractionLevel = InteractionLevel;
  }

  public void setMedicationDate(MedicationDate MedicationDate)
  {
    this.MedicationDate = MedicationDate;
  }

  public void setPIN(String PIN)
  {
    this.PIN = PIN;
  }

  public void setPharmacy(Pharmacy Pharmacy)
  {
    this.Pharmacy = Pharmacy;
  }

  public void setProvider(RxInputProvider Provider)
  {
    this.Provider = Provider;
  }

  public void setRefillCode(String RefillCode)
  {
    this.RefillCode = RefillCode;
  }

  public void setSignetur(Signetur Signetur)
  {
    this.Signetur = Signetur;
  }

  public void setStatusCode(String StatusCode)
  {
    this.StatusCode = StatusCode;
  }

  @Override
  public String toString()
  {
    // Nested objects appear here through their own toString output.
    return "ClassPojo [StatusCode = " + StatusCode + ", Dispense = " + Dispense + ", InteractionLevel = " + InteractionLevel + ", Signetur = " + Signetur + ", ChangeMethod = " + ChangeMethod + ", MedicationDate = " + MedicationDate + ", Drug = " + Drug + ", ID = " + ID + ", Instructions = " + Instructions + ", PIN = " + PIN + ", RefillCode = " + RefillCode + ", Provider = " + Provider + ", Pharmacy = " + Pharmacy + "]";
  }
}
