/*
 * Holds the table part of a provider reply: a Rows element, and a RowData list whose Row entries
 * each become a ProviderRow.
 */
package com.selnenix.mobileemr.model.patient.medication;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class ProviderResponseTableData {
    private Rows Rows;

    /**
     * RowData wraps the Row elements; when RowData is absent the list stays null rather than
     * empty, so callers must check for null.
     */
    @ElementList(entry = "Row", name = "RowData", required = false)
    private ArrayList<ProviderRow> RowData;

    public ArrayList<ProviderRow> getRowData() {
        return RowData;
    }

    public Rows getRows() {
        return Rows;
    }

    public void setRowData(ArrayList<ProviderRow> RowData) {
        this.RowData = RowData;
    }

    public void setRows(Rows Rows) {
        this.Rows = Rows;
    }

    @Override
    public String toString() {
        return "ClassPojo [Rows = " + Rows + ", RowData = " + RowData + "]";
    }
}
