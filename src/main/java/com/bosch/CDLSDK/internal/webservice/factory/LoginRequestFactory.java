package com.bosch.CDLSDK.internal.webservice.factory;

import com.bosch.CDLSDK.model.account.Token;
import com.bosch.CDLSDK.model.request.LoginRequest;

import okhttp3.FormBody;

public class LoginRequestFactory {

    /**
     * Builds the form body for the OAuth password grant. The client credentials are sent with
     * every request.
     */
    public static FormBody createLoginBody(final LoginRequest loginRequest) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder()
                .ˊ("grant_type", "password")
                .ˊ("client_id", "CLIENT_ID_PLACEHOLDER")
                .ˊ("client_secret", "CLIENT_SECRET_PLACEHOLDER")
                .ˊ("username", loginRequest.getLogin())
                .ˊ("password", loginRequest.getPassword());
        // The body is built from the builder's two parallel lists rather than from a build call.
        // The builder therefore must have received every field before this line.
        return new FormBody(formBodyBuilder.ˎ, formBodyBuilder.ˊ);
    }

    /**
     * Builds the form body for the refresh grant. It needs only the refresh token held by the old
     * token.
     */
    public static FormBody createRefreshBody(final Token oldToken) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder()
                .ˊ("grant_type", "refresh_token")
                .ˊ("client_id", "CLIENT_ID_PLACEHOLDER")
                .ˊ("client_secret", "CLIENT_SECRET_PLACEHOLDER")
                .ˊ("refresh_token", oldToken.getRefreshToken());
        return new FormBody(formBodyBuilder.ˎ, formBodyBuilder.ˊ);
    }

}
