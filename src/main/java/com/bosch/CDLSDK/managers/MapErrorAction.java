package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.carhealth.Error;

import java.util.HashMap;

import rx.functions.Action2;

/**
 * Collects errors into a map keyed by DTC code, keeping only the most recently modified error for
 * each code.
 */
public final class MapErrorAction implements Action2<HashMap, Error> {
    private static final MapErrorAction instance = new MapErrorAction();

    private MapErrorAction() {
    }

    public static MapErrorAction instance() {
        return instance;
    }

    @Override
    public void call(HashMap map, Error dbError) {
        final Error matchedError = (Error) map.get(dbError.getDtc());

        if (matchedError == null) {
            //add the new element
            map.put(dbError.getDtc(), dbError);
        } else {
            //replace the element in the map if this one has more recent modification date
            if (dbError.getModificationTimestamp().getMilliseconds() > matchedError.getModificationTimestamp().getMilliseconds()) {
                map.put(dbError.getDtc(), dbError);
            }
        }
    }
}
