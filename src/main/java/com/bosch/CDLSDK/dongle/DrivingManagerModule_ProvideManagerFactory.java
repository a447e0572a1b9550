/*
 * Wraps DrivingManagerModule as a Factory for DrivingManager. get() asks the module on every call
 * and rejects a null result.
 */
package com.bosch.CDLSDK.dongle;

import dagger.internal.Factory;

public final class DrivingManagerModule_ProvideManagerFactory implements Factory<DrivingManager> {
    /**
     * True when assertions are off for this class, in which case the constructor accepts the
     * module without the null test.
     */
    private static boolean assertionsDisabled = false;
    private final DrivingManagerModule module;

    static {
        boolean z;
        if (DrivingManagerModule_ProvideManagerFactory.class.desiredAssertionStatus()) {
            z = false;
        } else {
            z = true;
        }
        assertionsDisabled = z;
    }

    public DrivingManagerModule_ProvideManagerFactory(DrivingManagerModule module) {
        // With assertions off, a null module is stored here and fails only later, as a
        // NullPointerException in get().
        if (assertionsDisabled || module != null) {
            this.module = module;
            return;
        }
        throw new AssertionError();
    }

    @Override
    public final DrivingManager get() {
        // provideManager goes through DrivingManager.getInstance, so every get() yields the same
        // process-wide DrivingManager.
        DrivingManager provideManager = this.module.provideManager();
        if (provideManager != null) {
            return provideManager;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DrivingManager> create(DrivingManagerModule module) {
        return new DrivingManagerModule_ProvideManagerFactory(module);
    }
}
