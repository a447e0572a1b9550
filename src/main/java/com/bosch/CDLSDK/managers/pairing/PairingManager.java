/*
 * Bundles what pairing code needs: a PairingWebService created from the injected Retrofit, the
 * SharedPreferences qualified for pairing certificates, the shared Database and the Gson qualified
 * for database use. The fields are public and final, and the class has no behaviour of its own;
 * its Database and Gson match the parameters that the PairingDatabase lookups take.
 */
package com.bosch.CDLSDK.managers.pairing;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.internal.webservice.PairingWebService;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.google.gson.Gson;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class PairingManager {
    public final PairingWebService webService;
    public final SharedPreferences pairingPreferences;
    public final Database database;
    public final Gson gson;

    @Inject
    PairingManager(@Preferences(Preferences.Type.PAIRING_CERTIFICATE) SharedPreferences pairingPreferences,
                   Retrofit retrofit, Database database, @Parser(Parser.Type.Database) Gson gson) {
        webService = retrofit.create(PairingWebService.class);
        this.pairingPreferences = pairingPreferences;
        this.database = database;
        this.gson = gson;
    }

}
