/*
 * Builds the object graph for the garage-vehicle manager on the same pattern as the
 * connected-vehicle component, with one more parent. The Builder needs utils, account and
 * connected-vehicle components. initialize turns each needed value into a provider that asks its
 * parent again on every get, builds a database-service factory on top of the database provider,
 * and hands five providers to one members injector. inject runs that injector, and
 * getGarageVehicleManager asks the module for the instance.
 */
package com.bosch.CDLSDK.managers.vehicle;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.account.AccountManagerComponent;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.databaseservice.GarageVehicleDatabaseService;
import com.bosch.CDLSDK.managers.services.databaseservice.GarageVehicleDatabaseService_Factory;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerGarageVehicleManagerComponent implements GarageVehicleManagerComponent {
  private GarageVehicleManagerComponent_GarageVehicleManagerModule_ProvideManagerFactory managerProvider;
  private GarageVehicleManager_MembersInjector garageVehicleManagerMembersInjector;
  private Provider<Retrofit> retrofitProvider;
  private Provider<AccountManager> accountManagerProvider;
  private Provider<ConnectedVehicleManager> connectedVehicleManagerProvider;
  private GarageVehicleDatabaseService_Factory garageVehicleDatabaseServiceProvider;
  private Provider<Database> databaseProvider;
  private Provider<SharedPreferences> sharedPreferencesProvider;

  private DaggerGarageVehicleManagerComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters only where one provider feeds another. databaseProvider must be assigned before
   * the database-service factory is created, and all five injector inputs before the injector,
   * because create captures the references as they are at that moment.
   */
  private void initialize(final Builder builder) {
  
    // Every get goes back to the utils component, and this component caches no value.
    this.retrofitProvider = new Factory<Retrofit>() {
      private final UtilsComponent utilsComponent = builder.utilsComponent;
        
      
      @Override
      public Retrofit get() {      
        Retrofit provided = utilsComponent.retrofit();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
  
    this.accountManagerProvider = new Factory<AccountManager>() {
      private final AccountManagerComponent accountManagerComponent = builder.accountManagerComponent;
        
      
      @Override
      public AccountManager get() {      
        AccountManager provided = accountManagerComponent.getAccountManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
  
    // The connected-vehicle manager is taken from its component's getConnectedVehicleManager. This
    // provider does not call that component's inject, so it does not populate the manager's
    // fields.
    this.connectedVehicleManagerProvider = new Factory<ConnectedVehicleManager>() {
      private final ConnectedVehicleManagerComponent connectedVehicleManagerComponent = builder.connectedVehicleManagerComponent;
        
      
      @Override
      public ConnectedVehicleManager get() {      
        ConnectedVehicleManager provided = connectedVehicleManagerComponent.getConnectedVehicleManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
  
    this.databaseProvider = new Factory<Database>() {
      private final UtilsComponent utilsComponent = builder.utilsComponent;
        
      
      @Override
      public Database get() {      
        Database provided = utilsComponent.db();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
  
    // The noOp members injector means this wiring applies no field injection to the service, and
    // the database provider is the factory's only other input.
    this.garageVehicleDatabaseServiceProvider =
        GarageVehicleDatabaseService_Factory.create(
            MembersInjectors.<GarageVehicleDatabaseService>noOp(), databaseProvider);
  
    this.sharedPreferencesProvider = new Factory<SharedPreferences>() {
      private final UtilsComponent utilsComponent = builder.utilsComponent;
        
      
      @Override
      public SharedPreferences get() {      
        // The shared preferences come from the utils component's userPrefs, and a null return
        // fails here with NullPointerException.
        SharedPreferences provided = utilsComponent.userPrefs();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
  
    // Unlike the other inputs, the database service is passed as the concrete factory type, which
    // matches the injector's constructor.
    this.garageVehicleManagerMembersInjector =
        GarageVehicleManager_MembersInjector.create(
            retrofitProvider,
            accountManagerProvider,
            connectedVehicleManagerProvider,
            garageVehicleDatabaseServiceProvider,
            sharedPreferencesProvider);
  
    // As in the connected-vehicle component, builder.module is non-null at this point because
    // build sets a default.
    this.managerProvider =
        GarageVehicleManagerComponent_GarageVehicleManagerModule_ProvideManagerFactory.create(
            builder.module);
  }

  @Override
  public void inject(GarageVehicleManager garageVehicleManager) {  
    // The injector rejects null before any provider runs.
    garageVehicleManagerMembersInjector.injectMembers(garageVehicleManager);
  }

  @Override
  public GarageVehicleManager getGarageVehicleManager() {  
    // Comes from the module's provideManager, which calls GarageVehicleManager.getInstance(). The
    // injector is not run here.
    return managerProvider.get();
  }

  public static final class Builder {
    GarageVehicleManagerComponent.GarageVehicleManagerModule module;
    AccountManagerComponent accountManagerComponent;
    UtilsComponent utilsComponent;
    ConnectedVehicleManagerComponent connectedVehicleManagerComponent;
    
    private Builder() {  
    }
    
    /**
     * Checks run in the order utils, account, connected vehicle, so when several parents are
     * missing the exception names utils first.
     */
    public DaggerGarageVehicleManagerComponent build() {  
      if (module == null) {
        this.module = new GarageVehicleManagerComponent.GarageVehicleManagerModule();
      }
      if (utilsComponent == null) {
        throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
      }
      if (accountManagerComponent == null) {
        throw new IllegalStateException(AccountManagerComponent.class.getCanonicalName() + " must be set");
      }
      if (connectedVehicleManagerComponent == null) {
        throw new IllegalStateException(ConnectedVehicleManagerComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGarageVehicleManagerComponent(this);
    }
    
    public Builder accountManagerComponent(AccountManagerComponent accountManagerComponent) {  
      this.accountManagerComponent = Preconditions.checkNotNull(accountManagerComponent);
      return this;
    }
    
    public Builder utilsComponent(UtilsComponent utilsComponent) {  
      this.utilsComponent = Preconditions.checkNotNull(utilsComponent);
      return this;
    }
    
    public Builder connectedVehicleManagerComponent(ConnectedVehicleManagerComponent connectedVehicleManagerComponent) {  
      // All three setters reject null immediately with NullPointerException, so only a setter that
      // was never called reaches the checks in build.
      this.connectedVehicleManagerComponent = Preconditions.checkNotNull(connectedVehicleManagerComponent);
      return this;
    }
  }
}
