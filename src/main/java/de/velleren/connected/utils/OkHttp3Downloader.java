/*
 * Adapts an OkHttp client to Picasso's Downloader contract. load turns Picasso's network-policy
 * bit flags into an OkHttp Cache-Control header and runs the request synchronously on the calling
 * thread. It hands back the body stream, whether the response came from the cache, and the
 * declared length. If the host cannot be resolved, the same request is sent once more restricted
 * to the cache, and status codes of 300 and above end in a ResponseException. The client's cache
 * is read once at construction and is used only by shutdown.
 */
package de.velleren.connected.utils;

import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.IOException;
import java.net.UnknownHostException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class OkHttp3Downloader implements Downloader {
    private boolean initialized = true;
    private final Cache cache;
    private final OkHttpClient client;

    public OkHttp3Downloader(OkHttpClient client) {
        this.client = client;
        // May be null when the client was built without a cache; shutdown checks for that.
        this.cache = client.cache();
    }

    @Override
    public final Response load(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        // A policy of 0 sets no flags, so no Cache-Control header is added and the client's
        // default caching applies.
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                // Each flag is handled on its own, e.g. a policy with both NO_CACHE and NO_STORE
                // yields "no-cache, no-store".
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }
        Request.Builder requestBuilder = new Request.Builder().url(uri.toString());
        requestBuilder.header("do-not-modify-url", "true");
        if (cacheControl != null) {
            String headerValue = cacheControl.toString();
            if (headerValue.isEmpty()) {
                requestBuilder.removeHeader("Cache-Control");
            } else {
                requestBuilder.header("Cache-Control", headerValue);
            }
        }
        okhttp3.Response response;
        try {
            response = this.client.newCall(requestBuilder.build()).execute();
        } catch (UnknownHostException e) {
            // Host unreachable: retry with the cache-only policy
            String headerValue = CacheControl.FORCE_CACHE.toString();
            if (headerValue.isEmpty()) {
                requestBuilder.removeHeader("Cache-Control");
            } else {
                requestBuilder.header("Cache-Control", headerValue);
            }
            response = this.client.newCall(requestBuilder.build()).execute();
        }
        int responseCode = response.code();
        // Any status of 300 or more counts as failure; the body is closed before the exception
        // leaves so the connection is released.
        if (responseCode >= 300) {
            response.body().close();
            throw new ResponseException(responseCode + " " + response.message(), networkPolicy, responseCode);
        }
        // The second argument is true when the response came from the cache.
        return new Response(response.body().byteStream(), response.cacheResponse() != null, response.body().contentLength());
    }

    /** Closes the cache when this downloader made it its own; a shared client's cache stays open. */
    @Override
    public final void shutdown() {
        if (!initialized && cache != null) {
            try {
                cache.close();
            } catch (IOException ignored) {
                // nothing left to release
            }
        }
    }
}
