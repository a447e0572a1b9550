/*
 * Factory that supplies ErrorProviders by delegating to an ErrorModule and rejecting a null
 * result.
 */
package com.bosch.CDLSDK.api.dtc;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ErrorComponent_ErrorModule_ProvideFactory implements Factory<ErrorProvider> {
    /**
     * True when assertions are disabled for this class, which turns off the null-module check in
     * the constructor.
     */
    private static boolean assertionsDisabled = !ErrorComponent_ErrorModule_ProvideFactory.class.desiredAssertionStatus();
    private final ErrorComponent.ErrorModule module;

    private ErrorComponent_ErrorModule_ProvideFactory(ErrorComponent.ErrorModule module) {
        // A null module is rejected only when assertions are enabled; otherwise it is stored, and
        // get() then fails with a NullPointerException.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        } else {
            this.module = module;
        }
    }

    public static ErrorComponent_ErrorModule_ProvideFactory create(ErrorComponent.ErrorModule module) {
        return new ErrorComponent_ErrorModule_ProvideFactory(module);
    }

    public ErrorProvider get() {
        // Each call invokes the module again, so callers get whatever the module creates each
        // time; a null result throws with this message.
        return (ErrorProvider) Preconditions.checkNotNull(this.module.provideErrorProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
