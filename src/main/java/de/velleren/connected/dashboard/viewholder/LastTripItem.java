/*
 * Dashboard item carrying a trip and two RxJava subjects, passing 300 to the DashboardItem
 * constructor.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.trip.Trip;

import rx.subjects.PublishSubject;

public final class LastTripItem extends DashboardItem {
    final Trip trip;

    PublishSubject updateStream;
    PublishSubject eventStream;

    public LastTripItem(final Trip trip, final PublishSubject updateStream, final PublishSubject eventStream) {
        super(300);
        this.trip = trip;
        this.updateStream = updateStream;
        this.eventStream = eventStream;
    }

    @Override
    public final void refresh() {
        super.refresh();
        // After refresh both streams are null, so code that emits through this item must not run
        // afterwards.
        updateStream = null;
        eventStream = null;
    }
}
