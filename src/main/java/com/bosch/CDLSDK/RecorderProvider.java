/*
 * Saves recorded request and response entries and clears their store by forwarding to the
 * RecorderManager injected through the constructor.
 */
package com.bosch.CDLSDK;

import com.bosch.CDLSDK.recorder.BaseRecorder;
import com.bosch.CDLSDK.recorder.RecorderManager;
import com.bosch.CDLSDK.recorder.RequestBaseRecorder;
import com.bosch.CDLSDK.recorder.ResponseBaseRecorder;

import javax.inject.Inject;

import rx.Observable;

public class RecorderProvider {
   private final RecorderManager recorderManager;

   @Inject
   RecorderProvider(RecorderManager recorderManager) {
      this.recorderManager = recorderManager;
   }

   /**
    * Anything that is not a RequestBaseRecorder, null included, is cast to ResponseBaseRecorder,
    * so any other BaseRecorder subtype fails with ClassCastException.
    */
   public Observable<Long> save(BaseRecorder recorder) {
      return recorder instanceof RequestBaseRecorder ? this.recorderManager.saveRequest((RequestBaseRecorder)recorder) : this.recorderManager.saveResponse((ResponseBaseRecorder)recorder);
   }

   public void clearDatabase() {
      this.recorderManager.clearDatabase();
   }
}
