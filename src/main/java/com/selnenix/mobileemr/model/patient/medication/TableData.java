/*
 * Holds a Rows record and a list of PharmacyRow entries read from XML, where the list sits in a
 * RowData element with one Row element per entry.
 */
package com.selnenix.mobileemr.model.patient.medication;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class TableData
{
    private Rows Rows;
    /**
     * This annotation's required flag defaults to true and overrides the class default, so a
     * document without RowData fails to parse.
     */
    @ElementList(entry = "Row", name = "RowData")
    private ArrayList<PharmacyRow> RowData;


    public ArrayList<PharmacyRow> getRowData() { return RowData; }

    public Rows getRows() { return Rows; }

    public void setRowData(ArrayList<PharmacyRow> RowData) { this.RowData = RowData; }

    public void setRows(Rows Rows) { this.Rows = Rows; }

    @Override
    public String toString()
    {
        return "ClassPojo [Rows = "+Rows+", RowData = "+RowData+"]";
    }
}
