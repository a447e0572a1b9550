package de.velleren.connected.utils.webview;

import com.bosch.CDLSDK.api.account.AccountProvider;

import dagger.internal.Factory;


public final class Endpoint_Factory implements Factory<Endpoint> {
    private static boolean assertionsDisabled = !Endpoint_Factory.class.desiredAssertionStatus();
    private final DaggerAppComponent$5 webserviceProvider;

    @Override
    public final Endpoint get() {
        return new Endpoint((AccountProvider) this.webserviceProvider.get());
    }

    private Endpoint_Factory(DaggerAppComponent$5 webserviceProvider) {
        if (assertionsDisabled || webserviceProvider != null) {
            this.webserviceProvider = webserviceProvider;
        } else {
            throw new AssertionError();
        }
    }

    public static Endpoint_Factory create(DaggerAppComponent$5 webserviceProvider) {
        return new Endpoint_Factory(webserviceProvider);
    }
}
