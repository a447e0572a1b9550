/*
 * Redirects requests to a server chosen at runtime, stored under "serverSelection" in preferences,
 * and adds the selected tenant's api token. The constructor reads the preference once; any failure
 * is logged and swallowed, leaving the default routing. selectedUrl and tenantInformation are
 * public and mutable, and OAuthInterceptor also reads them to build its refresh URL. intercept
 * passes requests through unchanged when nothing is selected; otherwise two marker headers can
 * limit how much of the request is rewritten.
 */
package com.bosch.CDLSDK.internal.webservice.interceptor;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.model.prefs.StringPreference;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Routes requests to the server selected in the {@link SharedPreferences} instead of the default server
 * and adds the api token of the selected tenant, if there is one.
 */
@SuppressWarnings("WeakerAccess, unused")
public final class ServerSelection implements Interceptor {
  public final HttpUrl defaultUrl;
  public final SharedPreferences preferences;

  public HttpUrl selectedUrl = null;
  public TenantInformation tenantInformation;

  /**
   * Constructor.
   *
   * @param preferences  the preferences to read the url from, cannot be <code>null</code>.
   * @param defaultUrl the default url, cannot be <code>null</code>.
   */
  public ServerSelection(SharedPreferences preferences, HttpUrl defaultUrl) {
    this.defaultUrl = defaultUrl;
    this.preferences = preferences;
    StringPreference stringPreference = new StringPreference(preferences, "serverSelection", null);

    try {
      String pref = stringPreference.get();
      if (pref != null) {
        selectedUrl = HttpUrl.parse(pref);
        // The tenant is loaded only when a server is stored; if loading throws, selectedUrl stays
        // set and tenantInformation stays null.
        tenantInformation = TenantInformation.loadTenant(preferences, new Gson());
      }
    } catch (Exception e) {
      Timber.i(e);
    }
  }

  @Override
  public final Response intercept(Chain chain) throws IOException {

    // With no selection, no api-token is added either, even if a tenant was somehow set.
    if (selectedUrl == null) {
      return chain.proceed(chain.request());
    }

    Request request = chain.request();
    // The marker header is removed so it never reaches the server; "do-not-modify" skips both the
    // URL rewrite and the api token.
    if ("true".equals(request.header("do-not-modify"))) {
      request = request.newBuilder()
        .removeHeader("do-not-modify")
        .build();
      return chain.proceed(request);
    } else if ("true".equals(request.header("do-not-modify-url"))) {
      request = request.newBuilder()
        .removeHeader("do-not-modify-url")
        .build();
      // "do-not-modify-url" keeps the original URL but still adds the tenant's api token when one
      // exists.
      String apiToken = tenantInformation != null ? tenantInformation.apiToken : null;
      if (apiToken == null) {
        return chain.proceed(request);
      }
      return chain.proceed(request.newBuilder()
        .url(request.url().newBuilder().build())
        .header("api-token", apiToken)
        .build());
    } else {

      String apiToken = tenantInformation != null ? tenantInformation.apiToken : null;

      // Scheme, host and port always switch to the selected server, even when the path is outside
      // the default prefix and stays unchanged.
      if (apiToken == null) {
        return chain.proceed(request.newBuilder()
          .url(request.url().newBuilder()
            .scheme(selectedUrl.scheme())
            .host(selectedUrl.host())
            .port(selectedUrl.port())
            .encodedPath(reroutePath(request.url().encodedPath()))
            .build())
          .build());
      } else {
        return chain.proceed(request.newBuilder()
          .url(request.url().newBuilder()
            .scheme(selectedUrl.scheme())
            .host(selectedUrl.host())
            .port(selectedUrl.port())
            .encodedPath(reroutePath(request.url().encodedPath()))
            .build())
          .header("api-token", apiToken)
          .build());
      }
    }
  }

  /**
   * Swaps the default base path for the selected one; for example, with default "/a/services/" and
   * selected "/b/", the path "/a/services/v3/trips" becomes "/b/v3/trips".
   */
  private String reroutePath(String path) {
    String prefix = defaultUrl.encodedPath();
    if (!path.startsWith(prefix)) {
      return path;
    }
    return selectedUrl.encodedPath() + path.substring(prefix.length());
  }
}
