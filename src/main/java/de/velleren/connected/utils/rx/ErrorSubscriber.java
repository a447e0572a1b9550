package de.velleren.connected.utils.rx;

import rx.Subscriber;

import timber.log.Timber;

/** A subscriber that logs an error under its message; the user handles the values. */
public abstract class ErrorSubscriber extends Subscriber<Object> {

    private final String errorMessage;

    public ErrorSubscriber(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Completion needs no handling; onNext is left to subclasses.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // An error ends the stream; here it is only logged.
        Timber.e(e, errorMessage);
    }
}
