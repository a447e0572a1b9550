/*
 * Builds the URL-encoded form bodies for OAuth 2 token requests. createLoginBody sends a password
 * grant with the user's login and password, and createRefreshBody sends a refresh_token grant
 * carrying the old token's refresh token.
 */
package com.bosch.CDLSDK.internal.webservice.factory;

import com.bosch.CDLSDK.model.account.Token;
import com.bosch.CDLSDK.model.request.LoginRequest;

import okhttp3.FormBody;

public class LoginRequestFactory {

    public static FormBody createLoginBody(final LoginRequest loginRequest) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder()
                .add("grant_type", "password")
                .add("client_id", "CLIENT_ID_PLACEHOLDER")
                .add("client_secret", "CLIENT_SECRET_PLACEHOLDER")
                .add("username", loginRequest.getLogin())
                .add("password", loginRequest.getPassword());
        return formBodyBuilder.build();
    }

    /**
     * Both bodies carry the same client_id and client_secret pair; only the grant fields differ.
     */
    public static FormBody createRefreshBody(final Token oldToken) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("client_id", "CLIENT_ID_PLACEHOLDER")
                .add("client_secret", "CLIENT_SECRET_PLACEHOLDER")
                .add("refresh_token", oldToken.getRefreshToken());
        return formBodyBuilder.build();
    }

}
