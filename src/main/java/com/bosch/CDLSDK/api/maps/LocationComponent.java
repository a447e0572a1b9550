/*
 * Declares the location component contract and its Producer, which takes the utils and account
 * components from the SDK, supplies a default GpsLocationModule and builds a
 * DaggerLocationComponent from them.
 */
package com.bosch.CDLSDK.api.maps;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.dongle.track.LocationApi;

import dagger.internal.Preconditions;

public interface LocationComponent extends IComponent {
    LocationApi provideLocationApi();

    class Producer {
        public static DaggerLocationComponent produce() {
            DaggerLocationComponent.Builder builder = DaggerLocationComponent.newBuilder();
            // checkNotNull throws a NullPointerException when SDK.getComponent returns null, so
            // the utils and account components must exist before this producer runs.
            builder.utilsComponent = Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class));
            builder.accountComponent = Preconditions.checkNotNull(SDK.getComponent(AccountComponent.class));
            // The module needs no inputs, so a fresh default instance is used whenever none is
            // set.
            if (builder.gpsLocationModule == null) {
                builder.gpsLocationModule = new GpsLocationModule();
            }
            if (builder.utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
            }
            if (builder.accountComponent == null) {
                throw new IllegalStateException(AccountComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerLocationComponent(builder);
        }
    }
}
