/*
 * Fills the context and tripProvider fields of a DrivingManager from two providers, either per
 * instance through injectMembers on an object made by create, or one field at a time through the
 * static helpers.
 */
package com.bosch.CDLSDK.dongle;

import android.content.Context;

import com.bosch.CDLSDK.api.trip.TripProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrivingManager_MembersInjector implements MembersInjector<DrivingManager> {
    private final Provider<Context> contextProvider;
    private final Provider<TripProvider> tripProviderProvider;

    /**
     * Reads the provider at the moment of the call, so whatever get returns then is what the field
     * keeps.
     */
    public static void injectContext(DrivingManager instance, Provider<Context> contextProvider) {
        instance.context = contextProvider.get();
    }

    public static void injectTripProvider(DrivingManager instance, Provider<TripProvider> tripProvider) {
        instance.tripProvider = tripProvider.get();
    }

    /**
     * The null checks are asserts, so they only run when assertions are enabled; otherwise a null
     * provider fails later, inside injectMembers.
     */
    public DrivingManager_MembersInjector(Provider<Context> contextProvider, Provider<TripProvider> tripProviderProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert tripProviderProvider != null;
        this.tripProviderProvider = tripProviderProvider;
    }

    public static MembersInjector<DrivingManager> create(Provider<Context> contextProvider, Provider<TripProvider> tripProviderProvider) {
        return new DrivingManager_MembersInjector(contextProvider, tripProviderProvider);
    }

    @Override
    public final void injectMembers(DrivingManager instance) {
        // A null target is rejected before either provider is read, so no provider work happens
        // for a bad call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both providers are asked again on every injectMembers call; whether two instances share
        // one Context or TripProvider is up to the providers.
        instance.context = this.contextProvider.get();
        instance.tripProvider = this.tripProviderProvider.get();
    }
}
