/*
 * Assembles the refuel dependency graph from a UtilsComponent and an AccountManagerComponent.
 * initialize builds providers that read Retrofit, Database, Gson and AccountManager from those
 * components. It feeds the database into a RefuelingDatabaseService factory and passes all four to
 * a RefuelManager factory, which the RefuelProvider member injector uses. provide delegates to
 * RefuelModule, so each call yields whatever that module builds, while inject fills a given
 * RefuelProvider.
 */
package com.bosch.CDLSDK.api.fuel;

import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.RefuelManager_Factory;
import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.account.AccountManagerComponent;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.databaseservice.RefuelingDatabaseService_Factory;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DaggerRefuelComponent implements RefuelComponent {

  private Factory retrofitProvider;

  private Factory databaseProvider;

  private RefuelingDatabaseService_Factory refuelingDatabaseServiceFactory;

  private Factory accountManagerProvider;

  private Factory gsonProvider;

  private RefuelManager_Factory refuelManagerFactory;

  private RefuelProvider_MembersInjector refuelProviderMembersInjector;

  private RefuelComponent_RefuelModule_ProvideFactory provideRefuelProvider;

  private DaggerRefuelComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each anonymous factory copies the component reference from the builder once, at initialize
    // time, and calls that component on every get; a null return throws NullPointerException.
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

    this.databaseProvider =
        new Factory<Database>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Database get() {
            return Preconditions.checkNotNull(
                utilsComponent.db(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // With noOp the service gets no field injection, only the database through its factory. This
    // step must follow the databaseProvider assignment, because it captures that reference.
    this.refuelingDatabaseServiceFactory =
        RefuelingDatabaseService_Factory.create(MembersInjectors.noOp(), databaseProvider);

    this.accountManagerProvider =
        new Factory<AccountManager>() {
          private final AccountManagerComponent accountManagerComponent =
              builder.accountManagerComponent;

          @Override
          public AccountManager get() {
            return Preconditions.checkNotNull(
                accountManagerComponent.getAccountManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.gsonProvider =
        new Factory<Gson>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Gson get() {
            return Preconditions.checkNotNull(
                utilsComponent.webServiceGson(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Order matters: every provider passed here is built above, and a field still null at this
    // point would be captured as null.
    this.refuelManagerFactory =
        RefuelManager_Factory.create(
            retrofitProvider,
            refuelingDatabaseServiceFactory,
            accountManagerProvider,
            gsonProvider);

    this.refuelProviderMembersInjector = RefuelProvider_MembersInjector.create(refuelManagerFactory);

    // Unlike the fuel graph, this factory gets no component reference; RefuelModule looks the
    // component up through SDK itself.
    this.provideRefuelProvider =
        RefuelComponent_RefuelModule_ProvideFactory.create(builder.refuelModule);
  }

  @Override
  public void inject(RefuelProvider refuelProvider) {
    refuelProviderMembersInjector.injectMembers(refuelProvider);
  }

  @Override
  public RefuelProvider provide() {
    return provideRefuelProvider.get();
  }

  public static final class Builder {
    RefuelComponent.RefuelModule refuelModule;

    UtilsComponent utilsComponent;

    AccountManagerComponent accountManagerComponent;

    private Builder() {}

    public DaggerRefuelComponent build() {
      // Both components must be set, or build fails with an IllegalStateException naming the
      // missing type; refuelModule is not checked and is set by RefuelComponent.Producer.
      if (utilsComponent == null) {
        throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
      }
      if (accountManagerComponent == null) {
        throw new IllegalStateException(
            AccountManagerComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRefuelComponent(this);
    }
  }
}
