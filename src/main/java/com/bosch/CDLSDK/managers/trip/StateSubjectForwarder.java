/*
 * Adapter that pushes each received item, cast to a Pair, into a BehaviorSubject. The subject then
 * replays the latest item to new subscribers.
 */
package com.bosch.CDLSDK.managers.trip;

import android.util.Pair;

import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public final class StateSubjectForwarder implements Action1 {
    private final BehaviorSubject subject;

    private StateSubjectForwarder(BehaviorSubject subject) {
        this.subject = subject;
    }

    public static StateSubjectForwarder create(BehaviorSubject subject) {
        return new StateSubjectForwarder(subject);
    }

    @Override
    public final void call(Object state) {
        subject.onNext((Pair)state);
    }
}
