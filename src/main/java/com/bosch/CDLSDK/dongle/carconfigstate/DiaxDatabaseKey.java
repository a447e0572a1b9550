/*
 * Supplies a fixed key string through a static getter.
 */
package com.bosch.CDLSDK.dongle.carconfigstate;

public class DiaxDatabaseKey {

    public static final String getDbkey() {

        return "DIAX_DATABASE_KEY_PLACEHOLDER";

    }

}
