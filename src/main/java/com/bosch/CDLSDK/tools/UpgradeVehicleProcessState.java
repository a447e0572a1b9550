package com.bosch.CDLSDK.tools;

/**
 * Process-wide flags telling whether a vehicle upgrade is running and whether the user
 * is adding a vehicle by force.
 */
public class UpgradeVehicleProcessState {

    /**
     * Eagerly created once per process; the flags are plain fields, so reads from other threads
     * are not guaranteed to see the latest write.
     */
    private static UpgradeVehicleProcessState instance = new UpgradeVehicleProcessState();
    private boolean upgrading = false;
    private boolean userAddingVehicleByForce;

    private UpgradeVehicleProcessState() {
    }

    ;

    public static UpgradeVehicleProcessState getInstance() {
        return instance;
    }

    /**
     * Stays true until stopUpgrade is called; there is no counting, so nested starts are undone by
     * a single stop.
     */
    public void startUpgrade() {
        this.upgrading = true;
    }

    public boolean isUpgrading() {
        return upgrading;
    }

    public void stopUpgrade() {
        this.upgrading = false;
    }

    public boolean isUserAddingVehicleByForce() {
        return userAddingVehicleByForce;
    }

    /**
     * Independent of the upgrade flag; both can be set at the same time.
     */
    public void startUserForcedAddingVehicle() {
        this.userAddingVehicleByForce = true;
    }

    public void stopUserForcedAddingVehicle() {
        this.userAddingVehicleByForce = false;
    }

}
