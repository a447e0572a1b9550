/*
 * Gives callers RxJava observables for saving request and response records, plus a way to empty
 * both tables. Each acts only when recording is on and otherwise does nothing or emits 0. The flag
 * and the database handle are fixed in the constructor, which opens the database only when
 * recording is on.
 */
package com.bosch.CDLSDK.recorder;

import android.database.sqlite.SQLiteDatabase;

import com.bosch.CDLSDK.tools.properties.SDKProperties;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.operators.OnSubscribeCreate;

public class RecorderManager {

    private final SQLiteDatabase database;
    private boolean recorder;

    @Inject
    RecorderManager(RecorderDatabase aDatabase, SDKProperties sdkProperties) {
        recorder = sdkProperties.getBooleanProperty("recorder", false).getValue();
        // recording stays switched off whatever the property says
        recorder = false;
        if (recorder) {
            aDatabase.open();
            database = aDatabase.getDatabase();
        } else {
            database = null;
        }
    }

    public Observable<Long> saveRequest(final RequestBaseRecorder requestBaseRecorders){
        if(recorder && requestBaseRecorders != null) {
            // Observable.just runs the insert at once on the calling thread when saveRequest is
            // called; subscribeOn only moves the emission of the resulting row id.
            Observable<Long> observable = Observable.just(DBDiaxRequestRecorder.insertRequest(database, requestBaseRecorders));
            return observable.subscribeOn(AndroidSchedulers.mainThread()).first();
        }else{
            // 0 means nothing was saved, either because recording is off or because the record is
            // null.
            return Observable.just(0L);
        }
    }

    public Observable<Long> saveResponse(final ResponseBaseRecorder responseBaseRecorder){
        if(recorder && responseBaseRecorder != null){
            Observable<Long> observable = Observable.just(DBDiaxResponseRecorder.insertResponse(database,responseBaseRecorder));
            return observable.subscribeOn(AndroidSchedulers.mainThread());
        }else{
            return Observable.just(0L);
        }
    }

    public void clearDatabase(){
        if(recorder) {
            DBDiaxRequestRecorder.clearTable(database);
            DBDiaxResponseRecorder.clearTable(database);
        }
    }

}
