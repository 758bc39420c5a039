/*
 * Holds three provider strings (Rendering, Prescriber and PrescriberID) mapped from XML elements
 * of the same names, and makes the object Parcelable. A missing element leaves its field null.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class RxInputProvider implements Parcelable
{
  /**
   * Rendering here is a plain String, not the Rendering class.
   */
  private String Rendering, Prescriber, PrescriberID;

  public RxInputProvider()
  {
  }

  public String getPrescriber()
  {
    return Prescriber;
  }

  public String getPrescriberID()
  {
    return PrescriberID;
  }

  public String getRendering()
  {
    return Rendering;
  }

  public void setPrescriber(String Prescriber)
  {
    this.Prescriber = Prescriber;
  }

  public void setPrescriberID(String PrescriberID)
  {
    this.PrescriberID = PrescriberID;
  }

  public void setRendering(String Rendering)
  {
    this.Rendering = Rendering;
  }

  @Override
  public String toString()
  {
    return "ClassPojo [ClaimDetail = " + Rendering + ", Prescriber = " + Prescriber + "]";
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // The parcel constructor must read strings in the same order they are written here.
    dest.writeString(this.Prescriber);
  }

  protected RxInputProvider(Parcel in)
  {
    this.Prescriber = in.readString();
  }

  /**
   * Android looks up this public static CREATOR field to rebuild instances from a parcel, and
   * newArray only allocates an array whose slots are all null.
   */
  public static final Parcelable.Creator<RxInputProvider> CREATOR = new Parcelable.Creator<RxInputProvider>()
  {
    @Override
    public RxInputProvider createFromParcel(Parcel source)
    {
      return new RxInputProvider(source);
    }

    @Override
    public RxInputProvider[] newArray(int size)
    {
      return new RxInputProvider[size];
    }
  };
}
