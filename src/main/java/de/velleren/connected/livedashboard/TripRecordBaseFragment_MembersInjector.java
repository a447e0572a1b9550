/*
 * Sets the account provider field of a TripRecordBaseFragment from a Provider passed to create().
 * The constructor keeps the Provider and, with assertions enabled, rejects null. Each
 * injectMembers call then calls get() once and stores the result in the fragment.
 */
package de.velleren.connected.livedashboard;

import com.bosch.CDLSDK.api.account.AccountProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TripRecordBaseFragment_MembersInjector implements MembersInjector<TripRecordBaseFragment> {
    private static boolean assertionsDisabled;
    private final Provider<AccountProvider> accountProvider;

    @Override
    public final void injectMembers(TripRecordBaseFragment instance) {
        // A null fragment is rejected before get() is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.accountProvider = this.accountProvider.get();
    }

    static {
        // The assertion status is kept once for the constructor's null check. When assertions are
        // off, a null Provider is stored without complaint.
        assertionsDisabled = !TripRecordBaseFragment_MembersInjector.class.desiredAssertionStatus();
    }

    private TripRecordBaseFragment_MembersInjector(Provider<AccountProvider> accountProvider) {
        if (assertionsDisabled || accountProvider != null) {
            this.accountProvider = accountProvider;
            return;
        }
        throw new AssertionError();
    }

    public static TripRecordBaseFragment_MembersInjector create(Provider<AccountProvider> accountProvider) {
        return new TripRecordBaseFragment_MembersInjector(accountProvider);
    }
}
