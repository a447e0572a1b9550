package com.bosch.CDLSDK.model.request;

/**
 * User name and password for the OAuth password grant.
 */
public class LoginRequest {
    /**
     * Final fields set only by the constructor; the request cannot change after creation.
     */
    private final String login;
    private final String password;

    public LoginRequest(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }
}
