/*
 * Dagger-style component that supplies a ServicesTypesSource: the constructor wraps the builder's
 * module in a factory, and each provide() call asks that factory for a source. The builder must
 * carry a module before construction, which ServicesTypesComponent.Producer ensures, while inject
 * leaves ReminderManager unchanged.
 */
package com.bosch.CDLSDK.managers.reminders;

import com.bosch.CDLSDK.api.reminder.ServicesTypesSource;
import com.bosch.CDLSDK.managers.ReminderManager;

import dagger.internal.MembersInjectors;

public final class DaggerServicesTypesComponent implements ServicesTypesComponent {
    private static boolean assertionsDisabled = !DaggerServicesTypesComponent.class.desiredAssertionStatus();
    private ServicesTypesModule_ProvideServicesTypesFactory provideServicesTypesProvider;

    DaggerServicesTypesComponent(Builder builder, byte b) {
        this(builder);
    }

    private DaggerServicesTypesComponent(Builder builder) {
        if (!assertionsDisabled) {
            if (builder == null) {
                throw new AssertionError();
            }
        }
        // The module is read here, so a builder without one gives a factory that fails either in
        // its own assertion check or at the first get().
        this.provideServicesTypesProvider = ServicesTypesModule_ProvideServicesTypesFactory.create(builder.module);
    }

    public static Builder builder() {
        return new Builder((byte) 0);
    }

    @Override
    public final void inject(ReminderManager reminderManager) {
        MembersInjectors.noOp().injectMembers(reminderManager);
    }

    @Override
    public final ServicesTypesSource provide() {
        return (ServicesTypesSource) this.provideServicesTypesProvider.get();
    }

    public static final class Builder {
        ServicesTypesModule module;

        Builder(byte b) {
            this();
        }

        private Builder() {}
    }
}
