/*
 * Wires the account dependency graph: initialize() wraps six UtilsComponent accessors in
 * factories, passes them to the AccountManager factory, and passes that to the AccountProvider
 * factory. Nothing is cached here, so provide() runs the chain and returns a new AccountProvider
 * on every call. The Builder only carries the UtilsComponent, which AccountComponent.Producer sets
 * before calling the constructor.
 */
package com.bosch.CDLSDK.api.account;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.internal.webservice.interceptor.ServerSelection;
import com.bosch.CDLSDK.managers.account.AccountManager_Factory;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DaggerAccountComponent implements AccountComponent {
  private Factory<SharedPreferences> userPrefsProvider;
  private Factory<SharedPreferences> encryptedPrefsProvider;
  private Factory<Gson> gsonProvider;
  private Factory<Retrofit> retrofitProvider;
  private Factory<ServerSelection> serverSelectionProvider;
  private Factory<Database> databaseProvider;
  private AccountManager_Factory accountManagerFactory;
  private AccountProvider_Factory accountProviderFactory;

  DaggerAccountComponent(Builder builder) {
    // Active only with assertions enabled; otherwise a null builder fails in initialize.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.userPrefsProvider =
        new Factory<SharedPreferences>() {
          // Captures the component when initialize runs; later changes to the builder field have
          // no effect.
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public SharedPreferences get() {
            // Each accessor is null-checked on every get(), so a null from UtilsComponent throws
            // NullPointerException with this message instead of reaching AccountManager.
            return Preconditions.<SharedPreferences>checkNotNull(
                utilsComponent.userPrefs(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.encryptedPrefsProvider =
        new Factory<SharedPreferences>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public SharedPreferences get() {
            return Preconditions.<SharedPreferences>checkNotNull(
                utilsComponent.encryptedPrefs(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.gsonProvider =
        new Factory<Gson>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Gson get() {
            return Preconditions.<Gson>checkNotNull(
                utilsComponent.webServiceGson(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.retrofitProvider =
        new Factory<Retrofit>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Retrofit get() {
            return Preconditions.<Retrofit>checkNotNull(
                utilsComponent.retrofit(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.serverSelectionProvider =
        new Factory<ServerSelection>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public ServerSelection get() {
            // ServerSelection comes from the utils component's serverChange() accessor.
            return Preconditions.<ServerSelection>checkNotNull(
                utilsComponent.serverChange(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.databaseProvider =
        new Factory<Database>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Database get() {
            return Preconditions.<Database>checkNotNull(
                utilsComponent.db(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Built after the six providers because create() receives their references; the argument order
    // follows the manager factory's parameters.
    this.accountManagerFactory =
        AccountManager_Factory.create(
            userPrefsProvider,
            encryptedPrefsProvider,
            gsonProvider,
            retrofitProvider,
            serverSelectionProvider,
            databaseProvider);

    this.accountProviderFactory = AccountProvider_Factory.create(accountManagerFactory);
  }

  @Override
  public void inject(AccountProvider accountProvider) {
    // AccountProvider has no injected fields or methods, so member injection does nothing; its
    // dependency arrives only through the constructor.
    MembersInjectors.<AccountProvider>noOp().injectMembers(accountProvider);
  }

  public static final class Builder {
    /**
     * Package-private so Producer can assign it directly; there is no setter.
     */
    UtilsComponent utilsComponent;

    /**
     * Private, so builder() is the only way to obtain one.
     */
    private Builder() {}
  }

  @Override
  public AccountProvider provide() {
    return accountProviderFactory.get();
  }
}
