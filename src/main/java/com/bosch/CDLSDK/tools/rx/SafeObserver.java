package com.bosch.CDLSDK.tools.rx;

import com.bosch.CDLSDK.tools.lambda.NoOp;

import rx.Observer;
import rx.functions.Action0;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * This is a basic Observer that logs if the onError happens.
 */
public class SafeObserver<T> implements Observer<T> {

    /**
     * Set once from the creating caller's class name, so every log line from this observer names
     * the code that subscribed, not this class.
     */
    private final String logTag;
    private final String errorMessage;
    private final boolean errorLog;

    private final Action1<T> onNextAction;
    private final Action0 onCompletedAction;
    private final Action1<Throwable> onErrorAction;

    /**
     * Create an observer that takes the lambda argument and logs the exceptions.
     *
     * @param errorMessage the message logged with the exception; "ignored" disables logging.
     */
    private SafeObserver(String errorMessage,
                         boolean errorLog,
                         Action1<T> onNext,
                         Action0 onComplete,
                         Action1<Throwable> onError) {

        // save the tag that will be used when logging
        if (new Throwable().getStackTrace().length > 2) {
            // Frame 0 is this constructor and frame 1 is the static factory that called it, so
            // frame 2 is the class that asked for the observer. This only holds while every
            // instance is built through one of the factories, since a direct call would shift the
            // index by one.
            String fullClassName = new Throwable().getStackTrace()[2].getClassName();
            // Keeps only the simple class name. A nested or anonymous caller keeps its "$" suffix,
            // e.g. "com.a.Outer$1" becomes "Outer$1".
            String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
            // Android log tags were historically limited to 23 characters, so longer names are cut
            // to the first 23.
            if (className.length() > 23) {
                this.logTag = className.substring(0, 23);
            } else {
                this.logTag = className;
            }
        } else {
            // Construction fails outright rather than logging under a missing or wrong tag when
            // the stack is too shallow to reach the caller's frame.
            throw new IllegalStateException("stacktrace didn't have enough elements: proguard probably?");
        }

        // Compared against "ignored" in onError, so this value also decides whether anything is
        // logged at all.
        this.errorMessage = errorMessage;

        // True for the e factories and false for the d factories. It only picks which of the two
        // log calls onError makes.
        this.errorLog = errorLog;

        // None of the three actions is checked for null. A null callback passed to a factory fails
        // only when the matching event arrives.
        this.onNextAction = onNext;
        this.onCompletedAction = onComplete;
        this.onErrorAction = onError;
    }

    /**
     * Creates an observer that does not handle onNext The exception will be logged in the logcat.
     *
     * @param errorMessage The message you want displayed when the error is logged
     * @param <T>          is the type that the instantiating call will be. For some reason java doesn't infer this
     *                     properly
     * @return the created observer
     */
    public static <T> Observer<T> e(String errorMessage) {
        // Every event is dropped except errors, which are still logged. This suits subscriptions
        // kept only for their side effects.
        return new SafeObserver<>(errorMessage,
                true,
                o -> {
                    NoOp.noOp(o);
                },
                () -> {
                    NoOp.noOp();
                },
                e -> {
                    NoOp.noOp(e);
                });
    }

    /**
     * Creates an observer that runs a lambda on onNext. The exception will be logged in the logcat
     *
     * @param errorMessage The message you want displayed when the error is logged
     * @param callback     the lambda to call on onNext
     * @param <T>          is the type that the instantiating call will be. For some reason java doesn't infer this
     *                     properly
     * @return the observer
     */
    public static <T> Observer<T> e(String errorMessage, Action1<T> callback) {
        // With no completion or error callback given, both become no-ops, so only onNext does any
        // work.
        return new SafeObserver<>(errorMessage,
                true,
                callback,
                () -> {
                    NoOp.noOp();
                },
                e -> {
                    NoOp.noOp(e);
                });
    }

    /**
     * Creates an observer that runs lambdas on onNext and onComplete The exception will be logged in the logcat
     *
     * @param errorMessage     The message you want displayed when the error is logged
     * @param callback         the lambda to call on onNext
     * @param completeCallback the lambda to call on onComplete
     * @param <T>              is the type that the instantiating call will be. For some reason java doesn't infer this
     *                         properly
     * @return the observer
     */
    public static <T> Observer<T> e(String errorMessage, Action1<T> callback, Action0 completeCallback) {
        // The error action is a no-op, so an error is only logged and then otherwise swallowed.
        return new SafeObserver<>(errorMessage,
                true,
                callback,
                completeCallback,
                e -> {
                    NoOp.noOp(e);
                });
    }

    /**
     * Creates an observer that runs lambdas on onNext and onError The exception will be logged in the logcat
     *
     * @param errorMessage The message you want displayed when the error is logged
     * @param callback     the lambda to call on onNext
     * @param onError      the lambda to call on onError
     * @param <T>          is the type that the instantiating call will be. For some reason java doesn't infer this
     *                     properly
     * @return the observer
     */
    public static <T> Observer<T> e(String errorMessage, Action1<T> callback, Action1<Throwable> onError) {

        // Completion is a no-op. The given onError runs after the log call, not instead of it.
        return new SafeObserver<>(errorMessage,
                true,
                callback,
                () -> {
                    NoOp.noOp();
                },
                onError);
    }

