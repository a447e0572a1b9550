/*
 * Immutable snapshot of a health check: when it last ran, the most severe error found, and how
 * many errors there were. The Long timestamp may be null.
 */
package de.velleren.connected.dashboard;

public final class DashboardStatus {
    public final Long lastCheckTimestamp;
    public final com.bosch.CDLSDK.model.carhealth.Error mostSevere;
    public final int errorCount;

    /**
     * Status with no errors: mostSevere stays null and errorCount is 0.
     */
    public DashboardStatus(Long lastCheckTimestamp) {
        this.lastCheckTimestamp = lastCheckTimestamp;
        mostSevere = null;
        errorCount = 0;
    }

    public DashboardStatus(Long lastCheckTimestamp, com.bosch.CDLSDK.model.carhealth.Error mostSevere, int errorCount) {
        this.lastCheckTimestamp = lastCheckTimestamp;
        this.mostSevere = mostSevere;
        this.errorCount = errorCount;
    }
}
