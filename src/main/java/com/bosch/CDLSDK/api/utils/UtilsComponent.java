/*
 * Declares the shared infrastructure that other SDK components draw from: the HTTP client and
 * Retrofit instance, two Gson parsers, several SharedPreferences stores, the application context,
 * event bus objects, properties, server selection and the database. Values of the same type are
 * told apart by qualifier annotations, so a caller must ask for the exact qualifier to get the
 * matching instance.
 */
package com.bosch.CDLSDK.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.internal.EventBusWriter;
import com.bosch.CDLSDK.internal.webservice.interceptor.ServerSelection;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.tools.properties.SDKProperties;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public interface UtilsComponent extends IComponent {
    OkHttpClient client();

    /**
     * Two Gson bindings exist; the Parser qualifier selects the database parser here and the
     * web-service parser below.
     */
    @Parser(Parser.Type.Database)
    Gson gson();

    @Parser(Parser.Type.WebService)
    Gson webServiceGson();

    @Preferences
    SharedPreferences userPrefs();

    @Preferences(Preferences.Type.PAIRING_CERTIFICATE)
    SharedPreferences pairPrefs();

    @Preferences(Preferences.Type.ENCRYPTED)
    SharedPreferences encryptedPrefs();

    @Preferences(Preferences.Type.DONGLE)
    SharedPreferences donglePrefs();

    @Preferences(Preferences.Type.WEB)
    SharedPreferences webPrefs();

    @Preferences(Preferences.Type.USER_LIST)
    SharedPreferences userListPrefs();

    Retrofit retrofit();

    Context ctx();

    EventBus eventBus();

    SDKProperties prop();

    DiaxSwitcher diaxSwitcher();

    EventBusWriter eventBusWriter();

    ServerSelection serverChange();

    Database db();
}
