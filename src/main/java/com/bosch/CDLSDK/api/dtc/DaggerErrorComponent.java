/*
 * Dependency-injection component that builds the object graph behind ErrorProvider. The Builder
 * takes an AccountManagerComponent and a UtilsComponent. initialize turns them into providers for
 * the database, account manager, Gson and Retrofit, which feed AccountProvider,
 * ErrorDatabaseService and ErrorManager factories in turn. inject writes an ErrorManager into an
 * existing ErrorProvider. provide goes through ErrorModule instead, so it does not use that
 * members injector.
 */
package com.bosch.CDLSDK.api.dtc;

import com.bosch.CDLSDK.api.account.AccountProvider_Factory;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.ErrorManager_Factory;
import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.account.AccountManagerComponent;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.databaseservice.ErrorDatabaseService_Factory;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DaggerErrorComponent implements ErrorComponent {
    private Factory<AccountManager> accountManagerProvider;
    private ErrorManager_Factory errorManagerProvider;
    private AccountProvider_Factory accountProviderProvider;
    private ErrorDatabaseService_Factory errorDatabaseServiceProvider;
    private ErrorProvider_MembersInjector errorProviderMembersInjector;
    private Factory<Database> databaseProvider;
    private Factory<Gson> gsonProvider;
    private Factory<Retrofit> retrofitProvider;
    private ErrorComponent_ErrorModule_ProvideFactory provideErrorProvider;

    /**
     * The assert is only checked when JVM assertions are enabled; build() has already rejected
     * missing required components.
     */
    private DaggerErrorComponent(Builder builder) {
        assert builder != null;
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The order of assignments matters because each create call takes earlier providers as
     * arguments; moving one up would pass a null provider into its factory. Each anonymous
     * factory's instance initializer copies its component from the builder into its own field
     * while initialize runs.
     */
    private void initialize(final Builder builder) {
        this.databaseProvider = new Factory<Database>() {
            private final UtilsComponent utilsComponent;

            {
                this.utilsComponent = builder.utilsComponent;
            }

            public Database get() {
                // Every get() asks the upstream component again; if that returns null,
                // checkNotNull throws a NullPointerException with this message instead of passing
                // null on.
                return (Database) Preconditions.checkNotNull(this.utilsComponent.db(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.accountManagerProvider = new Factory<AccountManager>() {
            private final AccountManagerComponent accountManagerComponent;

            {
                this.accountManagerComponent = builder.accountManagerComponent;
            }

            public AccountManager get() {
                return (AccountManager) Preconditions.checkNotNull(this.accountManagerComponent.getAccountManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.accountProviderProvider = AccountProvider_Factory.create(this.accountManagerProvider);
        this.gsonProvider = new Factory<Gson>() {
            private final UtilsComponent utilsComponent;

            {
                this.utilsComponent = builder.utilsComponent;
            }

            public Gson get() {
                return (Gson) Preconditions.checkNotNull(this.utilsComponent.gson(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // MembersInjectors.noOp() means the service receives only its constructor dependencies:
        // account provider, database and Gson.
        this.errorDatabaseServiceProvider = ErrorDatabaseService_Factory.create(MembersInjectors.noOp(), this.accountProviderProvider, this.databaseProvider, this.gsonProvider);
        this.retrofitProvider = new Factory<Retrofit>() {
            private final UtilsComponent utilsComponent;

            {
                this.utilsComponent = builder.utilsComponent;
            }

            public Retrofit get() {
                return (Retrofit) Preconditions.checkNotNull(this.utilsComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // ErrorManager depends on the database, the account manager, the error database service
        // built above, and Retrofit.
        this.errorManagerProvider = ErrorManager_Factory.create(this.databaseProvider, this.accountManagerProvider, this.errorDatabaseServiceProvider, this.retrofitProvider);
        this.errorProviderMembersInjector = ErrorProvider_MembersInjector.create(this.errorManagerProvider);
        // The module supplied by the builder, which is always the default ErrorModule, decides how
        // provide() creates its ErrorProvider.
        this.provideErrorProvider = ErrorComponent_ErrorModule_ProvideFactory.create(builder.errorModule);
    }

    /**
     * Passing null leads to a NullPointerException from the injector.
     */
    public void inject(ErrorProvider provider) {
        this.errorProviderMembersInjector.injectMembers(provider);
    }

    public ErrorProvider provide() {
        return (ErrorProvider) this.provideErrorProvider.get();
    }

    public static final class Builder {
        private UtilsComponent utilsComponent;
        private AccountManagerComponent accountManagerComponent;
        private ErrorComponent.ErrorModule errorModule;

        private Builder() {
        }

        public Builder accountManagerComponent(AccountManagerComponent accountManagerComponent) {
            this.accountManagerComponent = accountManagerComponent;
            return this;
        }

        public Builder utilsComponent(UtilsComponent utilsComponent) {
            this.utilsComponent = utilsComponent;
            return this;
        }

        /**
         * No setter exists for errorModule, so the default is always used. The other two
         * components are mandatory; a missing one throws IllegalStateException naming its class.
         */
        public DaggerErrorComponent build() {
            if (this.errorModule == null) {
                this.errorModule = new ErrorComponent.ErrorModule();
            }
            if (this.accountManagerComponent == null) {
                throw new IllegalStateException(AccountManagerComponent.class.getCanonicalName() + " must be set");
            }
            if (this.utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerErrorComponent(this);
        }
    }
}
