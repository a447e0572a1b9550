/*
 * Holds the mileage web service and database for one manager, and keeps a single process-wide
 * BehaviorSubject that publishes the current Mileage. uploadMileage posts a reading, and for each
 * item the web call emits, SyncedMarker stamps it with the current time and rewrites its row
 * through MileageDatabase.updateMileage. MileageUploader adapts uploadMileage to a Func1 for use
 * in an Rx chain. The subject is created lazily by whichever of observeMileage or publishMileage
 * runs first, and emitEmpty only acts once it exists.
 */
package com.bosch.CDLSDK.managers.mileage;

import com.bosch.CDLSDK.internal.webservice.MileageWebService;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.mileage.Mileage;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public final class MileageManager {

    /*
    Singleton pattern
     */
    static class MileageStream {
        /**
         * Once created it is never replaced; it replays the latest Mileage, possibly null, to each
         * new subscriber.
         */
        BehaviorSubject<Mileage> subject;

        private static MileageStream instance;

        public static MileageStream getInstance() {
            if (instance == null) {
                instance = new MileageStream();
            }

            return instance;
        }
    }


    final MileageWebService webService;
    public final Database database;

    @Inject
    MileageManager(Retrofit retrofit, Database database) {
        // Retrofit builds the MileageWebService implementation once per manager instance.
        webService = retrofit.create(MileageWebService.class);
        this.database = database;
    }

    static Observable uploadMileage(MileageManager manager, String vehicleId, Mileage mileage) {
        // The marker runs for each emitted item, so rows are marked synced only after the web call
        // produces a result and only while something subscribes.
        return manager.webService.addMileage(vehicleId, mileage).doOnNext(SyncedMarker.create(manager));
    }

    static void markSynced(MileageManager manager, Mileage mileage) {
        // updateMileage matches on mileageDate and createDate, which are not changed here, so the
        // same row is found and its synced column rewritten.
        mileage.setSynced(Timestamp.now());
        MileageDatabase.updateMileage(manager.database, mileage);
    }

    public static Observable<Mileage> observeMileage() {
        if (MileageStream.getInstance().subject == null) {
            // Seeded with null, so a subscriber receives null at once when no reading has been
            // published yet.
            MileageStream.getInstance().subject = BehaviorSubject.create((Mileage) null);
        }

        // share() lets all subscribers of this returned Observable use one subscription to the
        // subject.
        return MileageStream.getInstance().subject.asObservable().share();
    }

    public static void publishMileage(Mileage mileage) {
        if (MileageStream.getInstance().subject == null) {
            // When nobody has observed yet, the subject is created with this value as its initial
            // item, so later subscribers still receive it.
            MileageStream.getInstance().subject = BehaviorSubject.create(mileage);
        } else {
            MileageStream.getInstance().subject.onNext(mileage);
        }
    }

    public static void emitEmpty() {
        // Does nothing before the subject exists; otherwise it pushes null, which new subscribers
        // also receive until the next publish.
        if (MileageStream.getInstance().subject != null) {
            MileageStream.getInstance().subject.onNext(null);
        }
    }

    /**
     * Uploads each Mileage it receives using the vehicleId and manager held in its fields.
     */
    private static final class MileageUploader implements Func1 {
        private String vehicleId;

        private MileageManager manager;

        @Override
        public final Object call(Object mileage) {
            return MileageManager.uploadMileage(manager, vehicleId, (Mileage)mileage);
        }
    }

    private static final class SyncedMarker implements Action1 {
        private final MileageManager manager;

        private SyncedMarker(MileageManager mileageManager) {
            this.manager = mileageManager;
        }

        public static SyncedMarker create(MileageManager mileageManager) {
            return new SyncedMarker(mileageManager);
        }

        @Override
        public final void call(Object mileage) {
            MileageManager.markSynced(manager, (Mileage)mileage);
        }
    }
}
