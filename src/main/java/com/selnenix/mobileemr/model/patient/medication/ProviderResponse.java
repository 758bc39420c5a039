/*
 * Root object for an XML document whose root element is named response; its one optional TableData
 * child becomes a ProviderResponseTableData, or stays null when missing.
 */
package com.selnenix.mobileemr.model.patient.medication;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(name ="response", strict = false)
public class ProviderResponse {

    public ProviderResponse() {}

    private ProviderResponseTableData TableData;

    public ProviderResponseTableData getTableData() {
        return TableData;
    }

    public void setTableData(ProviderResponseTableData TableData) {
        this.TableData = TableData;
    }
}
