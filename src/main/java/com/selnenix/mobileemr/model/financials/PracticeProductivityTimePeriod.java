/*
 * Holds one time period's figures as strings: <Provider>$0.00</Provider> becomes "$0.00", while an
 * empty <Practice/> gives no figure. The field names match the element names because @Default maps
 * fields by name.
 */
package com.selnenix.mobileemr.model.financials;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(strict = false)
public class PracticeProductivityTimePeriod {
    private String Practice;
    private String Provider;
    private String URL;

    public String getPractice() {
        return Practice;
    }

    public String getProvider() {
        return Provider;
    }

    public String getURL() {
        return URL;
    }

    public void setPractice(String practice) {
        Practice = practice;
    }

    public void setProvider(String provider) {
        Provider = provider;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
