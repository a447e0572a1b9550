/*
 * Supplies a CompleteReminderAction by calling ReminderModule.createCompleteReminderAction with a
 * ReminderProvider freshly pulled from the injected Provider on each get(). Instances come only
 * from create(), and the constructor checks its arguments only when Java assertions are enabled
 * for this class.
 */
package de.velleren.connected.reminders;

import javax.inject.Provider;

import com.bosch.CDLSDK.api.reminder.ReminderProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velleren.connected.reminders.complete.CompleteReminderAction;

public final class ReminderModule_ProvideCompleteReminderActionFactory implements Factory {
    private static boolean assertionsDisabled;
    private final ReminderModule module;
    private final Provider<ReminderProvider> reminderProvider;

    static {
        // Read once when the class loads. With assertions off, which is the JVM default, the
        // constructor accepts a null module or provider, and the null surfaces only later in
        // get().
        assertionsDisabled = !ReminderModule_ProvideCompleteReminderActionFactory.class.desiredAssertionStatus();
    }

    @Override
    public final Object get() {
        // A null from the module is not returned; Preconditions turns it into a
        // NullPointerException with the message shown.
        return (CompleteReminderAction) Preconditions.checkNotNull(this.module.createCompleteReminderAction((ReminderProvider) this.reminderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ReminderModule_ProvideCompleteReminderActionFactory(ReminderModule module, Provider<ReminderProvider> reminderProvider) {
        if (assertionsDisabled || module != null) {
            this.module = module;
            if (assertionsDisabled || reminderProvider != null) {
                this.reminderProvider = reminderProvider;
                return;
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public static ReminderModule_ProvideCompleteReminderActionFactory create(ReminderModule module, Provider<ReminderProvider> reminderProvider) {
        return new ReminderModule_ProvideCompleteReminderActionFactory(module, reminderProvider);
    }
}
