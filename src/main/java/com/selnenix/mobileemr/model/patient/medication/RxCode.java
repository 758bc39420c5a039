/*
 * Holds a code and several descriptive texts, filled from XML by Simple XML, observable through
 * data binding and passed between components as a Parcelable. A missing element leaves its field
 * null. writeToParcel and the parcel constructor share one field order: Description, Message,
 * Code, ShortDescription, LongDescription, Display. A new field must be added at the same position
 * in both.
 */
package com.selnenix.mobileemr.model.patient.medication;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class RxCode extends BaseObservable implements Parcelable
{
  /**
   * Each field maps to an XML element with the same name as the field.
   */
  private String Description, Message, Code, ShortDescription, LongDescription, Display;

  public RxCode()
  {
  }

  public String getCode()
  {
    return Code;
  }

  public String getDescription()
  {
    return Description;
  }

  public String getDisplay()
  {
    return Display;
  }

  public String getLongDescription()
  {
    return LongDescription;
  }

  public String getMessage()
  {
    return Message;
  }

  public String getShortDescription()
  {
    return ShortDescription;
  }

  public void setCode(String Code)
  {
    this.Code = Code;
  }

  public void setDescription(String Description)
  {
    this.Description = Description;
    // Only the Description, Display, LongDescription and ShortDescription setters notify bound
    // views, so changes to Code or Message do not reach the UI.
    notifyPropertyChanged(21);
  }

  public void setDisplay(String Display)
  {
    this.Display = Display;
    notifyPropertyChanged(24);
  }

  public void setLongDescription(String LongDescription)
  {
    this.LongDescription = LongDescription;
    notifyPropertyChanged(47);
  }

  public void setMessage(String Message)
  {
    this.Message = Message;
  }

  public void setShortDescription(String ShortDescription)
  {
    this.ShortDescription = ShortDescription;
    notifyPropertyChanged(101);
  }

  @Override
  public String toString()
  {
    // Display and the two other descriptions are left out, so logged text shows only these three
    // fields.
    return "ClassPojo [Description = " + Description + ", Message = " + Message + ", Code = " + Code + "]";
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // All six fields are plain strings written directly, and a null string comes back as null.
    dest.writeString(this.Description);
    dest.writeString(this.Message);
    dest.writeString(this.Code);
    dest.writeString(this.ShortDescription);
    dest.writeString(this.LongDescription);
    dest.writeString(this.Display);
  }

  protected RxCode(Parcel in)
  {
    this.Description = in.readString();
    this.Message = in.readString();
    this.Code = in.readString();
    this.ShortDescription = in.readString();
    this.LongDescription = in.readString();
    this.Display = in.readString();
  }

  public static final Parcelable.Creator<RxCode> CREATOR = new Parcelable.Creator<RxCode>()
  {
    @Override
    public RxCode createFromParcel(Parcel source)
    {
      return new RxCode(source);
    }

    @Override
    public RxCode[] newArray(int size)
    {
      return new RxCode[size];
    }
  };
}
