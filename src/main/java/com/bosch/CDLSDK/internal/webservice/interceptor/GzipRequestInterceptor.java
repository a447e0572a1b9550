package com.bosch.CDLSDK.internal.webservice.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.ByteString;

/**
 * This class provides support for GZIP content encoding.
 */
public class GzipRequestInterceptor implements Interceptor {
    private final String headerName;
    private final RequestBodyCreator bodyCreator;

    /**
     * Builds the body strategy once. With buffering the compressed bytes are held in memory so a
     * fixed content length can be sent; without it the body is streamed with unknown length.
     */
    public GzipRequestInterceptor(String headerName, boolean bufferAndCalculateLength) {
        this.headerName = headerName;

        bodyCreator = bufferAndCalculateLength
            ? request -> {
                // compress into memory first, so that the content length is known
                GzipRequestInterceptor$2 gzipBody = new GzipRequestInterceptor$2(this, request.body());
                Buffer buffer = new Buffer();
                gzipBody.writeTo(buffer);
                final ByteString content = buffer.readByteString();
                return new GzipRequestInterceptor$1(this, gzipBody, content);
            }
            : request -> new GzipRequestInterceptor$2(this, request.body());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Requests without a body, or that already carry the header, are passed on unchanged so a
        // body is never compressed twice.
        if (request.body() == null || request.header(headerName) != null) {
            return chain.proceed(request);
        }

        // The original method is kept; only the body is swapped for its compressed form.
        request = request.newBuilder()
            .header(headerName, "gzip")
            .method(request.method(), bodyCreator.createBody(request))
            .build();
        return chain.proceed(request);
    }

    interface RequestBodyCreator {

        RequestBody createBody(Request request) throws IOException;
    }

}
