/*
 * Pairs a Security record with a PIN record, each mapped from an XML element of the same name. A
 * missing element leaves its field null, and unknown elements are ignored.
 */
package com.selnenix.mobileemr.model.patient.medication;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class User
{
  private Security Security;
  private PIN PIN;

  public User()
  {
  }

  public PIN getPIN()
  {
    return PIN;
  }

  public Security getSecurity()
  {
    return Security;
  }

  public void setPIN(PIN PIN)
  {
    this.PIN = PIN;
  }

  public void setSecurity(Security Security)
  {
    this.Security = Security;
  }

  @Override
  public String toString()
  {
    return "ClassPojo [Security = " + Security + ", PIN = " + PIN + "]";
  }
}
