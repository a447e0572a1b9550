/*
 * Adapts AVSModule into a Factory for AvailableResponses. get() asks the module on every call and
 * rejects a null result.
 */
package com.bosch.CDLSDK.dongle;

import com.bosch.CDLSDK.dongle.availablerequest.AvailableResponses;

import dagger.internal.Factory;

public final class DongleManagerComponent_AVSModule_ProvideAVSFactory implements Factory<AvailableResponses> {
    /**
     * True when assertions are off for this class, in which case the constructor stores the module
     * without the null check.
     */
    private static boolean assertionsDisabled = false;
    private final DongleManagerComponent.AVSModule module;

    static {
        boolean z;
        if (DongleManagerComponent_AVSModule_ProvideAVSFactory.class.desiredAssertionStatus()) {
            z = false;
        } else {
            z = true;
        }
        assertionsDisabled = z;
    }

    public DongleManagerComponent_AVSModule_ProvideAVSFactory(DongleManagerComponent.AVSModule module) {
        // With assertions off, a null module is stored as given and fails only later, as a
        // NullPointerException in get().
        if (assertionsDisabled || module != null) {
            this.module = module;
            return;
        }
        throw new AssertionError();
    }

    @Override
    public final AvailableResponses get() {
        // Nothing is cached here; each get() returns whatever getAvailableResponses yields on that
        // call.
        AvailableResponses availableResponses = this.module.getAvailableResponses();
        if (availableResponses != null) {
            return availableResponses;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shortcut for the constructor, with the same assertion-dependent null check.
     */
    public static Factory<AvailableResponses> create(DongleManagerComponent.AVSModule module) {
        return new DongleManagerComponent_AVSModule_ProvideAVSFactory(module);
    }
}
