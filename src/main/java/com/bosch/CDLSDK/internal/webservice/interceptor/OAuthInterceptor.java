/*
 * Adds OAuth2 authorization headers to calls for whitelisted hosts, refreshes the token after a
 * 401 or 400 answer, and captures the token from login responses. The current token lives in the
 * volatile globalToken, loaded from secure preferences at construction and written back after
 * every successful change. Both refresh and login capture lock on the class object, so concurrent
 * requests that fail together share one refresh. Requests carrying an X-Auth header are treated as
 * login-style calls: they are sent without authorization and the header is stripped. Refresh is
 * skipped while a trip mode is active or no network is available.
 */
package com.bosch.CDLSDK.internal.webservice.interceptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.trip.TripComponent;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.internal.EventBusWriter;
import com.bosch.CDLSDK.internal.webservice.factory.LoginRequestFactory;
import com.bosch.CDLSDK.model.account.Token;
import com.bosch.CDLSDK.tools.LoginStatus;
import com.bosch.CDLSDK.tools.Utils;
import com.google.gson.Gson;

import dagger.Lazy;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Version;

import timber.log.Timber;

/**
 * Automatically maintains oauth2 token headers.
 * Refreshes access token, once it expires.
 */
public final class OAuthInterceptor implements Interceptor {
  private final Gson gson;
  private final SharedPreferences securePreferences;
  private final SharedPreferences unsecuredPreferences;
  private final Set<String> whiteListedHosts;
  private final String userAgent;
  private final ServerSelection serverSelection;
  private final EventBusWriter eventBusWriter;
  /**
   * Volatile so that every request thread reads the latest token without taking the lock.
   */
  private volatile Token globalToken;
  private Lazy tripProviderLazy;
  private final Context context;

  /**
   * Constructor.
   *
   * @param gson the gson.
   * @param securePreferences the secure preferences.
   * @param unsecuredPreferences the unsecured preferences.
   * @param serverSelection the server selection.
   * @param eventBusWriter the event bus writer.
   * @param context the context.
   * @param whitelistedHosts the whitelisted host names.
   */
  public OAuthInterceptor(Gson gson, SharedPreferences securePreferences, SharedPreferences unsecuredPreferences, ServerSelection serverSelection,
                          EventBusWriter eventBusWriter, Context context, Set<String> whitelistedHosts) {
    this.gson = gson;
    this.securePreferences = securePreferences;
    this.unsecuredPreferences = unsecuredPreferences;
    this.eventBusWriter = eventBusWriter;
    this.whiteListedHosts = whitelistedHosts;
    this.context = context;
    globalToken = Token.retrieve(securePreferences, gson, "oauthToken");
    this.serverSelection = serverSelection;
    this.userAgent = buildUserAgent(context);

    //noinspection Convert2Lambda
    this.tripProviderLazy = new Lazy() {
      private TripProvider tripProvider;

      @Override
      public Object get() {
        return resolveTripProvider();
      }

      private TripProvider resolveTripProvider() {
        if (tripProvider == null) {
          synchronized (OAuthInterceptor.class) {
            if (tripProvider == null) {
              tripProvider = SDK.getComponent(TripComponent.class).provide();
            }
          }
        }

        return tripProvider;
      }
    };
  }

  /**
   * Constructs an {@link Request} with added authorization information using the given <code>token</code>.
   *
   * @param request the request to modify, cannot be <code>null</code>.
   * @param token   the current token that should be used for authorization, can be <code>null</code>.
   * @return an adjusted request or the unmodified request if no authorization information is available.
   */
  private static Request authorize(Request request, Token token) {
    // The header value is the token type, a space, then the access token; a null token leaves the
    // request unauthorized.
    if (token != null) {
      Timber.tag("NetworkCallToken").i("Trying to authorize, request: %s, token: %s", request.url().toString(), token.toString());
      return request.newBuilder()
        .header("Authorization", new StringBuilder()
          .append(token.getTokenType())
          .append(" ")
          .append(token.getAccessToken())
          .toString())
        .build();
    } else {
      return request;
    }
  }

