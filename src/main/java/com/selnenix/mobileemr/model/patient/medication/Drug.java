/*
 * XML-bound medication entry read by the Simple XML framework: the drug's name, id, display text,
 * strength, dispense, refill, sig, pharmacy note and related codes. Field names are the XML
 * element names, so renaming a field changes which element it binds. The nested Refill, SIG,
 * Strength and Frequency classes map child elements, and the Frequency element inside SIG is bound
 * to an RxCode. toString renders the child parts through their own toString methods.
 */
package com.selnenix.mobileemr.model.patient.medication;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public class Drug {
    /**
     * The field shares its name with the nested Strength type; in type position the name resolves
     * to Drug.Strength, while this.Strength means the field.
     */
    private Strength Strength;

    /**
     * The Dispense element is read into the Dispense class from this package, which applies its
     * own strict = false and optional-field rules.
     */
    private Dispense Dispense;

    private String DAW;

    private Refill Refill;

    private String PharmacyNote;

    private String Display;

    private String FavoriteId;

    private SIG SIG;

    /**
     * StrengthUOM is a top-level element separate from the UOM inside Strength; nothing here keeps
     * the two in step.
     */
    private String StrengthUOM;

    private String ID;

    private String Name;

    private String TypeLevel;

    public Strength getStrength() {
        return this.Strength;
    }

    public void setStrength(Strength Strength) {
        this.Strength = Strength;
    }

    public Dispense getDispense() {
        return this.Dispense;
    }

    public void setDispense(Dispense Dispense) {
        this.Dispense = Dispense;
    }

    public String getDAW() {
        return this.DAW;
    }

    public void setDAW(String DAW) {
        this.DAW = DAW;
    }

    public Refill getRefill() {
        return this.Refill;
    }

    public void setRefill(Refill Refill) {
        this.Refill = Refill;
    }

    public String getPharmacyNote() {
        return this.PharmacyNote;
    }

    public void setPharmacyNote(String PharmacyNote) {
        this.PharmacyNote = PharmacyNote;
    }

    public String getDisplay() {
        return this.Display;
    }

    public void setDisplay(String Display) {
        this.Display = Display;
    }

    public String getFavoriteId() {
        return this.FavoriteId;
    }

    public void setFavoriteId(String FavoriteId) {
        this.FavoriteId = FavoriteId;
    }

    public SIG getSIG() {
        return this.SIG;
    }

    public void setSIG(SIG SIG) {
        this.SIG = SIG;
    }

    public String getStrengthUOM() {
        return this.StrengthUOM;
    }

    public void setStrengthUOM(String StrengthUOM) {
        this.StrengthUOM = StrengthUOM;
    }

    public String getID() {
        return this.ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getTypeLevel() {
        return this.TypeLevel;
    }

    public void setTypeLevel(String TypeLevel) {
        this.TypeLevel = TypeLevel;
    }

    @Override
    public String toString() {
        // Lists Strength through SIG only; StrengthUOM, ID, Name and TypeLevel are not printed, so
        // they do not show in this text.
        return "ClassPojo [Strength = " + Strength + ", Dispense = " + Dispense + ", DAW = " + DAW + ", Refill = " + Refill + ", PharmacyNote = " + PharmacyNote + ", Display = " + Display + ", FavoriteId = " + FavoriteId + ", SIG = " + SIG + "]";
    }


    public static class Refill {
        @Element(required = false)
        private String Description;

        @Element(required = false)
        private String Display;

        @Element(required = false)
        private String Code;

        public String getDescription() {
            return this.Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getDisplay() {
            return this.Display;
        }

        public void setDisplay(String Display) {
            this.Display = Display;
        }

        public String getCode() {
            return this.Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        @Override
        public String toString() {
            return "ClassPojo [Description = " + Description + ", Display = " + Display + ", Code = " + Code + "]";
        }
    }

    /**
     * Sig details: quantity, display text, free-form text and a frequency child element, each
     * optional.
     */
    public static class SIG {
        @Element(required = false)
        private String Quantity;

        @Element(required = false)
        private String Display;

        @Element(required = false)
        private String FreeForm;

        /**
         * Named explicitly so the Frequency element binds to an RxCode object; the field's type
         * decides the class built, not the element name.
         */
        @Element(name = "Frequency", required = false)
        private RxCode Frequency;

        public String getQuantity() {
            return this.Quantity;
        }

        public void setQuantity(String Quantity) {
            this.Quantity = Quantity;
        }

        public String getDisplay() {
            return this.Display;
        }

        public void setDisplay(String Display) {
            this.Display = Display;
        }

        public String getFreeForm() {
            return this.FreeForm;
        }

        public void setFreeForm(String FreeForm) {
            this.FreeForm = FreeForm;
        }

        public RxCode getFrequency() {
            return this.Frequency;
        }

        public void setFrequency(RxCode Frequency) {
            this.Frequency = Frequency;
        }

        @Override
        public String toString() {
            return "ClassPojo [Quantity = " + Quantity + ", Display = " + Display + ", FreeForm = " + FreeForm + ", Frequency = " + Frequency + "]";
        }
    }

    /**
     * The strength value and its unit are held as separate strings; Display is a third text field
     * and none of the three is derived from the others here.
     */
    public static class Strength {
        @Element(required = false)
        private String Value;

        @Element(required = false)
        private String Display;

        @Element(required = false)
        private String UOM;

        public String getValue() {
            return this.Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

        public String getDisplay() {
            return this.Display;
        }

        public void setDisplay(String Display) {
            this.Display = Display;
        }

        public String getUOM() {
            return this.UOM;
        }

        public void setUOM(String UOM) {
            this.UOM = UOM;
        }

        @Override
        public String toString() {
            return "ClassPojo [Value = " + Value + ", Display = " + Display + ", UOM = " + UOM + "]";
        }
    }

    /**
     * Three optional text elements, a short and a long description plus a code, with the same
     * field-name binding as the classes above.
     */
    public static class Frequency {
        @Element(required = false)
        private String ShortDescription;

        @Element(required = false)
        private String LongDescription;

        @Element(required = false)
        private String Code;

        public String getShortDescription() {
            return this.ShortDescription;
        }

        public void setShortDescription(String ShortDescription) {
            this.ShortDescription = ShortDescription;
        }

        public String getLongDescription() {
            return this.LongDescription;
        }

        public void setLongDescription(String LongDescription) {
            this.LongDescription = LongDescription;
        }

        public String getCode() {
            return this.Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        @Override
        public String toString() {
            return "ClassPojo [ShortDescription = " + ShortDescription + ", LongDescription = " + LongDescription + ", Code = " + Code + "]";
        }
    }

}
