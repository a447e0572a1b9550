/*
 * Builds CompatibilityCheckProvider instances on demand: each get call asks the wrapped manager
 * factory for a CompatibilityCheckManager and passes it to a new provider, so this factory caches
 * no provider.
 */
package com.bosch.CDLSDK.api.dongle.compatibility;

import com.bosch.CDLSDK.managers.compatibility.CompatibilityCheckManager;
import com.bosch.CDLSDK.managers.compatibility.CompatibilityCheckManager_Factory;

import dagger.internal.Factory;

public final class CompatibilityCheckProvider_Factory implements Factory<CompatibilityCheckProvider> {

    /**
     * True when assertions are off for this class; the constructor's null check on the manager
     * factory runs only when they are enabled.
     */
    private static boolean assertionsDisabled = !CompatibilityCheckProvider_Factory.class.desiredAssertionStatus();

    private final CompatibilityCheckManager_Factory managerFactory;

    @Override
    public final CompatibilityCheckProvider get() {
        return new CompatibilityCheckProvider((CompatibilityCheckManager) managerFactory.get());
    }

    private CompatibilityCheckProvider_Factory(CompatibilityCheckManager_Factory managerProvider) {
        if (!assertionsDisabled && managerProvider == null) {
            throw new AssertionError();
        }
        managerFactory = managerProvider;
    }

    public static CompatibilityCheckProvider_Factory create(CompatibilityCheckManager_Factory managerProvider) {
        return new CompatibilityCheckProvider_Factory(managerProvider);
    }
}