    /**
     * Creates an observer that runs lambdas on onNext, onComplete and on onError The exception will be logged in the
     * logcat
     *
     * @param errorMessage     The message you want displayed when the error is logged
     * @param callback         the lambda to call on onNext
     * @param completeCallback the lambda to call on onComplete
     * @param onError          the lambda to call on onError
     * @param <T>              is the type that the instantiating call will be. For some reason java doesn't infer this
     *                         properly
     * @return the observer
     */
    public static <T> Observer<T> e(String errorMessage, Action1<T> callback, Action0 completeCallback, Action1<Throwable> onError) {

        // All three callbacks come from the caller. Logging still happens first in onError unless
        // the message is "ignored".
        return new SafeObserver<>(errorMessage,
                true,
                callback,
                completeCallback,
                onError);
    }

    /**
     * Creates an observer that does not handle onNext. The exception is logged quietly.
     *
     * @param errorMessage The message you want displayed when the error is logged.
     * @param <T>          is the type that the instantiating call will be. For some reason java doesn't infer this
     *                     properly
     * @return the observer
     */
    public static <T> Observer<T> d(String errorMessage) {
        // Same shape as the one-argument e factory, differing only in errorLog being false.
        return new SafeObserver<>(errorMessage,
                false,
                o -> {
                    NoOp.noOp(o);
                },
                () -> {
                    NoOp.noOp();
                },
                e -> {
                    NoOp.noOp(e);
                });
    }

    /**
     * Creates an observer that runs a lambda on onNext. The exception is logged quietly.
     *
     * @param errorMessage The message you want displayed when the error is logged.
     * @param callback     the lambda to call on onNext
     * @param <T>          is the type that the instantiating call will be. For some reason java doesn't infer this
     *                     properly
     * @return the observer
     */
    public static <T> Observer<T> d(String errorMessage, Action1<T> callback) {
        return new SafeObserver<>(errorMessage,
                false,
                callback,
                () -> {
                    NoOp.noOp();
                },
                e -> {
                    NoOp.noOp(e);
                });
    }

    /**
     * Creates an observer that runs lambdas on onNext and onComplete. The exception is logged quietly.
     *
     * @param errorMessage     The message you want displayed when the error is logged.
     * @param callback         the lambda to call on onNext
     * @param completeCallback the lambda to call on onComplete
     * @param <T>              is the type that the instantiating call will be. For some reason java doesn't infer this
     *                         properly
     * @return the observer
     */
    public static <T> Observer<T> d(String errorMessage, Action1<T> callback, Action0 completeCallback) {
        return new SafeObserver<>(errorMessage,
                false,
                callback,
                completeCallback,
                e -> {
                    NoOp.noOp(e);
                });
    }

    /**
     * Creates an observer that runs a lambda on onNext and a lambda on onError. The exception is logged quietly.
     *
     * @param errorMessage The message you want displayed when the error is logged.
     * @param callback     the lambda to call on onNext
     * @param onError      the lambda to call on onError
     * @param <T>          is the type that the instantiating call will be. For some reason java doesn't infer this
     *                     properly
     * @return the observer
     */
    public static <T> Observer<T> d(String errorMessage, Action1<T> callback, Action1<Throwable> onError) {
        return new SafeObserver<>(errorMessage,
                false,
                callback,
                () -> {
                    NoOp.noOp();
                },
                onError);
    }

    /**
     * Creates an observer that runs lambdas on onNext, onComplete and onError. The exception is logged quietly.
     *
     * @param errorMessage     The message you want displayed when the error is logged.
     * @param callback         the lambda to call on onNext
     * @param completeCallback the lambda to call on onComplete
     * @param onError          the lambda to call on onError
     * @param <T>              is the type that the instantiating call will be. For some reason java doesn't infer this
     *                         properly
     * @return the observer
     */
    public static <T> Observer<T> d(String errorMessage, Action1<T> callback, Action0 completeCallback, Action1<Throwable> onError) {
        return new SafeObserver<>(errorMessage,
                false,
                callback,
                completeCallback,
                onError);
    }

/*--------------------*
 * - OVERRIDE RX 1 - *
 *--------------------*/
    /**
     * This is called when the observable has completed it's data sending
     */
    @Override
    public void onCompleted() {
        // The action runs on the thread that delivers the event, and anything it throws reaches
        // the caller of onCompleted.
        this.onCompletedAction.call();
    }

    /**
     * This is called on every item that is emitted
     *
     * @param data the thing that was emitted.
     */
    @Override
    public void onNext(T data) {
        // Each emitted item is passed straight to the callback with no null check on the item or
        // any catch around the call.
        this.onNextAction.call(data);
    }

    /**
     * Called when the observable had an error.
     *
     * @param e probably you know... an exception
     */
    @Override
    public void onError(Throwable e) {
        // A message of "ignored" skips logging; errorLog picks which log call is used.
        if (!"ignored".equals(errorMessage)) {
            // Both branches log the same throwable and message under the same tag. Only the log
            // call differs.
            if (errorLog) {
                // Used by observers made through the e factories.
                Timber.tag(this.logTag).e(e, errorMessage);
            } else {
                // Used by observers made through the d factories.
                Timber.tag(this.logTag).i(e, errorMessage);
            }
        }
        // Always runs, whether or not logging was skipped, and only after any logging, so the
        // message is recorded even if the action throws.
        this.onErrorAction.call(e);
    }
}
