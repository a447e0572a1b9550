package com.bosch.CDLSDK.managers.compatibility;

import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.internal.webservice.DiaxWebService;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.model.cars.vehicle.ClassificationCriteria;
import com.bosch.CDLSDK.model.cars.vehicle.Criteria;
import com.google.gson.Gson;

import javax.inject.Inject;

import retrofit2.Retrofit;

public final class CompatibilityCheckManager {

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms. The lambdas repeat this value as a literal, so a change
     * must be made in both places.
     */
    private final int cacheTimeout = (1000 * 60 * 60 * 24);
    // ONE DAY - in ms
    Database database;
    Gson gson;
    DiaxWebService webService;

    @Inject CompatibilityCheckManager(Database appDatabase, Retrofit retrofit, @Parser Gson gson) {
        database = appDatabase;
        // The web service is created once per manager.
        webService = retrofit.create(DiaxWebService.class);
        this.gson = gson;
    }

    /**
     * Returns the first non-null of code, oem and value from the t_ident criteria. Returns null
     * when the criteria, t_ident or all three values are missing.
     */
    static String getCriteriaValue(ClassificationCriteria classificationCriteria) {
        if (!(classificationCriteria == null || classificationCriteria.getT_ident() == null)) {
            Criteria t_ident = classificationCriteria.getT_ident();
            if (t_ident.getCode() != null) {
                return t_ident.getCode();
            } else if (t_ident.getOem() != null) {
                return t_ident.getOem();
            } else if (t_ident.getValue() != null) {
                return t_ident.getValue();
            }
        }
        return null;
    }

}
