package com.bosch.CDLSDK.tools;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

/**
 * OkHttp interceptor that writes request and response lines, headers and bodies to a Logger. Each
 * request and its response are tagged with a shared UUID and the thread.
 */
public final class HeadlessLoggingInterceptor implements Interceptor {
  /** Logger. */
  public interface Logger {
    /**
     * The statusCode is -1 for request-side messages and the HTTP code for response-side ones. A
     * transport failure uses 500.
     */
    void log(String message, int statusCode);
  }

  private static final Charset utf8Charset = Charset.forName("UTF-8");


  public enum Level {
    /** No logs. */
    NONE,
    /**
     * Logs request and response lines.
     *
     * <p>Example:
     * <pre>{@code
     * --> POST /greeting HTTP/1.1 (3-byte body)
     *
     * <-- HTTP/1.1 200 OK (22ms, 6-byte body)
     * }</pre>
     */
    BASIC,
    /**
     * Logs request and response lines and their respective headers.
     *
     * <p>Example:
     * <pre>{@code
     * --> POST /greeting HTTP/1.1
     * Host: example.com
     * Content-Type: plain/text
     * Content-Length: 3
     * --> END POST
     *
     * <-- HTTP/1.1 200 OK (22ms)
     * Content-Type: plain/text
     * Content-Length: 6
     * <-- END HTTP
     * }</pre>
     */
    HEADERS,
    /**
     * Logs request and response lines and their bodies, without headers.
     * If the response body has a stream or binary content type, only its media type is logged.
     *
     * <p>Example:
     * <pre>{@code
     * --> POST /greeting HTTP/1.1 (3-byte body)
     * hi!
     * --> END POST
     *
     * <-- HTTP/1.1 200 OK (22ms, 6-byte body)
     * gozu
     * <-- END HTTP
     * }</pre>
     */
    BODY_ONLY,
    /**
     * Logs request and response lines, their headers and their bodies.
     */
    ALL
  }

  private final Logger logger;

  private volatile Level level = Level.NONE;

  public HeadlessLoggingInterceptor(Logger logger) {
    this.logger = logger;
  }

  /** Change the level at which this interceptor logs. */
  public final void setLevel(Level level) {
    this.level = level;
  }

