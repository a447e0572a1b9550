/*
 * Describes how the connected-vehicle manager is wired. inject fills the fields of a manager that
 * already exists, and getConnectedVehicleManager hands back the instance that the module obtains
 * from ConnectedVehicleManager.getInstance().
 */
package com.bosch.CDLSDK.managers.vehicle;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.account.AccountManagerComponent;

public interface ConnectedVehicleManagerComponent {
    void inject(ConnectedVehicleManager connectedVehicleManager);

    ConnectedVehicleManager getConnectedVehicleManager();

    class Producer {

        /**
         * Asks AccountManagerComponent.Producer for the account component and SDK.getComponent for
         * the utils component, then builds a new component on each call.
         */
        public static DaggerConnectedVehicleManagerComponent create() {
            return DaggerConnectedVehicleManagerComponent.builder()
                    .utilsComponent(SDK.getComponent(UtilsComponent.class))
                    .accountManagerComponent(AccountManagerComponent.Producer.create())
                    .build();
        }
    }

    class ConnectedVehicleManagerModule {
        ConnectedVehicleManager provideManager() {
            return ConnectedVehicleManager.getInstance();
        }
    }
}
