/*
 * XML-mapped pair of long and short description texts, with a debug toString.
 */
package com.selnenix.mobileemr.model.patient.medication;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * strict = false lets unknown XML elements be skipped, and required = false lets absent Long or
 * Short elements leave the field null.
 */
@Root(strict = false)
@Default(required = false)
public class Description {
    private String Long;

    private String Short;

    public String getLong(){
        return this.Long;
    }
    public void setLong(String Long){
        this.Long = Long;
    }
    public String getShort(){
        return this.Short;
    }
    public void setShort(String Short){
        this.Short = Short;
    }
    @Override
    public String toString(){
        return "ClassPojo [Long = "+Long+", Short = "+Short+"]";
    }
}
