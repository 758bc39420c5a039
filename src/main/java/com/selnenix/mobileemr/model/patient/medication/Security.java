/*
 * Holds three strings, Name, ID_Number and ID, mapped from XML elements of the same names by
 * Simple XML. A missing element leaves its field null, and extra elements are ignored.
 */
package com.selnenix.mobileemr.model.patient.medication;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class Security
{
  private String Name, ID_Number, ID;

  public Security()
  {

  }

  public String getID()
  {
    return ID;
  }

  public String getID_Number()
  {
    return ID_Number;
  }

  public String getName()
  {
    return Name;
  }

  public void setID(String ID)
  {
    this.ID = ID;
  }

  public void setID_Number(String ID_Number)
  {
    this.ID_Number = ID_Number;
  }

  public void setName(String Name)
  {
    this.Name = Name;
  }

  @Override
  public String toString()
  {
    return "ClassPojo [Name = " + Name + ", ID_Number = " + ID_Number + ", ID = " + ID + "]";
  }
}
