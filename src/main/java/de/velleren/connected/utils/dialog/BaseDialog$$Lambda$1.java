package de.velleren.connected.utils.dialog;

import rx.Observable;
import rx.Subscriber;

/**
 * OnSubscribe that hands the subscribing Subscriber to the dialog, which later emits the button
 * result to it.
 */
public final class BaseDialog$$Lambda$1 implements Observable.OnSubscribe {
    private final BaseDialog dialog;

    private BaseDialog$$Lambda$1(BaseDialog baseDialog) {
        this.dialog = baseDialog;
    }

    public static BaseDialog$$Lambda$1 create(BaseDialog baseDialog) {
        return new BaseDialog$$Lambda$1(baseDialog);
    }

    @Override
    public final void call(Object obj) {
        // Each new subscription replaces the previous subscriber; only the latest one is notified.
        this.dialog.subscriber = (Subscriber) obj;
    }
}
