/*
 * Holds two strings, Max and Total, mapped from XML elements of the same names. Missing elements
 * stay null, unknown elements are ignored, and nothing parses the values into numbers.
 */
package com.selnenix.mobileemr.model.patient.medication;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class Rows
{
    private String Max, Total;

    public String getMax() { return Max; }

    public String getTotal() { return Total; }

    public void setMax(String Max) { this.Max = Max; }

    public void setTotal(String Total) { this.Total = Total; }

    @Override
    public String toString()
    {
        return "ClassPojo [Max = "+Max+", Total = "+Total+"]";
    }
}
