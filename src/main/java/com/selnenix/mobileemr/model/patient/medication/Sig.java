/*
 * Holds three strings and three RxCode values named Dosage, Frequency and Route, read from XML and
 * observable through data binding. It travels between components as a Parcelable, and each RxCode
 * is nested through its own CREATOR. writeToParcel and the parcel constructor must keep the same
 * mixed order of strings and parcelables, because otherwise a read would take a string where a
 * parcelable sits.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class Sig extends BaseObservable implements Parcelable
{
  private String Quantity, Display, FreeForm;
  private RxCode Dosage, Frequency, Route;

  public Sig()
  {
  }

  public String getDisplay()
  {
    return Display;
  }

  public RxCode getDosage()
  {
    return Dosage;
  }

  public String getFreeForm()
  {
    return FreeForm;
  }

  public RxCode getFrequency()
  {
    return Frequency;
  }

  public String getQuantity()
  {
    return Quantity;
  }

  public RxCode getRoute()
  {
    return Route;
  }

  public void setDisplay(String Display)
  {
    this.Display = Display;
  }

  public void setDosage(RxCode Dosage)
  {
    this.Dosage = Dosage;
  }

  public void setFreeForm(String FreeForm)
  {
    this.FreeForm = FreeForm;
    // Only FreeForm, Frequency and Quantity notify bound views, so setting Display, Dosage or
    // Route does not refresh the UI.
    notifyPropertyChanged(35);
  }

  public void setFrequency(RxCode Frequency)
  {
    this.Frequency = Frequency;
    notifyPropertyChanged(36);
  }

  public void setQuantity(String Quantity)
  {
    this.Quantity = Quantity;
    notifyPropertyChanged(78);
  }

  public void setRoute(RxCode Route)
  {
    this.Route = Route;
  }

  @Override
  public String toString()
  {
    return "ClassPojo [Quantity = " + Quantity + ", Display = " + Display + ", Dosage = " + Dosage + ", FreeForm = " + FreeForm + ", Frequency = " + Frequency + ", Route = " + Route + "]";
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.Quantity);
    dest.writeString(this.Display);
    // Each RxCode goes through writeParcelable, which records its class so it can be rebuilt, and
    // a null code is restored as null.
    dest.writeParcelable(this.Dosage, flags);
    dest.writeString(this.FreeForm);
    dest.writeParcelable(this.Frequency, flags);
    dest.writeParcelable(this.Route, flags);
  }

  protected Sig(Parcel in)
  {
    this.Quantity = in.readString();
    this.Display = in.readString();
    // Passing RxCode's class loader lets readParcelable find the class recorded in the parcel.
    this.Dosage = in.readParcelable(RxCode.class.getClassLoader());
    this.FreeForm = in.readString();
    this.Frequency = in.readParcelable(RxCode.class.getClassLoader());
    this.Route = in.readParcelable(RxCode.class.getClassLoader());
  }

  public static final Parcelable.Creator<Sig> CREATOR = new Parcelable.Creator<Sig>()
  {
    @Override
    public Sig createFromParcel(Parcel source)
    {
      return new Sig(source);
    }

    @Override
    public Sig[] newArray(int size)
    {
      return new Sig[size];
    }
  };
}
