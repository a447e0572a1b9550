package de.velleren.connected.utils.dialog.calendar;

import rx.Observable;
import rx.Subscriber;

/**
 * Stores the subscriber on the dialog when the Observable is subscribed; the dialog then drives
 * onNext and onCompleted itself.
 */
public final class CalendarDialog$$Lambda$1 implements Observable.OnSubscribe {
    private final CalendarDialog dialog;

    private CalendarDialog$$Lambda$1(CalendarDialog calendarDialog) {
        this.dialog = calendarDialog;
    }

    public static CalendarDialog$$Lambda$1 create(CalendarDialog calendarDialog) {
        return new CalendarDialog$$Lambda$1(calendarDialog);
    }

    // keeps the subscriber so the dialog can emit the chosen date
    @Override
    public final void call(Object obj) {
        this.dialog.subscriber = (Subscriber) obj;
    }
}
