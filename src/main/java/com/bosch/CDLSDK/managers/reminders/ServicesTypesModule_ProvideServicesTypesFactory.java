/*
 * Factory that turns the module's provider method into a get() call: create wraps a module, and
 * each get() calls provideServicesTypes and rejects a null result.
 */
package com.bosch.CDLSDK.managers.reminders;

import com.bosch.CDLSDK.api.reminder.ServicesTypesSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServicesTypesModule_ProvideServicesTypesFactory implements Factory {
    private static boolean assertionsDisabled;
    private final ServicesTypesModule module;

    @Override
    public final Object get() {
        // Each call yields a fresh source because the module builds a new instance every time, and
        // a null result throws NullPointerException with this message.
        return (ServicesTypesSource) Preconditions.checkNotNull(this.module.provideServicesTypes(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ServicesTypesModule_ProvideServicesTypesFactory(ServicesTypesModule module) {
        if (!assertionsDisabled) {
            if (module == null) {
                throw new AssertionError();
            }
        }
        this.module = module;
    }

    static {
        // z ends up as the negation of the desired assertion status, the same flag the components
        // compute inline.
        boolean z;
        if (ServicesTypesModule_ProvideServicesTypesFactory.class.desiredAssertionStatus()) {
            z = false;
        } else {
            z = true;
        }
        assertionsDisabled = z;
    }

    public static ServicesTypesModule_ProvideServicesTypesFactory create(ServicesTypesModule module) {
        return new ServicesTypesModule_ProvideServicesTypesFactory(module);
    }
}
