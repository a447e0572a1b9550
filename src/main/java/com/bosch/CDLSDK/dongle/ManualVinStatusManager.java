/*
 * Holds, for one process, the manual VIN a user entered and an ident pass flag, and reads stored
 * manual VINs from the database. Setting the manual VIN also flips VinReader's shared
 * not-supported flag, so the two classes share that static state.
 */
package com.bosch.CDLSDK.dongle;

import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBConnectedVehicle;

public class ManualVinStatusManager {
    private static ManualVinStatusManager instance;
    private final Database database;
    private String manualVin;
    private boolean identPassStatus = false;
    private ManualVinStatusManager(Database database) {
        this.database = database;
    }

    /**
     * Lazy single instance. Only the database from the first call is kept, and later calls ignore
     * their argument. Nothing guards two threads calling this at once.
     */
    static ManualVinStatusManager getInstance(Database database) {
        ManualVinStatusManager localInstance = instance;
        if (localInstance == null) {
            localInstance = new ManualVinStatusManager(database);
        }
        instance = localInstance;
        return localInstance;
    }

    public void storeIdentPassStatus(boolean identPass) {
        this.identPassStatus = identPass;
    }

    public boolean readIdentPassStatus() {
        return this.identPassStatus;
    }

    public void setupManualVin(String manualVin) {
        this.manualVin = manualVin;
        if (manualVin == null) {
            // No manual VIN marks not-supported as available in VinReader; any non-null value,
            // even an empty string, clears it.
            VinReader.setNotSupportedAvailable(true);
        } else {
            VinReader.setNotSupportedAvailable(false);
        }
    }

    public String readManualVin() {
        return this.manualVin;
    }

    public String[] readManualVins() {
        // Reads through the raw database handle held in the Database field, not through the
        // Database wrapper's own methods.
        return DBConnectedVehicle.getManualVins(this.database.database);
    }
}
