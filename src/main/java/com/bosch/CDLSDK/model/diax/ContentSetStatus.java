/*
 * Carries a status for each content entry together with a version string; each nested Entry pairs
 * a ContentEntry with VALID, UPDATE or REMOVE. Neither class has setters or constructors taking
 * values, so the fields can only be filled by reflection such as Gson's.
 */
package com.bosch.CDLSDK.model.diax;

import com.google.gson.annotations.Expose;

public class ContentSetStatus {

    @Expose
    private Entry[] entry;

    @Expose
    private String diaxVersion;

    public Entry[] getEntry() {
        return entry;
    }

    public String getDiaxVersion() {
        return diaxVersion;
    }

    public static class Entry {

        @Expose
        private ContentEntry contentEntry;

        @Expose
        private ContentStatus status;

        public ContentEntry getContentEntry() {
            return contentEntry;
        }

        public ContentStatus getStatus() {
            return status;
        }
    }
}
