/*
 * Wraps the availability list and turns it into lookup maps keyed by each entry's first string.
 */
package com.bosch.CDLSDK.model.diax.response;

import android.support.v4.util.Pair;

import com.bosch.CDLSDK.dongle.availablerequest.AvailableStatus;
import com.bosch.CDLSDK.model.diax.response.misc.Avs;

import java.util.HashMap;

public class DiaxResponseAvs extends DiaxResponseBase {

    Avs avs;

    DiaxResponseAvs (){

    }

    public Avs getAvs() {
        return avs;
    }

    /**
     * Marks each listed name AVAILABLE; an unlisted name is simply absent from the map, and a null
     * avs gives an empty map.
     */
    public HashMap<String, AvailableStatus> getAsHashMap() {
        HashMap<String, AvailableStatus> map = new HashMap<>();

        if (avs != null) {
            for (int i = 0; i < avs.size(); i++) {
                // Each element is cast to Pair<String, String>; an element of another type throws
                // ClassCastException.
                map.put(((Pair<String, String>) avs.get(i)).first, AvailableStatus.AVAILABLE);
            }
        }

        return map;
    }

    public HashMap<String, String> getSourcesMap (){
        HashMap<String, String> map = new HashMap<>();

        if (avs != null) {
            for (int i = 0; i < avs.size(); i++) {
                // For a duplicate name, the source from the last matching entry wins.
                map.put(((Pair<String, String>) avs.get(i)).first, ((Pair<String, String>) avs.get(i)).second);
            }
        }

        return map;
    }
}
