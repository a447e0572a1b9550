/*
 * Holds the subject that Short events are pushed into; only code in the same package can construct
 * it.
 */
package com.bosch.CDLSDK.internal;

import rx.subjects.SerializedSubject;

public class EventBusWriter {
    public final SerializedSubject<Short, Short> subject;

    EventBusWriter(SerializedSubject<Short, Short> subject) {
        this.subject = subject;
    }
}
