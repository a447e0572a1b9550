/*
 * Declares the component that hands out PairingProvider instances. Producer fills a builder with
 * the SDK-wide UtilsComponent and constructs the component from it.
 */
package com.bosch.CDLSDK.api.dongle.pairing;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;

import dagger.internal.Preconditions;

public interface PairingComponent extends IComponent {

    public static final class Producer {
        public static DaggerPairingComponent createComponent() {
            DaggerPairingComponent.Builder builder = DaggerPairingComponent.builder();
            // Preconditions.checkNotNull throws NullPointerException when the SDK returns no
            // UtilsComponent.
            builder.utilsComponent = Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class));
            if (builder.utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerPairingComponent(builder, (byte) 0);
        }
    }

    PairingProvider provide();
}
