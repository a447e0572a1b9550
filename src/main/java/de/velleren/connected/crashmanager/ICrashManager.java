/*
 * Contract for starting crash reporting for the running application.
 */
package de.velleren.connected.crashmanager;

import de.velleren.connected.ConnectedApplication;

public interface ICrashManager {
    void initCrashReporting(ConnectedApplication connectedApplication);
}
