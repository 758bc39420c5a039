/*
 * Wraps the single TableData element of an XML reply for Simple XML; the field is optional, so
 * getTableData returns null when that element is missing, and unknown elements are ignored.
 */
package com.selnenix.mobileemr.model.patient.medication;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class PharmacySearchResponse {
    private TableData TableData;

    public TableData getTableData() {
        return TableData;
    }

    public void setTableData(TableData TableData) {
        this.TableData = TableData;
    }

    @Override
    public String toString() {
        return "ClassPojo [TableData = " + TableData + "]";
    }
}
