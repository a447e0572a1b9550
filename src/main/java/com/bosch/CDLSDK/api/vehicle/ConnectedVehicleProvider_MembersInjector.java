/*
 * Dagger members injector for ConnectedVehicleProvider: each injectMembers call pulls a fresh
 * value from the wrapped provider and writes it into the provider's manager field. It is built
 * through create and used by the component's inject method.
 */
package com.bosch.CDLSDK.api.vehicle;

import com.bosch.CDLSDK.managers.vehicle.ConnectedVehicleManager;

import dagger.MembersInjector;

public final class ConnectedVehicleProvider_MembersInjector implements MembersInjector {
    private static boolean assertionsDisabled = !ConnectedVehicleProvider_MembersInjector.class.desiredAssertionStatus();
    private final javax.inject.Provider connectedVehicleManagerProvider;

    /**
     * A null target throws NullPointerException before the provider is asked, so nothing is
     * fetched for a missing object.
     */
    @Override
    public final void injectMembers(Object obj) {
        ConnectedVehicleProvider connectedVehicleProvider = (ConnectedVehicleProvider) obj;
        if (connectedVehicleProvider == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        connectedVehicleProvider.mConnectedVehicleManager = (ConnectedVehicleManager) connectedVehicleManagerProvider.get();
    }

    private ConnectedVehicleProvider_MembersInjector(javax.inject.Provider provider) {
        // The null check runs only when assertions are enabled for this class; otherwise a null
        // provider is stored and fails later in injectMembers.
        if (!assertionsDisabled && provider == null) {
            throw new AssertionError();
        }
        this.connectedVehicleManagerProvider = provider;
    }

    public static ConnectedVehicleProvider_MembersInjector create(javax.inject.Provider provider) {
        return new ConnectedVehicleProvider_MembersInjector(provider);
    }
}
