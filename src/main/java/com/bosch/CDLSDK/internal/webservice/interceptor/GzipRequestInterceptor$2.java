package com.bosch.CDLSDK.internal.webservice.interceptor;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Streaming body that compresses the wrapped body while it is written.
 */
class GzipRequestInterceptor$2 extends RequestBody {
    private GzipRequestInterceptor interceptor;
    private RequestBody body;

    GzipRequestInterceptor$2(GzipRequestInterceptor interceptor, RequestBody body) {
        this.interceptor = interceptor;
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        // -1 marks the length as unknown, because the compressed size is only known after writing.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
        body.writeTo(gzipSink);
        // Closing the gzip sink writes the gzip trailer; without it the output would be
        // incomplete.
        gzipSink.close();
    }
}
