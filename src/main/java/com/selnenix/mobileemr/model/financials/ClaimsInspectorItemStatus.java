/*
 * Stores one category's totals as raw text. A sample such as
 * <Charge>$0.00</Charge><Count>0</Count> yields Charge "$0.00" and Count "0", and an empty <URL />
 * gives no usable link; nothing here parses a number.
 */
package com.selnenix.mobileemr.model.financials;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class ClaimsInspectorItemStatus {
    private String Charge;
    private String Count;
    private String URL;

    public String getCharge() {
        return Charge;
    }

    public String getCount() {
        return Count;
    }

    public String getURL() {
        return URL;
    }

    public void setCharge(String charge) {
        Charge = charge;
    }

    public void setCount(String count) {
        Count = count;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    @Override
    public String toString() {
        return "ClassPojo [Count = " + Count + ", Charge = " + Charge + ", URL = " + URL + "]";
    }
}
