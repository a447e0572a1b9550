/*
 * Owns one serialized PublishSubject of Short events and exposes it two ways. The read side is an
 * EventBus wrapping a shared, reference-counted stream; the write side is EventBusWriter objects
 * that hold the subject for emitting.
 */
package com.bosch.CDLSDK.internal;

import com.bosch.CDLSDK.model.EventBus;

import rx.Observable;
import rx.internal.operators.OnSubscribeRefCount;
import rx.internal.operators.OperatorPublish;
import rx.observables.ConnectableObservable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

public class EventBusModule {
    private final SerializedSubject<Short, Short> subject;
    private final EventBus eventBus;

    public EventBusModule() {
        final PublishSubject<Short> tmp = PublishSubject.create();
        // Wrapping the subject in a SerializedSubject lets several threads emit without breaking
        // the observer contract.
        subject = new SerializedSubject<Short, Short>(tmp);
        final Observable<Short> multicast = subject.asObservable().share();
        @SuppressWarnings("unchecked") final
        ConnectableObservable<Short> message = OperatorPublish.create(multicast);
        // The first subscriber to this stream connects the published source, and it disconnects
        // after the last one leaves.
        final Observable<Short> obs = Observable.create(new OnSubscribeRefCount<Short>(message));
        eventBus = new EventBus(obs);
    }

    EventBus getEventBus() {
        return eventBus;
    }

    EventBusWriter getEventBusWriter() {
        // Each call builds a new writer, but every writer wraps this same subject.
        return new EventBusWriter(subject);
    }
}
