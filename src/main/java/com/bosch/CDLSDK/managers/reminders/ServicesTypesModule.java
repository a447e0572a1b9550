/*
 * Module whose provider creates a new ServicesTypesDefaultImpl on every call.
 */
package com.bosch.CDLSDK.managers.reminders;

import com.bosch.CDLSDK.api.reminder.ServicesTypesDefaultImpl;
import com.bosch.CDLSDK.api.reminder.ServicesTypesSource;

public class ServicesTypesModule {
    ServicesTypesSource provideServicesTypes() {
        return new ServicesTypesDefaultImpl();
    }
}
