/*
 * Declares a dependency-injection component that exposes a ProvidersContainer and a SyncManager
 * built from the data providers of other SDK components. Producer.produce looks up each upstream
 * component through SDK.getComponent and passes it to the Dagger builder. SyncManagerModule builds
 * the SyncManager from those providers plus the application context, the user-scoped
 * SharedPreferences and the event bus writer.
 */
package com.bosch.CDLSDK.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.dtc.ErrorComponent;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.fuel.RefuelComponent;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageComponent;
import com.bosch.CDLSDK.api.trip.TripComponent;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.triplog.TriplogComponent;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleComponent;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.internal.EventBusWriter;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.tools.ProvidersContainer;

public interface ProviderContainerComponent {

    class Producer {
        public static ProviderContainerComponent produce() {
            // Each upstream component is looked up in the SDK registry during this call, and all
            // nine are handed to the builder before build() runs.
            return DaggerProviderContainerComponent.builder()
                    .utilsComponent(SDK.getComponent(UtilsComponent.class))
                    .accountComponent(SDK.getComponent(AccountComponent.class))
                    .garageComponent(SDK.getComponent(GarageComponent.class))
                    .connectedVehicleComponent(SDK.getComponent(ConnectedVehicleComponent.class))
                    .errorComponent(SDK.getComponent(ErrorComponent.class))
                    .triplogComponent(SDK.getComponent(TriplogComponent.class))
                    .refuelComponent(SDK.getComponent(RefuelComponent.class))
                    .mileageComponent(SDK.getComponent(MileageComponent.class))
                    .tripComponent(SDK.getComponent(TripComponent.class))
                    .build();
        }
    }

    /**
     * The SyncManager is cached per module object, so only callers that go through the same module
     * instance share it.
     */
    class SyncManagerModule {
        /**
         * Null until the first createSyncManager call; once set it is never replaced or cleared.
         */
        private SyncManager syncManager;

        // Creates the SyncManager on the first call and reuses it afterwards.
        SyncManager createSyncManager(GarageProvider garageProvider,
                                      ErrorProvider errorProvider,
                                      RefuelProvider refuelProvider,
                                      TriplogProvider triplogProvider,
                                      Context context,
                                      ConnectedVehicleProvider connectedVehicleProvider,
                                      CostProvider costProvider,
                                      AccountProvider accountProvider,
                                      TripProvider tripProvider,
                                      @Preferences(Preferences.Type.USER) SharedPreferences preferences,
                                      EventBusWriter eventBusWriter) {
            // After the first call the arguments are ignored, so the SyncManager keeps the
            // providers, context and preferences it received first, even if later calls pass
            // different ones.
            if (syncManager == null) {
                syncManager = new SyncManager(garageProvider, errorProvider, refuelProvider, triplogProvider, context, connectedVehicleProvider, costProvider, accountProvider, tripProvider, preferences, eventBusWriter);
            }
            return syncManager;
        }
    }

    ProvidersContainer pc();
    /**
     * Served through SyncManagerModule.createSyncManager, so once the module has built a manager
     * this returns that same instance.
     */
    SyncManager sm();
}
