package com.selnenix.mobileemr.model.financials;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/*
<PracticeProductivity>
<Charges>
<CurrentMTD>
<URL/>
<Practice/>
<Provider>$0.00</Provider>
</CurrentMTD>
<CurrentYTD>
<URL/>
<Practice/>
<Provider>$0.00</Provider>
</CurrentYTD>
<LastYTD>
<URL/>
<Practice/>
<Provider>$0.00</Provider>
</LastYTD>
</Charges>
<Encounters>
<CurrentMTD>
<URL/>
<Practice/>
<Provider/>
</CurrentMTD>
<CurrentYTD>
<URL/>
<Practice/>
<Provider/>
</CurrentYTD>
<LastYTD>
<URL/>
<Practice/>
<Provider/>
</LastYTD>
</Encounters>
<EndDate/>
<Income>
<CurrentMTD>
<URL/>
<Practice/>
<Provider>$0.00</Provider>
</CurrentMTD>
<CurrentYTD>
<URL/>
<Practice/>
<Provider>$0.00</Provider>
</CurrentYTD>
<LastMTD>
<URL/>
<Practice/>
<Provider>$0.00</Provider>
</LastMTD>
<LastYTD>
<URL/>
<Practice/>
<Provider>$0.00</Provider>
</LastYTD>
</Income>
<LoadDate/>
<LoadTime/>
<Payments>
<LastMTD>
<URL/>
<Practice/>
<Provider/>
</LastMTD>
<LastYTD>
<URL/>
<Practice/>
<Provider/>
</LastYTD>
<LastYear>
<URL/>
<Practice/>
<Provider>$0.00</Provider>
</LastYear>
</Payments>
<Procedures>
<CurrentMTD>
<URL/>
<Practice/>
<Provider>$0.00</Provider>
</CurrentMTD>
<CurrentYTD>
<URL/>
<Practice/>
<Provider>$0.00</Provider>
</CurrentYTD>
<LastYTD>
<URL/>
<Practice/>
<Provider>$0.00</Provider>
</LastYTD>
</Procedures>
<Refunds>
<CurrentMTD>
<URL/>
<Practice/>
<Provider/>
</CurrentMTD>
<CurrentYTD>
<URL/>
<Practice/>
<Provider/>
</CurrentYTD>
<Provider/>
</Refunds>
<WriteOffs>
<LastMonth>
<URL/>
<Practice/>
<Provider/>
</LastMonth>
<LastYear>
<URL/>
<Practice/>
<Provider/>
</LastYear>
</WriteOffs>
</PracticeProductivity>

*/

@Default(required = false)
@Root(strict = false)
public class PracticeProductivity {
    /**
     * Every category uses the same item class and fills only some periods, so callers must
     * null-check each period they read.
     */
    private PracticeProductivityItem Charges;
    private PracticeProductivityItem Encounters;
    /**
     * Dates and load stamps stay raw strings with no enforced format. In the sample they are
     * empty.
     */
    private String EndDate;
    private PracticeProductivityItem Income;
    private String LoadDate;
    private String LoadTime;
    /**
     * Payments carries LastMTD, LastYTD and LastYear rather than the Current periods most other
     * categories use.
     */
    private PracticeProductivityItem Payments;
    private PracticeProductivityItem Procedures;
    /**
     * In the sample Refunds also holds a bare <Provider/> child. No field matches it, so strict =
     * false skips it instead of failing the parse.
     */
    private PracticeProductivityItem Refunds;
    /**
     * In the sample WriteOffs only fills LastMonth and LastYear, so its Current and YTD periods
     * stay null.
     */
    private PracticeProductivityItem WriteOffs;

    public PracticeProductivityItem getCharges() {
        return Charges;
    }

    public PracticeProductivityItem getEncounters() {
        return Encounters;
    }

    public String getEndDate() {
        return EndDate;
    }

    public PracticeProductivityItem getIncome() {
        return Income;
    }

    public String getLoadDate() {
        return LoadDate;
    }

    public String getLoadTime() {
        return LoadTime;
    }

    public PracticeProductivityItem getPayments() {
        return Payments;
    }

    public PracticeProductivityItem getProcedures() {
        return Procedures;
    }

    public PracticeProductivityItem getRefunds() {
        return Refunds;
    }

    public PracticeProductivityItem getWriteOffs() {
        return WriteOffs;
    }

    public void setCharges(PracticeProductivityItem charges) {
        Charges = charges;
    }

    public void setEncounters(PracticeProductivityItem encounters) {
        Encounters = encounters;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public void setIncome(PracticeProductivityItem income) {
        Income = income;
    }

    public void setLoadDate(String loadDate) {
        LoadDate = loadDate;
    }

    public void setLoadTime(String loadTime) {
        LoadTime = loadTime;
    }

    public void setPayments(PracticeProductivityItem payments) {
        Payments = payments;
    }

    public void setProcedures(PracticeProductivityItem procedures) {
        Procedures = procedures;
    }

    public void setRefunds(PracticeProductivityItem refunds) {
        Refunds = refunds;
    }

    public void setWriteOffs(PracticeProductivityItem writeOffs) {
        WriteOffs = writeOffs;
    }
}
