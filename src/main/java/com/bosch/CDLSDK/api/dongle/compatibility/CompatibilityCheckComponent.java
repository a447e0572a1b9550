/*
 * Declares a component that exposes a CompatibilityCheckProvider, plus a Producer that builds the
 * Dagger implementation. Producer.create gets the UtilsComponent from SDK, puts it on a new
 * builder, and constructs DaggerCompatibilityCheckComponent from that builder.
 */
package com.bosch.CDLSDK.api.dongle.compatibility;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;

import dagger.internal.Preconditions;

/**
 * Component responsible for handling dongle compatibility checks
 */
public interface CompatibilityCheckComponent extends IComponent {

    CompatibilityCheckProvider provider();

    class Producer {

        public static DaggerCompatibilityCheckComponent create() {
            DaggerCompatibilityCheckComponent.Builder builder = DaggerCompatibilityCheckComponent.newBuilder();
            // The UtilsComponent must already be registered with SDK; checkNotNull throws
            // NullPointerException if SDK returns null for it.
            builder.utilsComponent = Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class));
            if (builder.utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCompatibilityCheckComponent(builder);
        }

    }
}