  @Override public final Response intercept(Chain chain) throws IOException {
    // The volatile level is read once, so one call logs consistently even if setLevel runs
    // concurrently.
    Level level = this.level;
    String uuid = Tools.getUUID();
    Request request = chain.request();
    // a request may opt out of body logging with the "Skip-bodyLogs: yes" header
    boolean logPayload = (level == Level.ALL || level == Level.BODY_ONLY) && !"yes".equals(request.headers().get("Skip-bodyLogs"));
    // BODY_ONLY logs the payload but suppresses headers. ALL logs headers only while the payload
    // is not skipped, and HEADERS always logs headers.
    boolean logHeaders = (logPayload || level == Level.HEADERS) && level != Level.BODY_ONLY;

    // The marker header is stripped before NONE returns, so it is never sent to the server.
    request = request.newBuilder().removeHeader("Skip-bodyLogs").build();

    if (level == Level.NONE) {
      return chain.proceed(request);
    }

    RequestBody requestBody = request.body();
    boolean hasRequestBody = requestBody != null;

    Connection connection = chain.connection();
    Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;

    String requestStartMessage = "--> "
        + request.method()
        + ' ' + request.url()
        + ' ' + (protocol == Protocol.HTTP_2 ? "http/2" : protocol.toString());

    String sanitatedlogInfo = requestStartMessage + " Request UUID:" + uuid + " thread: " + Thread.currentThread();
    if (!logHeaders && hasRequestBody) {
      // contentLength() may be -1 when the length is unknown.
      sanitatedlogInfo += " (" + requestBody.contentLength() + "-byte body)";
    }

    logger.log(sanitatedlogInfo, -1);

    String endMsg = "--> END " + request.method();
    if (logHeaders) {
      Headers headers = request.headers();
      StringBuilder headersBuilder = new StringBuilder();
      for (int i = 0, count = headers.size(); i < count; i++) {
        headersBuilder.append(headers.name(i)).append(": ").append(headers.value(i)).append("\n");

      }
      String headersToLog = headersBuilder.toString();
      logger.log(headersToLog, -1);
    }

    if (logPayload && hasRequestBody) {
      Buffer buffer = new Buffer();
      // The body is written into a copy buffer for logging. The original RequestBody is still sent
      // by proceed.
      requestBody.writeTo(buffer);

      MediaType contentType = requestBody.contentType();
      if (contentType != null) {
        // The returned charset is discarded, so the body is always decoded as UTF-8.
        contentType.charset(utf8Charset);
      }

      logger.log(buffer.readUtf8(), -1);
      buffer.close();
      endMsg += " (" + requestBody.contentLength() + "-byte body)";
    }

    logger.log(endMsg, -1);

    long startNs = System.nanoTime();
    final Response response;
    try {
      response = chain.proceed(request);
    } catch (Exception e) {
      logger.log("<-- HTTP FAILED WITH ERROR: " + e, 500);
      // Rethrown after logging so callers still see the failure.
      throw e;
    }

    long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
    ResponseBody responseBody = response.body();
    String respStartMessage = "<-- "
        + (response.protocol() == Protocol.HTTP_2 ? "http/2" : response.protocol().toString())
        + ' ' + response.code() + ' ' + response.message() + " (" + tookMs
        + "ms" + (!logHeaders ? (", " + responseBody.contentLength() + "-byte body") : "") + ')';


    respStartMessage += " Uuid:" + uuid + " Thread: " + Thread.currentThread();

    logger.log(respStartMessage, response.code());
    String respEndMessage = "<-- END HTTP";
    if (logHeaders) {
      Headers headers = response.headers();
      StringBuilder headersBuilder = new StringBuilder();
      for (int i = 0, count = headers.size(); i < count; i++) {
        headersBuilder.append(headers.name(i)).append(": ").append(headers.value(i)).append("\n");

      }
      String headersToLog = headersBuilder.toString();
      logger.log(headersToLog, response.code());
    }

    if (logPayload) {
      Charset charset = utf8Charset;
      MediaType contentType = responseBody.contentType();
      if (contentType != null) {
        charset = contentType.charset(utf8Charset);
      }

      // The binary or stream check applies only at BODY_ONLY. ALL attempts to decode any body as
      // text.
      if (level == Level.BODY_ONLY && contentType != null &&
              (contentType.subtype().contains("stream")
                      || contentType.subtype().contains("binary"))) {
        logger.log(String.format("Binary data from stream. The request is of %s/%s type.", contentType.type(), contentType.subtype()), response.code());
      } else {
        BufferedSource source = responseBody.source();
        // This buffers the whole response in memory. The caller still reads the body because only
        // a clone of the buffer is consumed below.
        source.request(Long.MAX_VALUE); // Buffer the entire body.

        BufferedSource bodySource;
        if ("gzip".equals(response.headers().get("Content-Encoding"))) {
          logger.log("Body was compressed, decompressing it!", response.code());
          // The clone is decompressed so the caller's stream stays compressed and unread.
          bodySource = Okio.buffer(new GzipSource(source.buffer().clone()));
        } else {
          bodySource = source.buffer().clone();
        }
        try {
          // An unknown length (-1) still logs the body. Only a declared zero length skips it.
          if (responseBody.contentLength() != 0L) {
            logger.log(bodySource.readString(charset), response.code());
          }

        } finally {
          bodySource.close();
        }
      }
      respEndMessage += " (" + responseBody.contentLength() + "-byte body)";
    }
    logger.log(respEndMessage, response.code());
    return response;
  }
}
