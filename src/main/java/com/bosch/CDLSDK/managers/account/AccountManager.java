package com.bosch.CDLSDK.managers.account;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.internal.WipeHelper;
import com.bosch.CDLSDK.internal.webservice.AccountWebService;
import com.bosch.CDLSDK.internal.webservice.OAuthWebService;
import com.bosch.CDLSDK.internal.webservice.interceptor.ServerSelection;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.google.gson.Gson;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * This holds the web services, preferences and parser that the account lambdas use. Fields are
 * left non-private so those lambda classes can reach them.
 */
public class AccountManager {

    public final AccountWebService accountWebService;
    final OAuthWebService oauthWebService;
    public final SharedPreferences preferences;
    public final SharedPreferences encryptedPreferences;
    public final ServerSelection serverSelection;
    public final Gson gson;
    private final Database database;

    @Inject
    AccountManager( @Preferences SharedPreferences preferences
            , @Preferences( Preferences.Type.ENCRYPTED) SharedPreferences encryptedPreferences
            , @Parser( Parser.Type.WebService) Gson gson
            , Retrofit retrofit
            , ServerSelection serverSelection
            , Database database) {
        // Both services are created from the same injected Retrofit, so they share its base URL
        // and interceptors.
        oauthWebService = retrofit.create(OAuthWebService.class);
        accountWebService = retrofit.create(AccountWebService.class);
        this.preferences = preferences;
        this.encryptedPreferences = encryptedPreferences;
        this.serverSelection = serverSelection;
        this.gson = gson;
        this.database = database;
    }

    /**
     * This is static and only delegates to WipeHelper, so it needs no instance.
     */
    public static void wipe() {
        WipeHelper.wipe();
    }

}
