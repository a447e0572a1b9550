/*
 * Builds and holds the object graph for the connected-vehicle manager. The Builder collects a
 * utils component and an account component, fills in a default module and checks that both parents
 * are set, and the constructor then wires the providers once. Retrofit, the database and the two
 * Gson instances are read from the utils component and the account manager from the account
 * component, each on every get call. These providers feed one members injector used by inject,
 * while getConnectedVehicleManager goes through the module factory.
 */
package com.bosch.CDLSDK.managers.vehicle;

import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.account.AccountManagerComponent;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerConnectedVehicleManagerComponent implements ConnectedVehicleManagerComponent {
  private ConnectedVehicleManagerComponent_ConnectedVehicleManagerModule_ProvideManagerFactory managerProvider;
  private ConnectedVehicleManager_MembersInjector connectedVehicleManagerMembersInjector;
  private Provider<Retrofit> retrofitProvider;
  private Provider<AccountManager> accountManagerProvider;
  private Provider<Database> databaseProvider;
  private Provider<Gson> mGsonDbProvider;
  private Provider<Gson> mGsonWsProvider;

  private DaggerConnectedVehicleManagerComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The providers must exist before the injector is created, because create stores them. Each
   * anonymous Factory captures its parent component at this point, so later changes to the Builder
   * do not reach this component.
   */
  private void initialize(final Builder builder) {
  
    this.retrofitProvider = new Factory<Retrofit>() {
      private final UtilsComponent utilsComponent = builder.utilsComponent;
        
      
      @Override
      public Retrofit get() {      
        // Nothing is cached: each get asks the utils component again, and a null result becomes a
        // NullPointerException instead of being injected.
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
  
    this.mGsonDbProvider = new Factory<Gson>() {
      private final UtilsComponent utilsComponent = builder.utilsComponent;
        
      
      @Override
      public Gson get() {      
        Gson provided = utilsComponent.gson();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
  
    this.mGsonWsProvider = new Factory<Gson>() {
      private final UtilsComponent utilsComponent = builder.utilsComponent;
        
      
      @Override
      public Gson get() {      
        Gson provided = utilsComponent.webServiceGson();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
  
    this.connectedVehicleManagerMembersInjector =
        ConnectedVehicleManager_MembersInjector.create(
            retrofitProvider,
            accountManagerProvider,
            databaseProvider,
            mGsonDbProvider,
            mGsonWsProvider);
  
    // builder.module is never null here, because build supplies a default before the constructor
    // runs.
    this.managerProvider =
        ConnectedVehicleManagerComponent_ConnectedVehicleManagerModule_ProvideManagerFactory.create(
            builder.module);
  }

  @Override
  public void inject(ConnectedVehicleManager connectedVehicleManager) {  
    // Delegates to the injector, which throws NullPointerException for a null manager.
    connectedVehicleManagerMembersInjector.injectMembers(connectedVehicleManager);
  }

  @Override
  public ConnectedVehicleManager getConnectedVehicleManager() {  
    // The instance comes from the module's provideManager. This method does not call the members
    // injector itself.
    return managerProvider.get();
  }

  public static final class Builder {
    ConnectedVehicleManagerComponent.ConnectedVehicleManagerModule module;
    AccountManagerComponent accountManagerComponent;
    UtilsComponent utilsComponent;
    
    private Builder() {  
    }
    
    /**
     * Validation happens only here. The setters reject null at once, and build reports whichever
     * required parent is still unset, checking utils before account.
     */
    public DaggerConnectedVehicleManagerComponent build() {  
      // The Builder has no setter for the module, so this default is the module unless code in the
      // same package assigned the field.
      if (module == null) {
        this.module = new ConnectedVehicleManagerComponent.ConnectedVehicleManagerModule();
      }
      if (utilsComponent == null) {
        throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
      }
      if (accountManagerComponent == null) {
        throw new IllegalStateException(AccountManagerComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerConnectedVehicleManagerComponent(this);
    }
    
    public Builder utilsComponent(UtilsComponent utilsComponent) {  
      // checkNotNull throws NullPointerException at once for null, so a null parent is caught here
      // rather than as the IllegalStateException in build.
      this.utilsComponent = Preconditions.checkNotNull(utilsComponent);
      return this;
    }
    
    public Builder accountManagerComponent(AccountManagerComponent accountManagerComponent) {  
      this.accountManagerComponent = Preconditions.checkNotNull(accountManagerComponent);
      return this;
    }
  }
}
