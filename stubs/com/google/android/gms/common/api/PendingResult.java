// Stand-in for Google Play services (com.google.android.gms), which no registry serves in the version
// the project was written against: only the members the project calls.
package com.google.android.gms.common.api;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

/**
 * A result that arrives later on a handler. The callback gets the result once it is ready, or
 * {@code timeoutResult} when it is not ready within the given time.
 */
public class PendingResult<R extends Result> {
    private final Handler handler;
    private R result;
    private ResultCallback<? super R> callback;
    private boolean delivered;

    public PendingResult(Handler handler) {
        this.handler = handler;
    }

    /** Makes the result ready; a waiting callback gets it on the handler. */
    public synchronized void setResult(R result) {
        this.result = result;
        if (callback != null) {
            handler.post(this::deliver);
        }
    }

    public synchronized void setResultCallback(ResultCallback<? super R> callback, long maxTime, TimeUnit unit) {
        this.callback = callback;
        if (result != null) {
            handler.post(this::deliver);
        } else {
            handler.postDelayed(this::deliver, unit.toMillis(maxTime));
        }
    }

    /** The result to hand on when the time is up before the result is ready. */
    protected R timeoutResult() {
        // Null here, so a timed-out callback gets nothing; the library delivers a timeout status
        // instead.
        return null;
    }

    private void deliver() {
        ResultCallback<? super R> target;
        R value;
        synchronized (this) {
            if (delivered) {
                return;
            }
            value = result != null ? result : timeoutResult();
            if (value == null) {
                return;
            }
            delivered = true;
            target = callback;
        }
        target.onResult(value);
    }
}
