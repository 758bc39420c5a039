/*
 * Generic wrapper pairing a list payload with a nullable success flag; it has no setters.
 */
package com.selnenix.mobileemr.model.labs;

import java.util.List;

public class BaseListResult<T> {

    private List<T> data;
    private Boolean success;

    public List<T> getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

}
