/*
 * Generic read contract for a car signal: a typed value plus the string naming its source.
 */
package com.bosch.CDLSDK.model.diax.response;

public interface CanSignal<T> extends CarResponse{


    public T getValue();
    public String getSource();

}
