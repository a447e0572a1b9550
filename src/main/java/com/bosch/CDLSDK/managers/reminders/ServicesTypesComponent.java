/*
 * Declares a component exposing a ServicesTypesSource, plus a producer that assembles it with a
 * default module.
 */
package com.bosch.CDLSDK.managers.reminders;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.api.reminder.ServicesTypesSource;
import com.bosch.CDLSDK.managers.ReminderManager;

public interface ServicesTypesComponent extends IComponent {

    public static class Producer {
        public static DaggerServicesTypesComponent produce() {
            DaggerServicesTypesComponent.Builder builder = DaggerServicesTypesComponent.builder();
            // A new builder starts without a module, so the default ServicesTypesModule is always
            // set before the constructor reads it.
            if (builder.module == null) {
                builder.module = new ServicesTypesModule();
            }
            return new DaggerServicesTypesComponent(builder, (byte) 0);
        }
    }

    void inject(ReminderManager reminderManager);

    ServicesTypesSource provide();
}
