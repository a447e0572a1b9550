/*
 * Exposes ManualVinStatusManager through its shared getInstance, so every call returns the same
 * manager object.
 */
package com.bosch.CDLSDK.dongle;

import com.bosch.CDLSDK.managers.services.databaseservice.Database;

public class ManualVinStatusManagerModule {
    ManualVinStatusManager provideManualVinStatusManager(Database database) {
        return ManualVinStatusManager.getInstance(database);
    }
}
