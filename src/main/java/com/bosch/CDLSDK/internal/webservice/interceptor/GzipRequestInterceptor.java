/*
 * Compresses outgoing request bodies with gzip as an OkHttp interceptor. intercept leaves a
 * request alone when it has no body or already carries the configured header; otherwise it sets
 * that header to "gzip" and replaces the body with one made by the creator chosen in the
 * constructor. In streaming mode GzipStreamingBody compresses while OkHttp writes and reports an
 * unknown length. In buffered mode that same streaming body is first run into memory, and
 * BufferedGzipBody replays the bytes so the exact compressed length can be declared.
 */
package com.bosch.CDLSDK.internal.webservice.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;
import okio.GzipSink;
import okio.Okio;

/**
 * This class provides support for GZIP content encoding.
 */
public class GzipRequestInterceptor implements Interceptor {
    private final String headerName;
    private final RequestBodyCreator bodyCreator;

    public GzipRequestInterceptor(String headerName, boolean bufferAndCalculateLength) {
        this.headerName = headerName;

        // The strategy is fixed once per interceptor; in buffered mode every request is fully
        // compressed when intercept runs, so the whole compressed body sits in memory until it is
        // sent.
        bodyCreator = bufferAndCalculateLength
            ? request -> {
                // compress into memory first, so that the content length is known
                GzipStreamingBody gzipBody = new GzipStreamingBody(this, request.body());
                Buffer buffer = new Buffer();
                gzipBody.writeTo(buffer);
                final ByteString content = buffer.readByteString();
                return new BufferedGzipBody(this, gzipBody, content);
            }
            : request -> new GzipStreamingBody(this, request.body());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Any existing value of the header counts as already encoded, which also keeps a request
        // from being compressed twice if it passes through again.
        if (request.body() == null || request.header(headerName) != null) {
            return chain.proceed(request);
        }

        request = request.newBuilder()
            .header(headerName, "gzip")
            .method(request.method(), bodyCreator.createBody(request))
            .build();
        return chain.proceed(request);
    }

    interface RequestBodyCreator {

        RequestBody createBody(Request request) throws IOException;
    }

    static class BufferedGzipBody extends RequestBody {
        private GzipRequestInterceptor interceptor;
        private GzipStreamingBody bodyWriter;
        private ByteString content;

        BufferedGzipBody(GzipRequestInterceptor gzipRequestInterceptor, GzipStreamingBody bodyWriter, ByteString content) {
            interceptor = gzipRequestInterceptor;
            this.bodyWriter = bodyWriter;
            this.content = content;
        }

        @Override
        public MediaType contentType() {
            // The original media type is kept; only the encoding header tells the server the bytes
            // are gzipped.
            return bodyWriter.contentType();
        }

        @Override
        public long contentLength() {
            // This is the compressed size, not the original one; for example, 10 000 bytes of text
            // that compress to 1 200 bytes report 1200.
            return content.size();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            sink.write(content);
            sink.flush();
            sink.close();
        }
    }

    static class GzipStreamingBody extends RequestBody {
        private GzipRequestInterceptor interceptor;
        private RequestBody body;

        GzipStreamingBody(GzipRequestInterceptor interceptor, RequestBody body) {
            this.interceptor = interceptor;
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            // A length of -1 tells OkHttp the size is unknown, so the body is sent with chunked
            // transfer encoding.
            return -1;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Closing the gzip sink writes the gzip trailer; without that close the server would
            // get a truncated stream.
            BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
            body.writeTo(gzipSink);
            gzipSink.close();
        }
    }

}
