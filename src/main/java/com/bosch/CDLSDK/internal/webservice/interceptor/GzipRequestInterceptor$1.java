package com.bosch.CDLSDK.internal.webservice.interceptor;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.ByteString;

/**
 * Compressed body whose bytes were produced up front, so its length is exact and it can be written
 * more than once.
 */
class GzipRequestInterceptor$1 extends RequestBody {
    private GzipRequestInterceptor interceptor;
    private GzipRequestInterceptor$2 bodyWriter;
    private ByteString content;

    GzipRequestInterceptor$1(GzipRequestInterceptor gzipRequestInterceptor, GzipRequestInterceptor$2 bodyWriter, ByteString content) {
        interceptor = gzipRequestInterceptor;
        this.bodyWriter = bodyWriter;
        this.content = content;
    }

    @Override
    public MediaType contentType() {
        return bodyWriter.contentType();
    }

    @Override
    public long contentLength() {
        // Size of the compressed bytes, not of the original body.
        return content.size();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Writes the held bytes, then flushes and closes the sink after a single write.
        sink.write(content);
        sink.flush();
        sink.close();
    }
}
