/*
 * An empty class with only a no-argument constructor; it holds no data.
 */
package com.selnenix.mobileemr.model.schedule;

public class Patient_address {

    public Patient_address() {

    }

}
