/*
 * Carries one content payload as a string read from the data key, exposed only through its getter.
 */
package com.bosch.CDLSDK.model.diax;

import com.google.gson.annotations.Expose;

public class DiaxContent {

    @Expose
    private String data;

    public String getData() {
        return this.data;
    }
}
