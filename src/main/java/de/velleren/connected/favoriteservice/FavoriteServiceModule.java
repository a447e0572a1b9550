package de.velleren.connected.favoriteservice;

import com.bosch.CDLSDK.api.account.AccountProvider;

import retrofit2.Retrofit;

/** Dagger module of the favourite services; one manager serves the whole app. */
public class FavoriteServiceModule {

    /**
     * Each call builds a new manager, so whatever shares one manager must keep the instance.
     */
    FavoriteServiceManger provide(AccountProvider accountProvider, Retrofit retrofit) {
        return new FavoriteServiceManger(accountProvider, retrofit);
    }
}
