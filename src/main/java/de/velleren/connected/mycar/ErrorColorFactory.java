/*
 * Maps an error's severity to a fixed color int: HIGH and MEDIUM each get their own value, and
 * every other severity keeps the default.
 */
package de.velleren.connected.mycar;

import com.bosch.CDLSDK.model.carhealth.Error;

public class ErrorColorFactory {


    public static int colorForSeverity(final Error errorModel) {

        int colorId = -814592;
        switch (errorModel.getErrorEnumBySeverity()) {
            case HIGH:
                colorId = -1966059;
                break;
            case MEDIUM:
                colorId = -1418741;
                break;
        }

        return colorId;

    }
}
