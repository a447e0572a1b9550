/*
 * Builds the objects behind PairingComponent. Four adapters expose the UtilsComponent's pairing
 * preferences, Retrofit instance, database and Gson as factories. PairingManager_Factory combines
 * them, and PairingProvider_Factory wraps that factory to answer provide(). All wiring happens
 * once in the constructor, so the builder's UtilsComponent must be set before construction.
 */
package com.bosch.CDLSDK.api.dongle.pairing;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.pairing.PairingManager_Factory;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DaggerPairingComponent implements PairingComponent {
    /**
     * True when assertions are disabled, so the constructor's null check on the builder runs only
     * when assertions are enabled.
     */
    private static boolean assertionsDisabled = !DaggerPairingComponent.class.desiredAssertionStatus();
    private Factory databaseProvider;
    private Factory gsonProvider;
    private PairingManager_Factory pairingManagerFactory;
    private PairingProvider_Factory providerFactory;
    private Factory retrofitProvider;
    private Factory sharedPrefsProvider;

    DaggerPairingComponent(Builder builder, byte b) {
        this(builder);
    }

    private DaggerPairingComponent(final Builder builder) {
        // With assertions off, a null builder is not caught here. It fails instead with
        // NullPointerException when the first adapter reads builder.utilsComponent.
        if (!assertionsDisabled) {
            if (builder == null) {
                throw new AssertionError();
            }
        }
        // Each adapter copies the UtilsComponent when it is created and calls it again on every
        // get(). A null result throws NullPointerException with the given message.
        this.sharedPrefsProvider = new Factory() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final Object get() {
                return (SharedPreferences) Preconditions.checkNotNull(this.utilsComponent.pairPrefs(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.retrofitProvider = new Factory() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final Object get() {
                return (Retrofit) Preconditions.checkNotNull(this.utilsComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.databaseProvider = new Factory() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final Object get() {
                return (Database) Preconditions.checkNotNull(this.utilsComponent.db(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.gsonProvider = new Factory() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public final Object get() {
                return (Gson) Preconditions.checkNotNull(this.utilsComponent.gson(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // All four adapters must be assigned before this call. The argument order (preferences,
        // Retrofit, database, Gson) must match what PairingManager_Factory.create expects.
        this.pairingManagerFactory = PairingManager_Factory.create(this.sharedPrefsProvider, this.retrofitProvider, this.databaseProvider, this.gsonProvider);
        this.providerFactory = PairingProvider_Factory.create(this.pairingManagerFactory);
    }

    public static Builder builder() {
        // Goes through the package-private byte constructor, which delegates to the private
        // no-argument one.
        return new Builder((byte) 0);
    }

    @Override
    public final PairingProvider provide() {
        return (PairingProvider) this.providerFactory.get();
    }

    public static final class Builder {
        UtilsComponent utilsComponent;

        Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }
}
