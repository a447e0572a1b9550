/*
 * Declares injection into ReminderManager, plus a producer that builds the component with a
 * mileage component taken from MileageManagerComponent.Producer.
 */
package com.bosch.CDLSDK.managers.reminders;

import com.bosch.CDLSDK.managers.ReminderManager;
import com.bosch.CDLSDK.managers.mileage.MileageManagerComponent;

import dagger.internal.Preconditions;

public interface ReminderManagerComponent {

    public static class Producer {
        public static DaggerReminderManagerComponent produce() {
            DaggerReminderManagerComponent.Builder builder = DaggerReminderManagerComponent.builder();
            // checkNotNull throws when create() returns null, so the builder holds a mileage
            // component whenever construction is reached.
            builder.mileageManagerComponent = Preconditions.checkNotNull(MileageManagerComponent.Producer.create());
            if (builder.mileageManagerComponent == null) {
                throw new IllegalStateException(MileageManagerComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerReminderManagerComponent(builder, (byte) 0);
        }
    }

    void inject(ReminderManager reminderManager);
}
