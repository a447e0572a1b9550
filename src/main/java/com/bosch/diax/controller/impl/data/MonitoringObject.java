/*
 * Groups the monitoring state reported by one source. It has present and sporadic flags, which
 * start false, and name and code status pairs, which start empty. Each status pair converts itself
 * to JSON.
 */
package com.bosch.diax.controller.impl.data;

import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.json.JSONObject;

/**
 * Intermediate type wrapping monitoring infos
 */
public class MonitoringObject {
    public String source;
    public boolean present;
    public boolean sporadic;
    public NameStatus nameStatus;
    public NameStatus codeStatus;

    /**
     * Both NameStatus objects are created up front, so callers can set their name or status
     * without null checks.
     */
    public MonitoringObject(final String source) {
        this.source = source;
        this.present = false;
        this.sporadic = false;
        this.codeStatus = new NameStatus();
        this.nameStatus = new NameStatus();
    }

    public static class NameStatus {
        public TextValue name;
        public TextValue status;

        /**
         * Returns an empty object when neither value is set. Each value that is set is converted
         * through the static TextValueObject.toJson.
         */
        public final JSONObject toJson() {
            final JSONObject jsonObj = new JSONObject();
            if (null != this.name) {
                jsonObj.put("name", TextValueObject.toJson(this.name));
            }
            if (null != this.status) {
                jsonObj.put("status", TextValueObject.toJson(this.status));
            }
            return jsonObj;
        }
    }
}
