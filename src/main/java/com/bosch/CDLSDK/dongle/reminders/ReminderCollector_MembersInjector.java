/*
 * Sets the two injected fields of a ReminderCollector from Dagger Providers, either both at once
 * through injectMembers or one at a time through the static methods.
 */
package com.bosch.CDLSDK.dongle.reminders;

import com.bosch.CDLSDK.api.reminder.ReminderProvider;
import com.bosch.CDLSDK.managers.services.databaseservice.MileageCheckService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReminderCollector_MembersInjector implements MembersInjector<ReminderCollector> {
    private final Provider<ReminderProvider> reminderProviderSource;
    private final Provider<MileageCheckService> mileageCheckServiceSource;

    public ReminderCollector_MembersInjector(Provider<ReminderProvider> mReminderProvider
            , Provider<MileageCheckService> mileageCheckServiceProvider) {
        // These asserts check for null providers only when assertions are enabled; otherwise a
        // null provider fails later, at injection.
        assert mReminderProvider != null;
        this.reminderProviderSource = mReminderProvider;

        assert mileageCheckServiceProvider != null;
        this.mileageCheckServiceSource = mileageCheckServiceProvider;
    }

    public static MembersInjector<ReminderCollector> create(Provider<ReminderProvider> mReminderProvider
            , Provider<MileageCheckService> mileageCheckServiceProvider) {
        return new ReminderCollector_MembersInjector(mReminderProvider, mileageCheckServiceProvider);
    }

    @Override
    public final void injectMembers(ReminderCollector instance) {
        // A null target is rejected with a clear message before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A fresh get() is made on each call, so what the collector receives depends on how each
        // provider is scoped.
        instance.mReminderProvider = reminderProviderSource.get();
        instance.mileageCheckService = mileageCheckServiceSource.get();
    }

    public static void injectMReminderProvider(ReminderCollector instance, Provider<ReminderProvider> mReminderProvider) {
        instance.mReminderProvider = mReminderProvider.get();
    }

    public static void injectMileageCheckService(ReminderCollector instance, Provider<MileageCheckService> mileageCheckServiceProvider) {
        instance.mileageCheckService = mileageCheckServiceProvider.get();
    }
}
