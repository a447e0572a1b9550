/*
 * Builds the object graph that supplies an AccountManager. It reads six dependencies from one
 * UtilsComponent: user and encrypted SharedPreferences, the web-service Gson, Retrofit,
 * ServerSelection and the Database. It hands their providers to AccountManager_Factory. Callers go
 * through builder(), set a UtilsComponent and call build(); the constructor wires every provider
 * up front, and each provider asks the UtilsComponent again on every get().
 */
package com.bosch.CDLSDK.managers.account;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.internal.webservice.interceptor.ServerSelection;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DaggerAccountManagerComponent implements AccountManagerComponent {

    /**
     * Built last in the constructor from the six providers below; getAccountManager delegates to
     * it.
     */
    private AccountManager_Factory accountManagerProvider;
    private Factory databaseProvider;
    private Factory encryptedPrefsProvider;
    private Factory gsonProvider;
    private Factory retrofitProvider;
    private Factory serverSelectionProvider;
    private Factory userPrefsProvider;

    private DaggerAccountManagerComponent(Builder builder) {
        // Checked only when the JVM runs with assertions enabled; build() already refuses a
        // Builder whose UtilsComponent is unset.
        assert builder != null;

        // Each anonymous provider copies builder.utilsComponent into its own field when it is
        // created, so a later change to the Builder does not reach a built component. Its get()
        // calls the UtilsComponent each time and throws NullPointerException with the given
        // message if that call returns null.
        userPrefsProvider = new Factory() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public SharedPreferences get() {
                return (SharedPreferences)Preconditions.checkNotNull(utilsComponent.userPrefs(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.encryptedPrefsProvider = new Factory() {

            private final UtilsComponent utilsComponent;

            @Override
            public SharedPreferences get() {
                return (SharedPreferences)Preconditions.checkNotNull(utilsComponent.encryptedPrefs(), "Cannot return null from a non-@Nullable component method");
            }

            {
                utilsComponent = builder.utilsComponent;
            }
        };
        gsonProvider = new Factory() {

            private final UtilsComponent utilsComponent;

            @Override
            public Gson get() {
                return (Gson)Preconditions.checkNotNull(utilsComponent.webServiceGson(), "Cannot return null from a non-@Nullable component method");
            }

            {
                utilsComponent = builder.utilsComponent;
            }
        };
        retrofitProvider = new Factory() {

            private final UtilsComponent utilsComponent;

            @Override
            public Retrofit get() {
                return (Retrofit)Preconditions.checkNotNull(utilsComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
            }

            {
                utilsComponent = builder.utilsComponent;
            }
        };
        serverSelectionProvider = new Factory() {

            private final UtilsComponent utilsComponent;

            @Override
            public ServerSelection get() {
                return (ServerSelection)Preconditions.checkNotNull(utilsComponent.serverChange(), "Cannot return null from a non-@Nullable component method");
            }

            {
                utilsComponent = builder.utilsComponent;
            }
        };
        databaseProvider = new Factory() {

            private final UtilsComponent utilsComponent;

            @Override
            public Database get() {
                return (Database)Preconditions.checkNotNull(utilsComponent.db(), "Cannot return null from a non-@Nullable component method");
            }

            {
                utilsComponent = builder.utilsComponent;
            }
        };
        // Providers are passed by position and typed as raw Factory, so the compiler will not
        // catch two of them swapped; this order has to stay in step with the parameters of
        // AccountManager_Factory.create.
        accountManagerProvider = AccountManager_Factory.create(userPrefsProvider, encryptedPrefsProvider, gsonProvider, retrofitProvider, serverSelectionProvider, databaseProvider);
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    DaggerAccountManagerComponent(Builder builder, byte byte0)
    {
        this(builder);
    }

    public static Builder builder()
    {
        return new Builder((byte)0);
    }

    @Override
    public final AccountManager getAccountManager()
    {
        return (AccountManager)accountManagerProvider.get();
    }

    @Override
    public final void inject(AccountManager accountmanager)
    {
        // The no-op injector leaves the given AccountManager as it is; nothing is injected into it
        // here.
        MembersInjectors.noOp().injectMembers(accountmanager);
    }

    public static final class Builder
    {
        UtilsComponent utilsComponent;

        /**
         * The byte argument is ignored; builder() uses this to reach the private constructor.
         */
        Builder(byte byte0)
        {
            this();
        }

        private Builder()
        {
        }
        public Builder utilsComponent(UtilsComponent utilsComponent) {
            // Rejects null at once with a NullPointerException, so build() can fail only when this
            // setter was never called.
            this.utilsComponent = Preconditions.checkNotNull(utilsComponent);
            return this;
        }

        public DaggerAccountManagerComponent build() {
            // Fails fast with an IllegalStateException naming UtilsComponent, rather than letting
            // a provider meet a null later.
            if (utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAccountManagerComponent(this);
        }

    }

}
