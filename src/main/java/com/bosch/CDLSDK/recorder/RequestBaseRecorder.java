/*
 * Marks a recorded request and adds nothing to its base class beyond a constructor that takes a
 * key.
 */
package com.bosch.CDLSDK.recorder;

public class RequestBaseRecorder extends BaseRecorder {

    public RequestBaseRecorder(String key) {
        super(key);
    }
}
