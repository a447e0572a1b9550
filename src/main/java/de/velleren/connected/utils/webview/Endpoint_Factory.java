/*
 * Dagger factory that builds a new Endpoint on each get(), using whatever AccountProvider the
 * injected provider supplies at that moment. Instances come only from create().
 */
package de.velleren.connected.utils.webview;

import javax.inject.Provider;

import com.bosch.CDLSDK.api.account.AccountProvider;

import dagger.internal.Factory;


public final class Endpoint_Factory implements Factory<Endpoint> {
    /**
     * Computed once per class. The null check in the constructor runs only when assertions are
     * enabled; otherwise a null provider is stored and get() throws NullPointerException later.
     */
    private static boolean assertionsDisabled = !Endpoint_Factory.class.desiredAssertionStatus();
    private final Provider<AccountProvider> webserviceProvider;

    @Override
    public final Endpoint get() {
        return new Endpoint((AccountProvider) this.webserviceProvider.get());
    }

    private Endpoint_Factory(Provider<AccountProvider> webserviceProvider) {
        if (assertionsDisabled || webserviceProvider != null) {
            this.webserviceProvider = webserviceProvider;
        } else {
            throw new AssertionError();
        }
    }

    public static Endpoint_Factory create(Provider<AccountProvider> webserviceProvider) {
        return new Endpoint_Factory(webserviceProvider);
    }
}
