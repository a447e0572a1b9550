/*
 * Wires the compatibility check object graph from a UtilsComponent. The constructor runs
 * initialize once. It wraps the UtilsComponent's database, Retrofit and Gson accessors in
 * factories, feeds them to the manager factory, and feeds that into the provider factory. Each
 * provider() call then returns a new CompatibilityCheckProvider built around whatever the manager
 * factory yields.
 */
package com.bosch.CDLSDK.api.dongle.compatibility;

import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.compatibility.CompatibilityCheckManager_Factory;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DaggerCompatibilityCheckComponent implements CompatibilityCheckComponent {
    private Factory<Database> databaseFactory;
    private Factory<Retrofit> retrofitFactory;
    private Factory<Gson> gsonFactory;
    private CompatibilityCheckManager_Factory managerFactory;
    private CompatibilityCheckProvider_Factory providerFactory;

    private static boolean assertionsDisabled = !DaggerCompatibilityCheckComponent.class.desiredAssertionStatus();

    /**
     * Reached from CompatibilityCheckComponent.Producer.create after it sets utilsComponent; the
     * null check on builder runs only with assertions enabled.
     */
    DaggerCompatibilityCheckComponent(Builder builder) {
        if (!assertionsDisabled && builder == null) {
            throw new AssertionError();
        }
        initialize(builder);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Each accessor factory copies builder.utilsComponent once, at initialize time, and calls
        // it lazily on every get. A null return throws NullPointerException with the message
        // shown.
        this.databaseFactory = new Factory<Database>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final Database get() {
                return (Database) Preconditions.checkNotNull(this.utilsComponent.db(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.retrofitFactory = new Factory<Retrofit>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final Retrofit get() {
                return (Retrofit) Preconditions.checkNotNull(this.utilsComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.gsonFactory = new Factory<Gson>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final Gson get() {
                return (Gson) Preconditions.checkNotNull(this.utilsComponent.gson(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Order matters: the manager factory takes the three accessor factories, so they must
        // exist first, and the provider factory takes the manager factory.
        this.managerFactory = CompatibilityCheckManager_Factory.create(this.databaseFactory, this.retrofitFactory, this.gsonFactory);
        this.providerFactory = CompatibilityCheckProvider_Factory.create(this.managerFactory);
    }

    @Override
    public final CompatibilityCheckProvider provider() {
        return (CompatibilityCheckProvider) this.providerFactory.get();
    }

    public static final class Builder {
        /**
         * Filled directly by Producer.create. If left null, nothing fails at construction; the
         * first accessor factory get throws NullPointerException.
         */
        UtilsComponent utilsComponent;

        private Builder() {
        }
    }
}
