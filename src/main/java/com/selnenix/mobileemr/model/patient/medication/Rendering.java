/*
 * Holds a Name and four strings read from XML by Simple XML, lets bound views observe it as a
 * BaseObservable, and passes it between Android components as a Parcelable. A missing XML element
 * leaves its field null, and unknown elements are ignored. The parcel constructor must read fields
 * in the same order that writeToParcel writes them: Name, Value, EPrescriber, NPI, ID.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class Rendering extends BaseObservable implements Parcelable
{
  private Name Name;
  private String Value, EPrescriber, NPI, ID;

  public Rendering()
  {
  }

  public String getEPrescriber()
  {
    return EPrescriber;
  }

  public String getID()
  {
    return ID;
  }

  public String getNPI()
  {
    return NPI;
  }

  public Name getName()
  {
    return Name;
  }

  public String getValue()
  {
    return Value;
  }

  public void setEPrescriber(String EPrescriber)
  {
    this.EPrescriber = EPrescriber;
  }

  public void setID(String ID)
  {
    this.ID = ID;
  }

  public void setNPI(String NPI)
  {
    this.NPI = NPI;
  }

  public void setName(Name Name)
  {
    this.Name = Name;
    // Only this setter notifies data binding, so views bound to Value, EPrescriber, NPI or ID do
    // not refresh when those setters run.
    notifyPropertyChanged(58);
  }

  public void setValue(String Value)
  {
    this.Value = Value;
  }

  @Override
  public String toString()
  {
    return "ClassPojo [Name = " + Name + ", Value = " + Value + ", EPrescriber = " + EPrescriber + ", NPI = " + NPI + ", ID = " + ID + "]";
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // Name is written as a nested Parcelable, so a null Name is written as null and read back as
    // null.
    dest.writeParcelable(this.Name, flags);
    dest.writeString(this.Value);
    dest.writeString(this.EPrescriber);
    dest.writeString(this.NPI);
    dest.writeString(this.ID);
  }

  protected Rendering(Parcel in)
  {
    // Name's own class loader is passed so that readParcelable can recreate the nested object.
    this.Name = in.readParcelable(Name.class.getClassLoader());
    this.Value = in.readString();
    this.EPrescriber = in.readString();
    this.NPI = in.readString();
    this.ID = in.readString();
  }

  public static final Parcelable.Creator<Rendering> CREATOR = new Parcelable.Creator<Rendering>()
  {
    @Override
    public Rendering createFromParcel(Parcel source)
    {
      return new Rendering(source);
    }

    @Override
    public Rendering[] newArray(int size)
    {
      return new Rendering[size];
    }
  };
}
