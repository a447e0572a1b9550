package com.bosch.CDLSDK;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.internal.EventBusWriter;
import com.bosch.CDLSDK.internal.webservice.factory.RxWithErrorsCallAdapterFactory;
import com.bosch.CDLSDK.internal.webservice.interceptor.OAuthInterceptor;
import com.bosch.CDLSDK.internal.webservice.interceptor.ServerSelection;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.tools.properties.SDKProperties;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Library-wide bindings of the SDK: the application context and backend URL given to
 * {@link SDK#init}, the one database, the HTTP client with the server selection and OAuth
 * interceptors, and Retrofit.
 */
public final class LibraryModule {
    /**
     * Static state shared by every component. Wrapper sets it and the provider methods read it, so
     * a Wrapper must be built before any of them runs.
     */
    private static Context context;
    private static HttpUrl backend;
    private static Database database;
    private static ServerSelection serverSelection;

    private LibraryModule() {
    }

    /**
     * Holds what SDK.init was given for the module's provider methods.
     */
    public static final class Wrapper {
        public Wrapper(Context context, HttpUrl backend) {
            // Keeps the application context so the static field does not hold an Activity. Falls
            // back to the given context when that has none.
            Context application = context.getApplicationContext();
            LibraryModule.context = application != null ? application : context;
            LibraryModule.backend = backend;
        }
    }

    /**
     * Null until a Wrapper is created; LibraryModule_ContextFactory then throws on get().
     */
    static Context context() {
        return context;
    }

    /**
     * One database helper for the whole process, opened on first use.
     */
    static synchronized Database getDatabase(Context context, Gson gson) {
        // Synchronized so that two threads cannot create two helpers. The context and Gson of
        // later calls are ignored.
        if (database == null) {
            database = new Database(context, gson);
        }
        return database;
    }

    /**
     * One server selection for the process: the HTTP client's interceptor and the account manager
     * share it, so a server chosen at run time takes effect on the next request.
     */
    static synchronized ServerSelection serverChangeInterceptor(SharedPreferences preferences) {
        // Preferences passed on later calls are ignored. backend is read only on the first call,
        // so Wrapper must have set it by then.
        if (serverSelection == null) {
            serverSelection = new ServerSelection(preferences, backend);
        }
        return serverSelection;
    }

    static OkHttpClient client(ServerSelection serverSelection, Gson gson, SharedPreferences encryptedPreferences,
            SharedPreferences preferences, EventBusWriter eventBusWriter, SDKProperties properties, Context context) {
        // The OAuth interceptor sees the request as addressed to the default backend (its host is
        // the one whitelisted, its path still holds the default prefix); the server selection then
        // routes it to the selected server.
        Set<String> hosts = new HashSet<>();
        hosts.add(backend.host());
        // Interceptors run in the order added: OAuth first, so it still sees the default backend,
        // and server selection after it.
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new OAuthInterceptor(gson, encryptedPreferences, preferences, serverSelection,
                        eventBusWriter, context, hosts))
                .addInterceptor(serverSelection)
                .build();
    }

    static Retrofit getRetrofit(OkHttpClient client, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(backend)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxWithErrorsCallAdapterFactory.create(RxJavaCallAdapterFactory.create(), gson))
                .build();
    }
}
