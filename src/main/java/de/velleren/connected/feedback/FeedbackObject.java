/*
 * Holds one feedback report's values and renders them as the plain-text mail body, one "Label:
 * value" line each, followed by the device model and build fingerprint.
 */
package de.velleren.connected.feedback;

import android.os.Build;

import de.velleren.connected.utils.DateTools;

import java.util.Date;

public class FeedbackObject {
    String topic;
    String module;
    long dateMillis;
    String description;
    String rbKey;
    String vin;
    String email;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Topic: ").append(topic).append("\n");
        // When module is null, the Module line is left out entirely; other null fields print as
        // the text null.
        sb.append(module == null ? "" : "Module: " + module + "\n");
        sb.append("Email: ").append(email).append("\n");
        sb.append("Description: ").append(description).append("\n");
        // dateMillis is epoch milliseconds, wrapped in a Date so DateTools.dateTimeFormat can
        // format it.
        sb.append("Date: ").append(DateTools.dateTimeFormat.format(new Date(dateMillis))).append("\n");
        sb.append("RBKey: ").append(rbKey).append("\n");
        sb.append("VIN: ").append(vin).append("\n");
        sb.append("Model: ").append(Build.MODEL).append("\n");
        sb.append("Fingerprint: ").append(Build.FINGERPRINT).append("\n");
        return sb.toString();
    }
}
