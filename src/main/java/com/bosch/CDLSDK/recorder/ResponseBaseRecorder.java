package com.bosch.CDLSDK.recorder;

import com.bosch.diax.json.JSONObject;

/**
 * A recorded dongle response: the JSON value for the key, or missing when the dongle gave none.
 */
public class ResponseBaseRecorder extends BaseRecorder {
    /**
     * value stays null and missing false until set; the two are set separately and not kept in
     * step.
     */
    private JSONObject value;
    private boolean missing;

    public ResponseBaseRecorder(String key) {
        super(key);
    }

    public JSONObject getValue() {
        return value;
    }

    public void setValue(JSONObject value) {
        this.value = value;
    }

    public boolean isMissing() {
        return missing;
    }

    public void setMissing(boolean missing) {
        this.missing = missing;
    }
}
