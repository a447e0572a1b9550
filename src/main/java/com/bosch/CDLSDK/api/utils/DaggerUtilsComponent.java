/*
 * Supplies the SDK's shared infrastructure: the application context, database, several
 * SharedPreferences sets, two Gson configurations, SDK properties, an OkHttp client, Retrofit, the
 * server-selection interceptor, the event bus with its writer, and the DiaxSwitcher. create()
 * fills a Builder with default module instances, and initialize() links the module factories. For
 * example, the key generator feeds the certificate and encrypted preferences, and those
 * preferences, the interceptor, the properties and the event bus writer feed the HTTP client. Each
 * accessor calls get() on one factory, and only the client is wrapped in a caching provider here.
 */
package com.bosch.CDLSDK.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.LibraryModule_ClientFactory;
import com.bosch.CDLSDK.LibraryModule_ContextFactory;
import com.bosch.CDLSDK.LibraryModule_GetDatabaseFactory;
import com.bosch.CDLSDK.LibraryModule_GetRetrofitFactory;
import com.bosch.CDLSDK.LibraryModule_ServerChangeInterceptorFactory;
import com.bosch.CDLSDK.dagger.gson.GsonModule_ProvideGsonNoExcludeFactory;
import com.bosch.CDLSDK.dagger.gson.GsonModule_ProvideGsonWithExcludeFactory;
import com.bosch.CDLSDK.dagger.preferences.SharedPreferencesModule;
import com.bosch.CDLSDK.dagger.preferences.SharedPreferencesModule_KeyGeneratorFactory;
import com.bosch.CDLSDK.dagger.preferences.SharedPreferencesModule_ProvideCertPrefsFactory;
import com.bosch.CDLSDK.dagger.preferences.SharedPreferencesModule_ProvideDonglePrefsFactory;
import com.bosch.CDLSDK.dagger.preferences.SharedPreferencesModule_ProvideEncryptedPrefsFactory;
import com.bosch.CDLSDK.dagger.preferences.SharedPreferencesModule_ProvideSharedPreferencesFactory;
import com.bosch.CDLSDK.dagger.preferences.SharedPreferencesModule_ProvideUserListPrefsFactory;
import com.bosch.CDLSDK.dagger.preferences.SharedPreferencesModule_ProvideWebPrefsFactory;
import com.bosch.CDLSDK.dagger.preferences.SharedPreferencesModule_VaultFactory;
import com.bosch.CDLSDK.internal.DiaxSwitcherModule;
import com.bosch.CDLSDK.internal.DiaxSwitcherModule_DiaxSwitcherFactory;
import com.bosch.CDLSDK.internal.EventBusModule;
import com.bosch.CDLSDK.internal.EventBusModule_EventBusFactory;
import com.bosch.CDLSDK.internal.EventBusModule_EventBusWriterFactory;
import com.bosch.CDLSDK.internal.EventBusWriter;
import com.bosch.CDLSDK.internal.webservice.interceptor.ServerSelection;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.tools.properties.PropertiesModule;
import com.bosch.CDLSDK.tools.properties.PropertiesModule_ProvidePropertiesFactory;
import com.bosch.CDLSDK.tools.properties.SDKProperties;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerUtilsComponent implements UtilsComponent {
    /**
     * The null-builder assertion in the constructor runs only when assertions are enabled for this
     * class.
     */
    private static boolean assertionsDisabled = !DaggerUtilsComponent.class.desiredAssertionStatus();
    private Factory databaseFactory;
    private SharedPreferencesModule_ProvideSharedPreferencesFactory sharedPreferencesFactory;
    private SharedPreferencesModule_ProvideDonglePrefsFactory donglePrefsFactory;
    private SharedPreferencesModule_ProvideUserListPrefsFactory userListPrefsFactory;
    private SharedPreferencesModule_VaultFactory vaultFactory;
    private SharedPreferencesModule_KeyGeneratorFactory keyGeneratorFactory;
    private SharedPreferencesModule_ProvideCertPrefsFactory certPrefsFactory;
    private SharedPreferencesModule_ProvideWebPrefsFactory webPrefsFactory;
    private SharedPreferencesModule_ProvideEncryptedPrefsFactory encryptedPrefsFactory;
    private Factory propertiesFactory;
    private Factory serverChangeInterceptorFactory;
    private EventBusModule_EventBusWriterFactory eventBusWriterFactory;
    /**
     * Typed as Provider because it holds the SingleCheck wrapper rather than a plain factory.
     */
    private Provider<OkHttpClient> clientFactory;
    private Factory retrofitFactory;
    private EventBusModule_EventBusFactory eventBusFactory;
    private DiaxSwitcherModule_DiaxSwitcherFactory diaxSwitcherFactory;

    /**
     * Has no setters, so its package-private module fields are filled only by create().
     */
    public static final class Builder {
        PropertiesModule propertiesModule;
        EventBusModule eventBusModule;
        DiaxSwitcherModule diaxSwitcherModule;
        SharedPreferencesModule sharedPreferencesModule;

        private Builder() {
        }
    }

    private DaggerUtilsComponent(Builder builder) {
        boolean z = true;
        if (!assertionsDisabled) {
            if (builder == null) {
                z = false;
            }
            if (!z) {
                throw new AssertionError();
            }
        }
        initialize(builder);
    }

    /**
     * Only create() calls this constructor. The byte argument is unused and just selects the
     * overload.
     */
    private DaggerUtilsComponent(Builder builder, byte b) {
        this(builder);
    }

    /**
     * The only way to obtain this component. A fresh Builder always has null module fields, so
     * every branch below runs. As a result, each component gets its own new
     * SharedPreferencesModule, PropertiesModule, EventBusModule and DiaxSwitcherModule.
     */
    public static DaggerUtilsComponent create() {
        Builder builder = new Builder();
        if (builder.sharedPreferencesModule == null) {
            builder.sharedPreferencesModule = new SharedPreferencesModule();
        }
        if (builder.propertiesModule == null) {
            builder.propertiesModule = new PropertiesModule();
        }
        if (builder.eventBusModule == null) {
            builder.eventBusModule = new EventBusModule();
        }
        if (builder.diaxSwitcherModule == null) {
            builder.diaxSwitcherModule = new DiaxSwitcherModule();
        }
        return new DaggerUtilsComponent(builder, (byte) 0);
    }

    /**
     * Assignments follow dependencies: the vault comes before the key generator, the key generator
     * before the certificate and encrypted preferences, user preferences before the server-change
     * interceptor, and all client inputs before the client and Retrofit. A new
     * LibraryModule_ContextFactory is created for each consumer.
     */
    private void initialize(final Builder builder) {
        // The database receives the Gson without exclusions, while the client and Retrofit below
        // receive the one with exclusions.
        this.databaseFactory = LibraryModule_GetDatabaseFactory.create(LibraryModule_ContextFactory.create(), GsonModule_ProvideGsonNoExcludeFactory.getInstance());
        this.sharedPreferencesFactory = SharedPreferencesModule_ProvideSharedPreferencesFactory.create(builder.sharedPreferencesModule, LibraryModule_ContextFactory.create());
        this.donglePrefsFactory = SharedPreferencesModule_ProvideDonglePrefsFactory.create(builder.sharedPreferencesModule, LibraryModule_ContextFactory.create());
        this.userListPrefsFactory = SharedPreferencesModule_ProvideUserListPrefsFactory.create(builder.sharedPreferencesModule, LibraryModule_ContextFactory.create());
        this.vaultFactory = SharedPreferencesModule_VaultFactory.create(builder.sharedPreferencesModule, LibraryModule_ContextFactory.create());
        // Key generation depends on the vault factory, and both the certificate and encrypted
        // preferences then depend on this factory.
        this.keyGeneratorFactory = SharedPreferencesModule_KeyGeneratorFactory.create(builder.sharedPreferencesModule, LibraryModule_ContextFactory.create(), this.vaultFactory);
        this.certPrefsFactory = SharedPreferencesModule_ProvideCertPrefsFactory.create(builder.sharedPreferencesModule, LibraryModule_ContextFactory.create(), this.keyGeneratorFactory);
        this.webPrefsFactory = SharedPreferencesModule_ProvideWebPrefsFactory.create(builder.sharedPreferencesModule, LibraryModule_ContextFactory.create());
        this.encryptedPrefsFactory = SharedPreferencesModule_ProvideEncryptedPrefsFactory.create(builder.sharedPreferencesModule, LibraryModule_ContextFactory.create(), this.keyGeneratorFactory);
        this.propertiesFactory = PropertiesModule_ProvidePropertiesFactory.create(builder.propertiesModule, LibraryModule_ContextFactory.create());
        // The interceptor is given the same factory that backs userPrefs().
        this.serverChangeInterceptorFactory = LibraryModule_ServerChangeInterceptorFactory.create(this.sharedPreferencesFactory);
        this.eventBusWriterFactory = EventBusModule_EventBusWriterFactory.create(builder.eventBusModule);
        // Once the first get() has completed, SingleCheck returns the cached client. client() and
        // every Retrofit obtained below therefore share one OkHttpClient, built with the
        // interceptor, encrypted and user preferences, properties and event bus writer.
        this.clientFactory = SingleCheck.provider(LibraryModule_ClientFactory.create(this.serverChangeInterceptorFactory, GsonModule_ProvideGsonWithExcludeFactory.getInstance(), this.encryptedPrefsFactory, this.sharedPreferencesFactory, this.eventBusWriterFactory, this.propertiesFactory, LibraryModule_ContextFactory.create()));
        // Not wrapped in a caching provider. Each retrofit() call goes back through
        // LibraryModule_GetRetrofitFactory, always with the cached client.
        this.retrofitFactory = LibraryModule_GetRetrofitFactory.create(this.clientFactory, GsonModule_ProvideGsonWithExcludeFactory.getInstance());
        this.eventBusFactory = EventBusModule_EventBusFactory.create(builder.eventBusModule);
        this.diaxSwitcherFactory = DiaxSwitcherModule_DiaxSwitcherFactory.create(builder.diaxSwitcherModule);
    }

    /**
     * Creates a new context factory on every call and returns the result of its get().
     */
    @Override
    public final Context ctx() {
        return (Context) LibraryModule_ContextFactory.create().get();
    }

    @Override
    public final Database db() {
        return (Database) this.databaseFactory.get();
    }

    @Override
    public final SharedPreferences userPrefs() {
        return (SharedPreferences) this.sharedPreferencesFactory.get();
    }

    @Override
    public final SharedPreferences donglePrefs() {
        return (SharedPreferences) this.donglePrefsFactory.get();
    }

    @Override
    public final SharedPreferences userListPrefs() {
        return (SharedPreferences) this.userListPrefsFactory.get();
    }

    /**
     * Backed by the certificate preferences factory, the one built with the key generator.
     */
    @Override
    public final SharedPreferences pairPrefs() {
        return (SharedPreferences) this.certPrefsFactory.get();
    }

    @Override
    public final SharedPreferences webPrefs() {
        return (SharedPreferences) this.webPrefsFactory.get();
    }

    @Override
    public final SharedPreferences encryptedPrefs() {
        return (SharedPreferences) this.encryptedPrefsFactory.get();
    }

    @Override
    public final Gson gson() {
        // The Gson without exclusions. webServiceGson() returns the one that honors exclusions, the same
        // instance used for the HTTP client and Retrofit.
        return (Gson) GsonModule_ProvideGsonNoExcludeFactory.getInstance().get();
    }

    /**
     * Returns the same Gson that initialize() passes to the client and Retrofit factories.
     */
    @Override
    public final Gson webServiceGson() {
        return (Gson) GsonModule_ProvideGsonWithExcludeFactory.getInstance().get();
    }

    @Override
    public final SDKProperties prop() {
        return (SDKProperties) this.propertiesFactory.get();
    }

    @Override
    public final Retrofit retrofit() {
        return (Retrofit) this.retrofitFactory.get();
    }

    @Override
    public final OkHttpClient client() {
        return this.clientFactory.get();
    }

    /**
     * Returns whatever the server-change interceptor factory yields, typed as ServerSelection.
     */
    @Override
    public final ServerSelection serverChange() {
        return (ServerSelection) this.serverChangeInterceptorFactory.get();
    }

    @Override
    public final EventBus eventBus() {
        // eventBus() and eventBusWriter() come from separate factories that share the same
        // EventBusModule instance.
        return (EventBus) this.eventBusFactory.get();
    }

    @Override
    public final EventBusWriter eventBusWriter() {
        return (EventBusWriter) this.eventBusWriterFactory.get();
    }

    @Override
    public final DiaxSwitcher diaxSwitcher() {
        return (DiaxSwitcher) this.diaxSwitcherFactory.get();
    }
}
