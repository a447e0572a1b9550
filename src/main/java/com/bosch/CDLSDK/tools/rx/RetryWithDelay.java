package com.bosch.CDLSDK.tools.rx;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * This class is used to handle retry calls with delay
 *
 */
public class RetryWithDelay implements Func1<rx.Observable<? extends Throwable>,
        rx.Observable<?>> {

    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * Shared across all subscriptions using this instance, so reuse keeps counting from earlier
     * failures.
     */
    private int retryCount;

    public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.retryCount = 0;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return attempts
                .flatMap(throwable -> {
                    // The pre-increment means maxRetries 3 gives two retries: counts 1 and 2
                    // retry, count 3 passes the error on; maxRetries 1 or less never retries.
                    if (++retryCount < maxRetries) {
                        // When this Observable calls onNext, the original Observable will be retried (resubscribed).
                        return Observable.timer(retryDelayMillis,
                                TimeUnit.MILLISECONDS);
                    }

                    // Max retries hit. Just pass the error along.
                    return Observable.error(throwable);
                });
    }
}
