/*
 * Members injector that fills ErrorProvider's errorManager field from an ErrorManager factory. It
 * is created once with the factory and can then be applied to any number of ErrorProvider
 * instances.
 */
package com.bosch.CDLSDK.api.dtc;

import com.bosch.CDLSDK.managers.ErrorManager;
import com.bosch.CDLSDK.managers.ErrorManager_Factory;

import dagger.MembersInjector;

public final class ErrorProvider_MembersInjector implements MembersInjector<ErrorProvider> {
    private final ErrorManager_Factory errorManagerProvider;
    /**
     * Holds the negation of desiredAssertionStatus, so the constructor's null check runs only when
     * assertions are enabled.
     */
    private static boolean assertionsDisabled = !ErrorProvider_MembersInjector.class.desiredAssertionStatus();

    private ErrorProvider_MembersInjector(ErrorManager_Factory errorManagerProvider) {
        if (!assertionsDisabled && errorManagerProvider == null) {
            throw new AssertionError();
        } else {
            this.errorManagerProvider = errorManagerProvider;
        }
    }

    public static ErrorProvider_MembersInjector create(ErrorManager_Factory errorManagerProvider) {
        return new ErrorProvider_MembersInjector(errorManagerProvider);
    }

    /**
     * A null target throws a NullPointerException. The write to errorManager is a direct field
     * assignment, so that field must stay visible to this package, and each call fetches a value
     * from the factory again.
     */
    public void injectMembers(ErrorProvider instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.errorManager = (ErrorManager) this.errorManagerProvider.get();
        }
    }
}
