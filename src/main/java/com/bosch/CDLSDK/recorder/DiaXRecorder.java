/*
 * Builds recorder objects from a key and, for responses, from the JSON that a data object holds
 * under that key, without touching the database.
 */
package com.bosch.CDLSDK.recorder;

import android.text.TextUtils;

import com.bosch.diax.controller.api.IData;

public class DiaXRecorder {

    public static RequestBaseRecorder saveRequest(String key) {
        return new RequestBaseRecorder(key);
    }

    /**
     * Returns null for an empty or null key, and also when iData exists but has no JSON for the
     * key; a null iData gives a record marked missing with a null value.
     */
    public static ResponseBaseRecorder saveResponse(String key, IData iData) {

        ResponseBaseRecorder responseBaseRecord = null;

        if(TextUtils.isEmpty(key)){
            return responseBaseRecord;
        }

        if(iData != null){
            if (iData.getJson(key) == null){
                return responseBaseRecord;
            }

            responseBaseRecord = new ResponseBaseRecorder(key);
            responseBaseRecord.setValue(iData.getJson(key));
        } else{
            responseBaseRecord = new ResponseBaseRecorder(key);
            responseBaseRecord.setValue(null);
            responseBaseRecord.setMissing(true);
        }


        return responseBaseRecord;
    }
}
