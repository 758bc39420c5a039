/*
 * Holds five plain strings for a signetur: quantity, frequency, dosage and route codes, and free
 * text, each mapped from an XML element of the same name. Unlike Sig, it carries codes as text
 * rather than as RxCode objects, and it has no parcel or binding support.
 */
package com.selnenix.mobileemr.model.patient.medication;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class Signetur
{
  /**
   * Only FreeForm starts as an empty string and the other four start null, so a document without a
   * FreeForm element yields an empty string while the others stay null.
   */
  private String Quantity, FrequencyCode, DosageCode, RouteCode, FreeForm = "";

  public Signetur()
  {

  }

  public String getDosageCode()
  {
    return DosageCode;
  }

  public String getFreeForm()
  {
    return FreeForm;
  }

  public String getFrequencyCode()
  {
    return FrequencyCode;
  }

  public String getQuantity()
  {
    return Quantity;
  }

  public String getRouteCode()
  {
    return RouteCode;
  }

  public void setDosageCode(String DosageCode)
  {
    this.DosageCode = DosageCode;
  }

  public void setFreeForm(String FreeForm)
  {
    this.FreeForm = FreeForm;
  }

  public void setFrequencyCode(String FrequencyCode)
  {
    this.FrequencyCode = FrequencyCode;
  }

  public void setQuantity(String Quantity)
  {
    this.Quantity = Quantity;
  }

  public void setRouteCode(String RouteCode)
  {
    this.RouteCode = RouteCode;
  }

  @Override
  public String toString()
  {
    return "ClassPojo [Quantity = " + Quantity + ", FrequencyCode = " + FrequencyCode + ", DosageCode = " + DosageCode + ", RouteCode = " + RouteCode + ", FreeForm = " + FreeForm + "]";
  }
}
