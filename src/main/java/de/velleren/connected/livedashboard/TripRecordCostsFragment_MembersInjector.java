/*
 * Fills the fragment's account provider field from a Provider. create wraps the provider, and each
 * injectMembers call assigns one value fetched from it.
 */
package de.velleren.connected.livedashboard;

import com.bosch.CDLSDK.api.account.AccountProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TripRecordCostsFragment_MembersInjector implements MembersInjector<TripRecordCostsFragment> {
    private final Provider<AccountProvider> component;

    @Override
    public final void injectMembers(final TripRecordCostsFragment instance) {

        // A null target is rejected before any field is touched.
        if (instance == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        else {
            instance.accountProvider = component.get();
        }

    }

    private TripRecordCostsFragment_MembersInjector(final Provider<AccountProvider> comp) {
        // Checked only when assertions are enabled.
        assert comp != null;
        component = comp;
    }

    public static TripRecordCostsFragment_MembersInjector create(final Provider<AccountProvider> comp) {
        return new TripRecordCostsFragment_MembersInjector(comp);
    }
}
