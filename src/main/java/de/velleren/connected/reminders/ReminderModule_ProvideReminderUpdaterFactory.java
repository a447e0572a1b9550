/*
 * Supplies a ReminderUpdateMonitor by calling ReminderModule.createReminderUpdateMonitor on every
 * get(). The ReminderProvider and MileageProvider passed to it are freshly pulled from their
 * injected Providers. Since the module builds a new monitor each time, every get() yields a
 * separate monitor. Instances come only from create().
 */
package de.velleren.connected.reminders;

import javax.inject.Provider;

import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.reminder.ReminderProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class ReminderModule_ProvideReminderUpdaterFactory implements Factory {
    private static boolean assertionsDisabled;
    private final Provider<MileageProvider> mileageProvider;
    private final ReminderModule module;
    private final Provider<ReminderProvider> reminderProvider;

    static {
        assertionsDisabled = !ReminderModule_ProvideReminderUpdaterFactory.class.desiredAssertionStatus();
    }

    @Override
    public final Object get() {
        // The reminder provider is fetched before the mileage provider, matching the module
        // method's parameter order. A null result throws a NullPointerException with the message
        // shown.
        return (ReminderUpdateMonitor) Preconditions.checkNotNull(this.module.createReminderUpdateMonitor((ReminderProvider) this.reminderProvider.get(), (MileageProvider) this.mileageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ReminderModule_ProvideReminderUpdaterFactory(ReminderModule module, Provider<ReminderProvider> reminderProvider, Provider<MileageProvider> mileageProvider) {
        // The checks run in the order module, reminder provider, mileage provider. Each throws
        // AssertionError on null, but only when assertions are enabled for this class; otherwise
        // nulls are stored as given.
        if (assertionsDisabled || module != null) {
            this.module = module;
            if (assertionsDisabled || reminderProvider != null) {
                this.reminderProvider = reminderProvider;
                if (assertionsDisabled || mileageProvider != null) {
                    this.mileageProvider = mileageProvider;
                    return;
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    /**
     * Arguments must be non-null whenever assertions are on, or construction fails with
     * AssertionError.
     */
    public static ReminderModule_ProvideReminderUpdaterFactory create(ReminderModule module, Provider<ReminderProvider> reminderProvider, Provider<MileageProvider> mileageProvider) {
        return new ReminderModule_ProvideReminderUpdaterFactory(module, reminderProvider, mileageProvider);
    }
}
