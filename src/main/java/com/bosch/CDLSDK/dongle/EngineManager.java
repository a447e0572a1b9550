/*
 * Turns the RPM responses on the DiaxReader stream into an engine on/off state and replays it to
 * subscribers through a BehaviorSubject. A valid reading above 350 switches the engine on, and
 * three missing readings in a row switch it off. forceToEngineStop switches it off at once. The
 * single instance subscribes in its private constructor, so the RPM stream is watched from the
 * first getInstance call onward, and a new state is emitted only when the on/off value actually
 * changes.
 */
package com.bosch.CDLSDK.dongle;

import com.bosch.CDLSDK.dongle.diaxreader.DiaxReader;
import com.bosch.CDLSDK.model.diax.response.DiaxResponse;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.functions.Action1;
import rx.internal.operators.NotificationLite;
import rx.subjects.BehaviorSubject;

public class EngineManager {
    private static EngineManager instance = null;
    /**
     * Seeded with a default EngineState, which is off, so subscribers get "off" until the first
     * qualifying RPM, and getValue has a value to unwrap in every handler below.
     */
    final BehaviorSubject<EngineState> engineStateSubject = BehaviorSubject.create(new EngineState());
    /**
     * Counts missing RPM responses since the last reading above 350; only such a reading or
     * forceToEngineStop resets it.
     */
    AtomicInteger missingRpmCount = new AtomicInteger(0);
    private final int missingRpmThreshold = 3;

    public static EngineManager getInstance() {
        if (instance == null) {
            instance = new EngineManager();
        }
        return instance;
    }

    private EngineManager() {
        DiaxReader.getInstance().getResponseStream().ofType(DiaxResponse.RPM.class).subscribe(SafeObserver.e("EngineManager", new Action1<DiaxResponse.RPM>() {
            public void call(DiaxResponse.RPM rpm) {
                // Example: a valid 800 rpm resets the count and may switch the engine on. A valid
                // 200 rpm matches neither branch, so both the count and the state stay as they
                // were.
                if (rpm.isValid() && rpm.getValue() > 350.0d) {
                    EngineManager.this.missingRpmCount.set(0);
                    // latest value held by the subject
                    Object latest = EngineManager.this.engineStateSubject.getValue();
                    // Only the off-to-on transition emits, so a steady stream of high readings
                    // does not flood subscribers with identical states.
                    if (!((EngineState) (NotificationLite.isNext(latest) ? NotificationLite.getValue(latest) : null)).isEngineOn()) {
                        EngineManager.this.engineStateSubject.onNext(new EngineState(true));
                    }
                } else if (rpm.isMissing()) {
                    // Example: missing, valid 200, missing, missing gives a count of 3 and the
                    // engine goes off, because a low valid reading does not reset the count.
                    if (EngineManager.this.missingRpmCount.incrementAndGet() >= 3) {
                        Object latest = EngineManager.this.engineStateSubject.getValue();
                        if (((EngineState) (NotificationLite.isNext(latest) ? NotificationLite.getValue(latest) : null)).isEngineOn()) {
                            EngineManager.this.engineStateSubject.onNext(new EngineState(false));
                        }
                    }
                }
            }
        }));
    }

    public void forceToEngineStop() {
        // Pushes the count past the threshold, so a later missing reading cannot re-trigger
        // anything. A valid reading above 350 still resets it to 0 and turns the engine back on.
        this.missingRpmCount.set(4);
        Object latest = this.engineStateSubject.getValue();
        if (((EngineState) (NotificationLite.isNext(latest) ? NotificationLite.getValue(latest) : null)).isEngineOn()) {
            this.engineStateSubject.onNext(new EngineState(false));
        }
    }

    /**
     * Subscribers receive the current state immediately and then each transition.
     */
    public Observable<EngineState> getCachedEngineState() {
        return this.engineStateSubject.asObservable();
    }
}
