/*
 * Wraps Retrofit's RxJava call adapter so that failed HTTP calls reach subscribers as ErrorCode
 * throwables built from the server's JSON error body. get asks the delegate factory for its
 * adapter and wraps it in Wrapper. Wrapper passes responseType through and, in adapt, attaches
 * onErrorResumeNext to the delegate's Observable. Each error goes through convertError: for an
 * HttpException with a response, the shared Gson parses the body into a map, ErrorCodeSerializer
 * maps its "errorCode" to an int, and its "reason" is kept as text.
 */
package com.bosch.CDLSDK.internal.webservice.factory;

import com.bosch.CDLSDK.model.webservice.ErrorCode;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public class RxWithErrorsCallAdapterFactory extends CallAdapter.Factory {

    private final RxJavaCallAdapterFactory delegate;

    private final Gson gson;

    private RxWithErrorsCallAdapterFactory(final RxJavaCallAdapterFactory delegate, final Gson gson) {
        this.delegate = delegate;
        this.gson = gson;
    }

    /**
     * The delegate supplies the actual Observable, and the Gson instance parses the error bodies.
     */
    public static RxWithErrorsCallAdapterFactory create(final RxJavaCallAdapterFactory delegate, final Gson gson) {
        return new RxWithErrorsCallAdapterFactory(delegate, gson);
    }

    @Override
    public CallAdapter<?, ?> get(final Type returnType, final Annotation[] annotations, final Retrofit retrofit) {
        return new Wrapper(gson, delegate.get(returnType, annotations, retrofit));
    }

    static class Wrapper implements CallAdapter {

        private final CallAdapter<?, ?> wrapped;

        private final Gson gson;

        Wrapper(final Gson gson, final CallAdapter<?, ?> wrapped) {
            this.gson = gson;
            this.wrapped = wrapped;
        }

        @Override
        public Type responseType() {
            return wrapped.responseType();
        }

        @Override
        public Object adapt(final Call call) {
            // The cast assumes the delegate returned an Observable. The error is replaced, not
            // swallowed: the stream still terminates with an error, now the converted throwable.
            return ((Observable)wrapped.adapt(call)).onErrorResumeNext(new Func1() {
                @Override
                public final Object call(final Object o) {
                    Throwable throwable = (Throwable) o;
                    try {
                        return Observable.error(convertError(throwable));
                    } catch (JsonSyntaxException | JsonIOException e) {
                        Timber.e(e, "checkException error, %s", new Object[]{e.getMessage()});
                        return Observable.error(e);
                    }
                }
            });
        }

        final Throwable convertError(Throwable throwable) {
            ErrorCode errorWrapper;
            if ((throwable instanceof HttpException))
            {
                HttpException exception = (HttpException)throwable;
                // Without a response there is no body to read, so the original exception is kept.
                if (exception.response() == null) {
                    return exception;
                }
                ResponseBody errorBody = exception.response().errorBody();
                try
                {
                    String errorMessage = "errorCode";
                    JsonReader jsonReader = new JsonReader(errorBody.charStream());
                    // In strict mode, malformed JSON ends in the catch block. So does an empty
                    // body, because fromJson then returns null and the map lookup throws.
                    jsonReader.setLenient(false);
                    LinkedTreeMap parserMap = (LinkedTreeMap)gson
                            .fromJson(jsonReader, LinkedTreeMap.class);

                    // A missing field becomes the text "null" through String.valueOf and maps to 0
                    // unless its hash matches a key. Example: body
                    // {"errorCode":"AC0002","reason":"x"} with status 401 yields ErrorCode(cause,
                    // 401, 16777218, "x").
                    int errorCode = ErrorCodeSerializer.getCodeValue(String.valueOf(parserMap.get(errorMessage)));

                    String reason = "reason";
                    errorWrapper = new ErrorCode(exception
                            .getCause(), exception.code(), errorCode, String.valueOf(parserMap.get(reason)));
                    return errorWrapper;
                }
                catch (Exception e)
                {
                    // The HTTP status is kept and the mapped code is set to 0 here. The parse
                    // exception is kept as the cause, and is also written to the log line below.
                    errorWrapper = new ErrorCode(new Throwable("Unexpected server error!", e), exception.code(), 0, "Unexpected server error!");
                    Timber.e(e, "Exception while creating new ErrorCode instance with following values: \nCause: %s, Code: %s",
                            new Object[]{exception.getCause(), exception.code()});

                }
                return errorWrapper;
            }
            // Any throwable other than HttpException is returned as is.
            return throwable;
        }
    }
}
