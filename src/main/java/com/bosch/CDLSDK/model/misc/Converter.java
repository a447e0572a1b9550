package com.bosch.CDLSDK.model.misc;

/**
 * Generic Converter interface
 */

public interface Converter<F, T> {
    /**
     * Turns one value of type F into a value of type T.
     */
    T convert(F from);
}
