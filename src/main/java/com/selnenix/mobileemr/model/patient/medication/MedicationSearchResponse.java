/*
 * Maps a "response" XML root whose MedicationSearch element holds a MedicationCount and a
 * MedicationList of Medication entries. It has the same nested shape as MedicationFavoriteResponse
 * but its own copies of the nested classes. Missing elements leave fields null, so callers go from
 * getMedicationSearch() to getMedicationList() and check each step for null.
 */
package com.selnenix.mobileemr.model.patient.medication;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name= "response",strict = false)
@Default(required = false)
public class MedicationSearchResponse
{
    /**
     * The element read is named MedicationSearch after this field, while its type is this file's
     * nested MedicationFavorite class.
     */
    private MedicationFavorite MedicationSearch;

    public com.selnenix.mobileemr.model.patient.medication.MedicationSearchResponse.MedicationFavorite getMedicationSearch ()
    {
        return MedicationSearch;
    }

    public void setMedicationSearch (com.selnenix.mobileemr.model.patient.medication.MedicationSearchResponse.MedicationFavorite MedicationSearch)
    {
        this.MedicationSearch = MedicationSearch;
    }

    @Override
    public String toString() {
        // The printed label is taken from the nested type's name, while the value comes from the
        // MedicationSearch field.
        return "ClassPojo [MedicationFavorite = "+MedicationSearch+"]";
    }

    @Default(required = false)
    public static class MedicationFavorite {
        private MedicationCount MedicationCount;

        public com.selnenix.mobileemr.model.patient.medication.MedicationSearchResponse.MedicationCount getMedicationCount() {
            return MedicationCount;
        }

        /**
         * This annotation does not set required, so it keeps its default of true, and a
         * MedicationSearch element with no MedicationList child fails to read.
         */
        @ElementList(name = "MedicationList")
        private ArrayList<Medication> MedicationList;

        public ArrayList<Medication> getMedicationList() {
            return MedicationList;
        }

        public void setMedicationCount(com.selnenix.mobileemr.model.patient.medication.MedicationSearchResponse.MedicationCount medicationCount) {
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
         * Max and Total are kept as unparsed text; any numeric use needs conversion by the caller.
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
