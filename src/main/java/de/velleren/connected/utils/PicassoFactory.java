/*
 * Builds the app's Picasso instance. It copies the given OkHttp client and gives the copy a disk
 * cache in an images folder under the app's cache directory, plus a network interceptor that
 * rewrites caching headers. It then wires the copy into Picasso through OkHttp3Downloader, with a
 * single worker thread and a listener that ignores load errors. Each call creates its own client,
 * cache and executor.
 */
package de.velleren.connected.utils;

import com.squareup.picasso.Picasso;

import de.velleren.connected.ConnectedApplication;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PicassoFactory {
    private static final Interceptor cacheHeaderInterceptor;

    public static Picasso createPicasso(ConnectedApplication connectedApplication, OkHttpClient okHttpClient) {
        File file = new File(connectedApplication.getApplicationContext().getCacheDir(), "images");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The cache size is in bytes: 20971520 = 20 × 1024 × 1024.
        OkHttpClient.Builder clientBuilder = okHttpClient.newBuilder().cache(new Cache(file, 20971520));
        // The interceptor is added to the copied builder, so the caller's client is not changed.
        clientBuilder.addNetworkInterceptor(cacheHeaderInterceptor);
        okHttpClient = clientBuilder.build();
        // A single-thread executor makes Picasso fetch one image at a time.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        // The listener does nothing with the exception.
        Picasso.Listener errorListener = (picasso, uri, exception) -> {
        };
        return new Picasso.Builder(connectedApplication)
                .downloader(new OkHttp3Downloader(okHttpClient))
                .executor(executorService)
                .listener(errorListener)
                .build();
    }

    static {
        // Adds an encoding header to requests and lets responses be cached for a year
        cacheHeaderInterceptor = new Interceptor() {
            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.header("Encoding", "UTF-8");
                Response response = chain.proceed(requestBuilder.build());
                Response.Builder responseBuilder = response.newBuilder();
                // As a network interceptor, this sees only responses from the server, so the
                // rewritten header is what the disk cache stores and later uses for freshness.
                responseBuilder.header("Cache-Control", "max-age=31556926");
                return responseBuilder.build();
            }
        };
    }
}
