/*
 * Wraps the ECU array of a response and prints it for logs.
 */
package com.bosch.CDLSDK.model.diax.response;

import com.bosch.CDLSDK.model.diax.response.misc.Ecu;

import java.util.Arrays;

public class DiaxResponseEcus extends DiaxResponseBase {

    Ecu[] ecus;

    DiaxResponseEcus (){

    }

    public Ecu[] ecus() {
        // Returns the stored array itself, so a caller's changes show up here.
        return ecus;
    }

    @Override
    public String toString() {
        return "ECUS:" + Arrays.toString(ecus);
    }
}
