package de.velleren.connected.favoriteservice;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.google.gson.JsonArray;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Tells whether the user's tenant offers favourite services (workshops the user can mark as his
 * own), read from the web service; the answer is asked for once and then kept.
 */
public class FavoriteServiceManger {

    /** The web service call behind the favourite services. */
    interface FavoriteServiceWebService {
        @GET("favoriteservices")
        Observable<JsonArray> getFavoriteServices(@Query("tenant") String tenant);
    }

    private final AccountProvider accountProvider;
    private final FavoriteServiceWebService webService;
    /**
     * Null means not known yet. It is set only when a call emits, so a failed call is never stored
     * and the next call asks the service again.
     */
    private Boolean hasFavoriteServices;

    public FavoriteServiceManger(AccountProvider accountProvider, Retrofit retrofit) {
        this.accountProvider = accountProvider;
        this.webService = retrofit.create(FavoriteServiceWebService.class);
    }

    /** Emits whether any favourite service is offered; a failed call counts as none. */
    public Observable<Boolean> hasFavoriteServices() {
        if (hasFavoriteServices != null) {
            // A known answer is emitted without a request.
            return Observable.just(hasFavoriteServices);
        }
        // Without a tenant configuration the tenant is null, and Retrofit leaves a null query
        // parameter out of the request.
        String tenant = accountProvider.getTenantConfiguration() == null ? null : accountProvider.getTenantConfiguration().tenant;
        // Calls made before the first answer arrives each send their own request.
        return webService.getFavoriteServices(tenant)
                .map(services -> services != null && services.size() > 0)
                .doOnNext(available -> hasFavoriteServices = available)
                .onErrorReturn(throwable -> false);
    }
}
