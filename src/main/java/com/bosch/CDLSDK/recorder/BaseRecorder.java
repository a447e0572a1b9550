package com.bosch.CDLSDK.recorder;

/**
 * One recorded dongle exchange: its key and when it was recorded (ms).
 */
public class BaseRecorder {
    private String key;
    private long timestamp;

    public BaseRecorder(String key) {
        this.key = key;
        // Wall-clock time of construction in ms since the epoch; setTimestamp can replace it
        // later.
        this.timestamp = System.currentTimeMillis();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
