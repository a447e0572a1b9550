package com.bosch.CDLSDK.internal.webservice;

import com.bosch.CDLSDK.model.account.Token;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit interface for the webservice.
 * The function implement the communication request with the server follow a REST API.
 */
public interface OAuthWebService {

    /**
     * The static X-Auth header is sent along with the auth argument's X-Auth header; Retrofit adds
     * both rather than replacing one with the other.
     */
    @Headers({
            "Accept: */*;",
            "X-Auth: no"
    })
    @POST("v3/oauth2/access_token")
    Observable<Token> login(@Body RequestBody loginParams, @Header("X-Auth") String auth);

}
