/*
 * Minimal state every car response exposes: whether it is missing and whether it is valid.
 */
package com.bosch.CDLSDK.model.diax.response;

public interface CarResponse {

    boolean isMissing ();

    boolean isValid ();

}
