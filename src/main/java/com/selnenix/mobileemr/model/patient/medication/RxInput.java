/*
 * Pairs a Patient with an RxInputPrescription as the root of an XML document that Simple XML reads
 * or writes. Each field maps to an element of the same name, and either field is null when its
 * element is missing.
 */
package com.selnenix.mobileemr.model.patient.medication;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class RxInput
{
  private Patient Patient;
  private RxInputPrescription Prescription;

  public Patient getPatient()
  {
    return Patient;
  }

  public RxInputPrescription getPrescription()
  {
    return Prescription;
  }

  public void setPatient(Patient Patient)
  {
    this.Patient = Patient;
  }

  public void setPrescription(RxInputPrescription Prescription)
  {
    this.Prescription = Prescription;
  }

  @Override
  public String toString()
  {
    return "ClassPojo [Patient = " + Patient + ", Prescription = " + Prescription + "]";
  }
}
