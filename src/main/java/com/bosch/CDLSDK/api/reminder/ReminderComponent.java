/*
 * Declares the reminder component's three entry points; Producer.create builds a new
 * DaggerReminderComponent per call from the UtilsComponent and ServicesTypesComponent registered
 * with SDK, and a null from either lookup is rejected by the builder's setter.
 */
package com.bosch.CDLSDK.api.reminder;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.dongle.reminders.ReminderCollector;
import com.bosch.CDLSDK.managers.reminders.ServicesTypesComponent;

public interface ReminderComponent extends IComponent {

    ServicesTypesSource provideServicesTypes();
    ReminderProvider provide();
    void inject(ReminderCollector reminderCollector);

  class Producer {
    public static DaggerReminderComponent create () {
      return DaggerReminderComponent.builder()
        .utilsComponent(SDK.getComponent(UtilsComponent.class))
        .servicesTypesComponent(SDK.getComponent(ServicesTypesComponent.class))
        .build();
    }
  }
}
