/*
 * Wires the cost object graph. The database, Gson, user preferences and Retrofit from the
 * UtilsComponent are each wrapped in a provider. The database provider feeds a
 * RefuelingDatabaseService factory, and that factory plus the other three feed a CostManager
 * factory, which in turn feeds the CostProvider factory. All wiring runs once in the constructor
 * through initialize, and provide then asks the top factory for a CostProvider. The Builder must
 * carry a UtilsComponent before construction, which CostComponent.Producer sets.
 */
package com.bosch.CDLSDK.api.cost;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.CostManager_Factory;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.databaseservice.RefuelingDatabaseService_Factory;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerCostComponent implements CostComponent {
  private Provider<Database> databaseProvider;

  private RefuelingDatabaseService_Factory refuelingDatabaseServiceProvider;

  private Provider<Gson> gsonProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<Retrofit> retrofitProvider;

  private CostManager_Factory costManagerProvider;

  private CostProvider_Factory costProviderProvider;

  /**
   * The constructor is package-private, so only code in this package, such as the Producer, can
   * build a component, and every provider is wired here at once.
   */
  DaggerCostComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each anonymous factory copies the builder's UtilsComponent when wiring but queries it only
    // inside get. A null result from the utilities component is rejected with a
    // NullPointerException.
    this.databaseProvider =
        new Factory<Database>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Database get() {
            return Preconditions.checkNotNull(
                utilsComponent.db(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The refueling service factory captures databaseProvider, so that provider must be assigned
    // first. MembersInjectors.noOp means no field injection runs on the created service.
    this.refuelingDatabaseServiceProvider =
        RefuelingDatabaseService_Factory.create(MembersInjectors.noOp(), databaseProvider);

    this.gsonProvider =
        new Factory<Gson>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Gson get() {
            return Preconditions.checkNotNull(
                utilsComponent.webServiceGson(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.sharedPreferencesProvider =
        new Factory<SharedPreferences>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public SharedPreferences get() {
            return Preconditions.checkNotNull(
                utilsComponent.userPrefs(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.retrofitProvider =
        new Factory<Retrofit>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Retrofit get() {
            return Preconditions.checkNotNull(
                utilsComponent.retrofit(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The four providers passed here must already be assigned above, or the manager factory would
    // capture null and fail on first use.
    this.costManagerProvider =
        CostManager_Factory.create(
            refuelingDatabaseServiceProvider, gsonProvider, sharedPreferencesProvider,
                retrofitProvider);

    this.costProviderProvider = CostProvider_Factory.create(costManagerProvider);
  }

  /**
   * Nothing is cached, so each call runs the factory chain and returns a newly constructed
   * CostProvider.
   */
  @Override
  public CostProvider provide() {
    return costProviderProvider.get();
  }

  /**
   * Carries the UtilsComponent from the Producer to the constructor. The private constructor means
   * instances come only from builder().
   */
  public static final class Builder {
    UtilsComponent utilsComponent;

    private Builder() {}
  }
}
