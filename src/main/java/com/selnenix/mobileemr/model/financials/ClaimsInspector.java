package com.selnenix.mobileemr.model.financials;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
  Description of XML
 <response>
 <ClaimsInspector>
 <EndDate />
 <Practice>
 <MissingInsurance>
 <Charge>$0.00</Charge>
 <Count>0</Count>
 <URL />
 </MissingInsurance>
 <Rejected>
 <Charge>$0.00</Charge>
 <Count>0</Count>
 <URL />
 </Rejected>
 <Unsubmitted>
 <Charge>$0.00</Charge>
 <Count>0</Count>
 <URL />
 </Unsubmitted>
 </Practice>
 <Provider>
 <MissingInsurance>
 <Charge />
 <Count />
 <URL />
 </MissingInsurance>
 <Rejected>
 <Charge />
 <Count />
 <URL />
 </Rejected>
 <Unsubmitted>
 <Charge />
 <Count />
 <URL />
 </Unsubmitted>
 </Provider>
 <StartDate />
 </ClaimsInspector>
 </response>
 */
@Default(required = false)
@Root(strict = false)
public class ClaimsInspector {
    /**
     * Field names, capitals included, are the XML element names. Renaming a field stops its
     * element from being read.
     */
    private String EndDate;
    /**
     * Practice and Provider share one shape. In the sample only Practice carries values;
     * Provider's children are empty.
     */
    private ClaimsInspectorItem Practice;
    private ClaimsInspectorItem Provider;
    private String StartDate;

    public String getEndDate() {
        return EndDate;
    }

    public ClaimsInspectorItem getPractice() {
        return Practice;
    }

    public ClaimsInspectorItem getProvider() {
        return Provider;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public void setPractice(ClaimsInspectorItem practice) {
        Practice = practice;
    }

    public void setProvider(ClaimsInspectorItem provider) {
        Provider = provider;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    @Override
    public String toString() {
        // Practice and Provider print through ClaimsInspectorItem, which has no toString of its
        // own, so they show as default object text.
        return "ClassPojo [EndDate = " + EndDate + ", StartDate = " + StartDate + ", Practice = " + Practice + ", Provider = " + Provider + "]";
    }
}
