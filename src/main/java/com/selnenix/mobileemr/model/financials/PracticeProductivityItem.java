package com.selnenix.mobileemr.model.financials;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/*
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
 */

@Default(required = false)
@Root(strict = false)
public class PracticeProductivityItem {

    /**
     * One class covers every category, so it declares the union of all period elements and each
     * category fills its own subset. For example, Charges sets CurrentMTD, CurrentYTD and LastYTD
     * and leaves LastMTD, LastMonth and LastYear null.
     */
    private PracticeProductivityTimePeriod CurrentMTD;
    private PracticeProductivityTimePeriod CurrentYTD;
    /**
     * In the sample only Income and Payments supply LastMTD.
     */
    private PracticeProductivityTimePeriod LastMTD;
    /**
     * LastMonth appears only under WriteOffs; LastYear appears under WriteOffs and Payments.
     */
    private PracticeProductivityTimePeriod LastMonth;
    /**
     * A new period needs a field named exactly like its element. Under strict = false an unmatched
     * element is dropped without error.
     */
    private PracticeProductivityTimePeriod LastYTD;
    private PracticeProductivityTimePeriod LastYear;

    public PracticeProductivityTimePeriod getCurrentMTD() {
        return CurrentMTD;
    }

    public PracticeProductivityTimePeriod getCurrentYTD() {
        return CurrentYTD;
    }

    public PracticeProductivityTimePeriod getLastMTD() {
        return LastMTD;
    }

    public PracticeProductivityTimePeriod getLastMonth() {
        return LastMonth;
    }

    public PracticeProductivityTimePeriod getLastYTD() {
        return LastYTD;
    }

    public PracticeProductivityTimePeriod getLastYear() {
        return LastYear;
    }

    public void setCurrentMTD(PracticeProductivityTimePeriod currentMTD) {
        CurrentMTD = currentMTD;
    }

    public void setCurrentYTD(PracticeProductivityTimePeriod currentYTD) {
        CurrentYTD = currentYTD;
    }

    public void setLastMTD(PracticeProductivityTimePeriod lastMTD) {
        LastMTD = lastMTD;
    }

    public void setLastMonth(PracticeProductivityTimePeriod lastMonth) {
        LastMonth = lastMonth;
    }

    public void setLastYTD(PracticeProductivityTimePeriod lastYTD) {
        LastYTD = lastYTD;
    }

    public void setLastYear(PracticeProductivityTimePeriod lastYear) {
        LastYear = lastYear;
    }
}
