/*
 * Builds a DrivingManager component when the module is constructed and supplies the DrivingManager
 * singleton from it.
 */
package com.bosch.CDLSDK.dongle;

public class DrivingManagerModule {

    private DrivingManagerComponent component;

    public DrivingManagerModule() {
        component = DrivingManagerComponent.Producer.produce();

    }

    /**
     * Only the first call in the process creates the manager with this module's component; later
     * calls return the existing instance.
     */
    DrivingManager provideManager() {
        return DrivingManager.getInstance(component);
    }

}
