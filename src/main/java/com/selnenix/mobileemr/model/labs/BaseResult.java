/*
 * Generic wrapper pairing one payload of type T with a nullable success flag.
 */
package com.selnenix.mobileemr.model.labs;

public class BaseResult<T> {

    private T data;

    private Boolean success;

    public T getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

}
