/*
 * Maps a "response" XML root holding a MedicationFavorite element, which in turn holds a
 * MedicationCount element and a MedicationList of Medication entries. The nested classes use the
 * same field-named-element mapping, so a missing element leaves its field null instead of failing
 * the read. Callers reach the list through getMedicationFavorite() and then getMedicationList(),
 * checking for null at each step.
 */
package com.selnenix.mobileemr.model.patient.medication;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name= "response",strict = false)
@Default(required = false)
public class MedicationFavoriteResponse
{
    /**
     * The field name is also the XML element name, so renaming the field changes which element is
     * read.
     */
    private MedicationFavorite MedicationFavorite;

    public com.selnenix.mobileemr.model.patient.medication.MedicationFavoriteResponse.MedicationFavorite getMedicationFavorite ()
    {
        return MedicationFavorite;
    }

    public void setMedicationFavorite (com.selnenix.mobileemr.model.patient.medication.MedicationFavoriteResponse.MedicationFavorite MedicationFavorite)
    {
        this.MedicationFavorite = MedicationFavorite;
    }

    @Override
    public String toString() {
        return "ClassPojo [MedicationFavorite = "+MedicationFavorite+"]";
    }

    @Default(required = false)
    public static class MedicationFavorite {
        private MedicationCount MedicationCount;

        public com.selnenix.mobileemr.model.patient.medication.MedicationFavoriteResponse.MedicationCount getMedicationCount() {
            return MedicationCount;
        }

        /**
         * Unlike the other fields, this annotation leaves required at its own default of true, so
         * a MedicationFavorite element with no MedicationList child makes the read fail.
         */
        @ElementList(name = "MedicationList")
        private ArrayList<Medication> MedicationList;

        public ArrayList<Medication> getMedicationList() {
            return MedicationList;
        }

        public void setMedicationCount(com.selnenix.mobileemr.model.patient.medication.MedicationFavoriteResponse.MedicationCount medicationCount) {
            MedicationCount = medicationCount;
        }

        public void setMedicationList(ArrayList<Medication> medicationList) {
            MedicationList = medicationList;
        }

        @Override
        public String toString() {
            return "ClassPojo [MedicationCount = "+MedicationCount+", MedicationList = "+MedicationList+"]";
        }

    }

    @Default(required = false)
    private static class MedicationCount {
        /**
         * Max and Total stay as raw text; nothing here parses them, so callers must convert them
         * and deal with empty or non-numeric text themselves.
         */
        private String Max;

        public String getMax() {
            return Max;
        }

        public String getTotal() {
            return Total;
        }

        private String Total;

        public void setMax(String max) {
            Max = max;
        }

        public void setTotal(String total) {
            Total = total;
        }

        @Override
        public String toString() {
            return "ClassPojo [Max = "+Max+", Total = "+Total+"]";
        }

    }
}
