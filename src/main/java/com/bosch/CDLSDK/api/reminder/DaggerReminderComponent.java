/*
 * Builds the object graph behind ReminderProvider and ReminderCollector from two required upstream
 * components. UtilsComponent supplies the Database, Context, web-service Gson and Retrofit;
 * ServicesTypesComponent supplies the ServicesTypesSource. These feed the MileageManager,
 * ReminderManager and then ReminderProvider factories, and a members injector fills
 * ReminderCollector from the ReminderProvider and MileageCheckService factories. Only the
 * MileageManager is cached per component; each provide call constructs a new ReminderProvider.
 */
package com.bosch.CDLSDK.api.reminder;

import android.content.Context;

import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.dongle.reminders.ReminderCollector;
import com.bosch.CDLSDK.dongle.reminders.ReminderCollector_MembersInjector;
import com.bosch.CDLSDK.managers.ReminderManager_Factory;
import com.bosch.CDLSDK.managers.mileage.MileageManager;
import com.bosch.CDLSDK.managers.mileage.MileageManager_Factory;
import com.bosch.CDLSDK.managers.reminders.ServicesTypesComponent;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.databaseservice.MileageCheckService_Factory;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerReminderComponent implements ReminderComponent {
  /**
   * Kept in SingleCheck, so every ReminderManager built by this component shares one
   * MileageManager.
   */
  private Provider<MileageManager> mileageManagerProvider;

  private Factory<ServicesTypesSource> servicesTypesSourceProvider;

  private ReminderManager_Factory reminderManagerProvider;

  private ReminderProvider_Factory reminderProviderProvider;

  private Factory<Database> dbProvider;

  private Factory<Context> contextProvider;

  private Factory<Retrofit> retrofitProvider;

  private Factory<Gson> gsonProvider;

  private MileageCheckService_Factory mileageCheckServiceProvider;

  private MembersInjector<ReminderCollector> reminderCollectorMembersInjector;

  private DaggerReminderComponent(Builder builder) {
    // Checked only when assertions are enabled; build never passes null here.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each of these adapter factories captures its upstream component when initialize runs and
    // calls it on every get, rejecting a null result with NullPointerException.
    this.dbProvider =
        new Factory<Database>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Database get() {
            return Preconditions.checkNotNull(
                utilsComponent.db(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.contextProvider =
        new Factory<Context>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
              utilsComponent.ctx(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Gson comes from webServiceGson, the instance ReminderProvider expects under its Parser
    // WebService qualifier.
    this.gsonProvider =
        new Factory<Gson>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Gson get() {
            return Preconditions.checkNotNull(
                utilsComponent.webServiceGson(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.retrofitProvider =
        new Factory<Retrofit>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Retrofit get() {
            return Preconditions.checkNotNull(
                utilsComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The upstream adapters above must already be assigned here, since the create calls below
    // store whatever provider reference they are given at this moment.
    this.mileageManagerProvider =
        SingleCheck.provider(MileageManager_Factory.create(retrofitProvider, dbProvider));

    // Reads from ServicesTypesComponent.provide, which is why build insists on both components.
    this.servicesTypesSourceProvider =
        new Factory<ServicesTypesSource>() {
          private final ServicesTypesComponent servicesTypesComponent =
              builder.servicesTypesComponent;

          @Override
          public ServicesTypesSource get() {
            return Preconditions.checkNotNull(
                servicesTypesComponent.provide(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Not wrapped in SingleCheck, so any caching of ReminderManager rests with
    // ReminderManager_Factory itself.
    this.reminderManagerProvider =
        ReminderManager_Factory.create(
            dbProvider,
            contextProvider,
            gsonProvider,
            mileageManagerProvider,
            servicesTypesSourceProvider,
          retrofitProvider);

    this.reminderProviderProvider =
        ReminderProvider_Factory.create(reminderManagerProvider, gsonProvider);

    this.mileageCheckServiceProvider = MileageCheckService_Factory.create(dbProvider);
    // Built last because it needs both reminderProviderProvider and mileageCheckServiceProvider
    // already assigned.
    this.reminderCollectorMembersInjector = ReminderCollector_MembersInjector.create(reminderProviderProvider, mileageCheckServiceProvider);
  }

  @Override
  public void inject(ReminderCollector reminderCollector) {
    // Fills the collector's injected members from the factories given to
    // ReminderCollector_MembersInjector.
    reminderCollectorMembersInjector.injectMembers(reminderCollector);
  }

  @Override
  public ServicesTypesSource provideServicesTypes() {
    // Returns the ServicesTypesComponent's source on each call; a null from it throws.
    return servicesTypesSourceProvider.get();
  }

  @Override
  public ReminderProvider provide() {
    return reminderProviderProvider.get();
  }

  public static final class Builder {
    UtilsComponent utilsComponent;

    ServicesTypesComponent servicesTypesComponent;

    private Builder() {}

    public Builder utilsComponent(UtilsComponent utilsComponent) {
      this.utilsComponent = Preconditions.checkNotNull(utilsComponent);
      return this;
    }

    public Builder servicesTypesComponent(ServicesTypesComponent servicesTypesComponent) {
      this.servicesTypesComponent = Preconditions.checkNotNull(servicesTypesComponent);
      return this;
    }

    /**
     * Checks utilsComponent first, so when both are missing the message names UtilsComponent.
     */
    public DaggerReminderComponent build() {
      if (utilsComponent == null) {
        throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
      }
      if (servicesTypesComponent == null) {
        throw new IllegalStateException(
            ServicesTypesComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerReminderComponent(this);
    }
  }
}