  /**
   * Yields "label/versionCode okhttp-agent Android/release"; when package info cannot be read the
   * app part is dropped and only the OkHttp and Android parts remain.
   */
  private static String buildUserAgent(Context context) {
    try {
      final PackageManager manager = context.getPackageManager();
      PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);

      return manager.getApplicationLabel(info.applicationInfo)
        + "/" + info.versionCode
        + " " + Version.userAgent()
        + " Android/" + Build.VERSION.RELEASE;
    } catch (final PackageManager.NameNotFoundException | NullPointerException e) {
      return Version.userAgent() + " Android/" + Build.VERSION.RELEASE;
    }
  }

  @Override
  public final Response intercept(Chain chain) throws IOException {
    Request r = chain.request();

    // requests to hosts outside the whitelist pass unchanged
    if (!whiteListedHosts.contains(r.url().host())) {
      return chain.proceed(r);
    }

    // GDPR calls go without the "/cdlRest/services" path prefix
    if (r.url().toString().contains("gdpr")) {
      HttpUrl newUrl = r.url().newBuilder().encodedPath(r.url().encodedPath().replace("/cdlRest/services", "")).build();
      r = r.newBuilder()
        .url(newUrl)
        .build();
      Timber.tag("NetworkCallToken").i("Adjusted GDPR url: %s", r.url().toString());
    }

    // Adding required headers to all whitelisted API calls.
    r = r.newBuilder()
      .header("User-Agent", userAgent)
      .header("Encoding", "UTF-8")
      .build();

    // The value of X-Auth matters later: "Ignore-Token" stops the login response from being
    // stored.
    String authHeader = r.header("X-Auth");
    boolean needAnswer = authHeader == null;
    Timber.tag("NetworkCallToken").i("Need authorization? %s", needAnswer);

    // oldToken is a snapshot of the token this request was sent with; comparing it later with
    // globalToken shows whether another thread has already refreshed.
    Token oldToken = null;
    Request authR;
    if (needAnswer) {
      oldToken = globalToken;
      authR = authorize(r, oldToken);
    } else {
      Timber.tag("NetworkCallToken").i("Removing header %s ", "X-Auth");
      authR = r.newBuilder()
        .removeHeader("X-Auth")
        .build();
    }

    Timber.tag("NetworkCallToken").i("Proceeding with request, using following token configurations: global token = %s , current token = %s", globalToken, oldToken);
    // The logged headers have Authorization removed, so the access token is not written to the
    // debug log.
    Timber.tag("NetworkCallToken").d("Headers: %s", authR.headers().newBuilder().removeAll("Authorization").build().toString());
    Response response = chain.proceed(authR);

    // A 400 triggers the same refresh path as a 401, but only for requests that were authorized
    // here.
    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED || response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
      if (needAnswer) {
        boolean isTripModeActivated = ((TripProvider) tripProviderLazy.get()).getCurrentTripMode() != null;
        // In these cases the failed response goes back to the caller as is, without a refresh or
        // retry.
        if (isTripModeActivated || !Utils.isNetworkAvailable(context)) {
          return response;
        }
        synchronized (OAuthInterceptor.class) {
          Timber.tag("NetworkCallToken").i("Entering synchronized block! Comparing global token = %s , current token = %s, interceptor instance =%s", globalToken, oldToken, this);
          // If globalToken differs from the snapshot, another thread has already refreshed and
          // this thread just reuses its token; a request sent with no token always attempts a
          // refresh.
          if (oldToken == null || oldToken.equals(globalToken)) {
            Token currentToken = globalToken;
            Timber.tag("NetworkCallToken").i("proceeding with loginRequest for previously failed: %s", authR.toString());
            // The refresh keeps the failed call's scheme, host and port but takes its path from
            // the server base path plus "v3/oauth2/access_token", so the base path must end in
            // "/"; for example "/api/" becomes "/api/v3/oauth2/access_token".
            HttpUrl serverUrl = serverSelection.selectedUrl == null ? serverSelection.defaultUrl : serverSelection.selectedUrl;
            HttpUrl.Builder refreshUrl = authR.url().newBuilder()
              .encodedPath(serverUrl.encodedPath() + "v3/oauth2/access_token");
            refreshUrl.query(null);
            // Other headers of the failed request, such as User-Agent, are carried over; only
            // Authorization is dropped.
            Request refreshRequest = authR.newBuilder()
              .url(refreshUrl.build())
              .method("POST", LoginRequestFactory.createRefreshBody(currentToken))
              .removeHeader("Authorization")
              .header("Accept", "*/*")
              .build();
            Timber.tag("NetworkCallToken").d("Headers: %s", refreshRequest.headers().toString());
            Response refreshResponse = chain.proceed(refreshRequest);

            // parseToken reads the body only on a 200; closing the response afterwards releases
            // its connection before the retry.
            Token newToken = parseToken(refreshResponse);
            refreshResponse.close();
            Timber.tag("NetworkCallToken").i("New token: %s", newToken);
            Timber.tag("NetworkCallToken").i("Old token: %s", oldToken);
            // When the refresh answer has no refresh token, or the literal "null", the old refresh
            // token is combined with the new token so later refreshes can still work.
            if (oldToken != null && newToken != null && (newToken.getRefreshToken() == null || newToken.getRefreshToken().equals("null"))) {
              newToken = new Token(newToken, oldToken.getRefreshToken());
            }
            // A failed refresh sets the in-memory token to null but does not overwrite the stored
            // preference.
            globalToken = newToken;
            if (globalToken != null) {
              globalToken.persist(securePreferences, gson, "oauthToken");
            }
            Timber.tag("NetworkCallToken").i("New token is set after 401 Unauthorized response! new token is %s , old token is %s", globalToken, oldToken);
          }

          // The retry uses the newest global token, or the original one if none is available.
          oldToken = globalToken != null ? globalToken : oldToken;
          Timber.tag("NetworkCallToken").i("Leaving synchronize block %s", this);
        }

        authR = authorize(authR, oldToken);
        Timber.tag("NetworkCallToken").i("Retrying the request using following token configurations: global token = %s , current token = %s", globalToken, oldToken);
        // The first response is closed before proceeding again; whatever the retry returns goes to
        // the caller with no second refresh.
        response.close();
        response = chain.proceed(authR);
      }
    }

    // This applies to successful login-style calls only, recognized by "access_token" in the final
    // URL.
    if (!needAnswer && response.code() == HttpURLConnection.HTTP_OK && response.request().url().toString().contains("access_token") && !"Ignore-Token".equals(authHeader)) {
      synchronized (OAuthInterceptor.class) {
        Timber.tag("NetworkCallToken").i("Entering synchronize block after login with instance =%s", this);
        if (response.code() == HttpURLConnection.HTTP_OK) {
          // Reading the body consumes it, so the caller gets a response with the same body again.
          String body = response.body().string();
          // Gson returns null for an empty body, which leaves no token and skips persisting.
          globalToken = gson.fromJson(body, Token.class);
          response = response.newBuilder().body(ResponseBody.create(response.body().contentType(), body)).build();
        }

        if (globalToken != null) {
          globalToken.persist(securePreferences, gson, "oauthToken");
        }
        Timber.tag("NetworkCallToken").i("New token after login request is %s , old token is null", globalToken);
        Timber.tag("NetworkCallToken").i("Leaving synchronize block after login with instance =%s", this);
      }
    }

    return response;
  }

  /**
   * A 200 is parsed into a token; 400, 401 or 403 also broadcast the logout event and clear the
   * login flag; every other code just yields null.
   */
  private Token parseToken(Response response) throws IOException {
    Timber.tag("NetworkCallToken").i("parseToken, response code: %s", response.code());
    if (response.code() == HttpURLConnection.HTTP_OK) {
      Timber.tag("NetworkCallToken").i("parseToken, parsing response");
      return gson.fromJson(response.body().string(), Token.class);
    }
    if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST || response.code() == HttpURLConnection.HTTP_UNAUTHORIZED || response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
      Timber.tag("NetworkCallToken").i("Logout event launched!");
      // 768 is the logout event
      eventBusWriter.subject.onNext((short) 768);
      LoginStatus.setLoggedSuccessfully(unsecuredPreferences, false);
    }
    Timber.tag("NetworkCallToken").i("parseToken, will return null");
    return null;
  }
}
