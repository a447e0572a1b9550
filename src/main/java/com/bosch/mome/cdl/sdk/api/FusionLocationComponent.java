/*
 * Declares the location component's contract and builds its implementation from components
 * registered with the SDK. Producer.createComponent fetches the UtilsComponent and
 * AccountComponent from SDK.getComponent and stores them on a fresh Builder. It then fills in a
 * default FusionLocationModule and passes the Builder to the component constructor. It throws if
 * either component is not registered.
 */
package com.bosch.mome.cdl.sdk.api;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.maps.LocationComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.dongle.track.LocationApi;

import dagger.internal.Preconditions;

public interface FusionLocationComponent extends LocationComponent {
    @Override
    LocationApi provideLocationApi();

    class Producer {
        public static DaggerFusionLocationComponent createComponent() {
            DaggerFusionLocationComponent.Builder builder = DaggerFusionLocationComponent.newBuilder();
            // checkNotNull throws a NullPointerException here when the SDK has no UtilsComponent,
            // so createComponent fails before any provider is wired.
            builder.utilsComponent = Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class));
            builder.accountComponent = Preconditions.checkNotNull(SDK.getComponent(AccountComponent.class));
            // A freshly created Builder has no module, so this always installs a default
            // FusionLocationModule.
            if (builder.fusionLocationModule == null) {
                builder.fusionLocationModule = new FusionLocationModule();
            }
            if (builder.utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
            }
            if (builder.accountComponent == null) {
                throw new IllegalStateException(AccountComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerFusionLocationComponent(builder, (byte) 0);
        }
    }
}
