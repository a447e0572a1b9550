/*
 * Dagger-style component for ReminderManager: builder() hands out an empty Builder, the package
 * producer fills it and calls the byte-taking constructor, and inject passes the manager to a
 * no-op members injector, so none of its fields change.
 */
package com.bosch.CDLSDK.managers.reminders;

import com.bosch.CDLSDK.managers.ReminderManager;
import com.bosch.CDLSDK.managers.mileage.MileageManagerComponent;

import dagger.internal.MembersInjectors;

public final class DaggerReminderManagerComponent implements ReminderManagerComponent {
    /**
     * Set once at class load; when it is false, the constructor rejects a null builder with
     * AssertionError.
     */
    private static boolean assertionsDisabled = !DaggerReminderManagerComponent.class.desiredAssertionStatus();

    DaggerReminderManagerComponent(Builder builder, byte b) {
        this(builder);
    }

    private DaggerReminderManagerComponent(Builder builder) {
        if (!assertionsDisabled) {
            if (builder == null) {
                throw new AssertionError();
            }
        }
    }

    public static Builder builder() {
        return new Builder((byte) 0);
    }

    @Override
    public final void inject(ReminderManager reminderManager) {
        MembersInjectors.noOp().injectMembers(reminderManager);
    }

    public static final class Builder {
        MileageManagerComponent mileageManagerComponent;

        Builder(byte b) {
            this();
        }

        private Builder() {}
    }
}
