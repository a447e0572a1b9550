/*
 * Holds an OAuth token and stores it in SharedPreferences as Gson JSON under a caller-chosen key.
 * persist writes the token, retrieve reads it back (null when nothing is stored), and clean clears
 * the key. Equality and hashing use the scope, type and both token strings; toString leaves out
 * the secrets.
 */
package com.bosch.CDLSDK.model.account;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.model.prefs.StringPreference;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.StringReader;

public class Token {
	/**
	 * These two keys keep the app token and the web-view token in separate preference entries.
	 */
	public static final String OAUTH_APP_TOKEN_KEY = "oauthToken"; //$NON-NLS-1$
	public static final String OAUTH_WEBVIEW_TOKEN_KEY = "webViewToken"; //$NON-NLS-1$

	@Expose
	@SerializedName(value = "access_token")
	private String accessToken;

	@Expose
	@SerializedName(value = "refresh_token")
	private String refreshToken;

	@Expose
	@SerializedName(value = "expires_in")
	private Integer expiresIn;

	@Expose
	@SerializedName(value = "token_type")
	private String tokenType;

	private String scope;

	/**
	 * Recreate a token with the same meta-data of another token but with a different refresh token value.
	 *
	 * @param reusableToken Previous token already containing some reusable meta-data
	 * @param newRefreshToken Newer refresh token value, used to retrieve a new {@link Token}
	 */
	public Token(Token reusableToken, String newRefreshToken) {
		// Every field except the refresh token is copied, including the old access token.
		scope = reusableToken.getScope();
		expiresIn = reusableToken.getExpiresIn();
		tokenType = reusableToken.getTokenType();
		refreshToken = newRefreshToken;
		accessToken = reusableToken.getAccessToken();
	}

	public Token() {
		// Needed for JSON deserialization.
	}

	/**
	 * When the key holds a null string, no parsing is tried and null is returned.
	 */
	public static Token retrieve(SharedPreferences sharedPref, Gson gson, String key) {
		final String tokenJson = new StringPreference(sharedPref, key, null).get();
		return tokenJson == null ? null : gson.fromJson(new StringReader(tokenJson), Token.class);
	}

	public static void clean(SharedPreferences sharedPref, String key) {
		// Writing null through the same preference wrapper clears the stored entry, after which
		// retrieve gives null.
		new StringPreference(sharedPref, key, null).set(null);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void persist(SharedPreferences sharedPref, Gson gson, String key) {
		// getClass() makes Gson serialise the runtime type, so a subclass keeps its own exposed
		// fields.
		new StringPreference(sharedPref, key, null).set(gson.toJson(this, getClass()));
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getTokenType() {
		return tokenType;
	}

	public String getScope() {
		return scope;
	}

	public Integer getExpiresIn() {
		return expiresIn;
	}

	/**
	 * expiresIn is not compared, so tokens that differ only in lifetime count as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Token)) {
			return false;
		}

		Token token = (Token)o;

		if (scope != null ? !scope.equals(token.scope) : token.scope != null) {
			return false;
		}
		if (tokenType != null ? !tokenType.equals(token.tokenType) : token.tokenType != null) {
			return false;
		}
		if (refreshToken != null ? !refreshToken.equals(token.refreshToken) : token.refreshToken != null) {
			return false;
		}
		return accessToken != null ? accessToken.equals(token.accessToken) : token.accessToken == null;

	}

	@Override
	public int hashCode() {
		// The same four fields as equals are folded with multiplier 31, and a null field counts as
		// 0. This keeps equal tokens at equal hash codes.
		int result = scope != null ? scope.hashCode() : 0;
		result = 31 * result + (tokenType != null ? tokenType.hashCode() : 0);
		result = 31 * result + (refreshToken != null ? refreshToken.hashCode() : 0);
		result = 31 * result + (accessToken != null ? accessToken.hashCode() : 0);
		return result;
	}

	/**
	 * Leaves out the access and refresh tokens, so the result can be logged.
	 */
	@Override
	public String toString() {
		return "Token{" +
				"scope='" + scope + '\'' +
				", expiresIn=" + expiresIn +
				", tokenType='" + tokenType + '\'' +
				'}';
	}

}
