/*
 * Declares the garage-vehicle manager's component. inject fills a manager that already exists, and
 * getGarageVehicleManager returns the instance the module takes from
 * GarageVehicleManager.getInstance().
 */
package com.bosch.CDLSDK.managers.vehicle;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.account.AccountManagerComponent;

public interface GarageVehicleManagerComponent {
    void inject(GarageVehicleManager garageVehicleManager);

    GarageVehicleManager getGarageVehicleManager();

    class Producer {

        /**
         * Builds a new connected-vehicle component through its own Producer on every call, so this
         * garage component never shares a connected-vehicle component built elsewhere.
         */
        public static DaggerGarageVehicleManagerComponent create() {
            return DaggerGarageVehicleManagerComponent.builder()
                    .utilsComponent(SDK.getComponent(UtilsComponent.class))
                    .accountManagerComponent(AccountManagerComponent.Producer.create())
                    .connectedVehicleManagerComponent(ConnectedVehicleManagerComponent.Producer.create())
                    .build();
        }
    }

    class GarageVehicleManagerModule {
        GarageVehicleManager provideManager() {
            return GarageVehicleManager.getInstance();
        }
    }
}
