package com.bosch.CDLSDK.tools;

/**
 * Simple provider injector interface. Should be implemented by injector. Injector must provide {@link ProvidersContainer}
 */

public interface ProvidersInjector {
    /**
     * Implementors must return a non-null container.
     */
    ProvidersContainer getProviders();
}
