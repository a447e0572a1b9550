/*
 * Builds the JSON listing of ECUs, with one entry per map key in the TreeMap's sorted key order.
 * Each entry carries the discovery state, a link, and any DTC array. Each ECU can then extend its
 * entry before it is added. A root "uplink" is always present.
 */
package com.bosch.diax.controller.impl.data;

import com.bosch.diax.controller.impl.core.IEcuAccess;
import com.bosch.diax.controller.url.Url;
import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

public class EcuListObject extends BaseDataObject {
    public EcuListObject() {
        super(null); //the ecu list belongs to no single ECU
    }

    /**
     * An empty map yields only the uplink and no "ecus" key. Each ECU must return a non-null
     * discovery state, or the toString call throws.
     */
    public static JSONObject buildEcuList(final TreeMap<String, IEcuAccess> ecuList) {
        final JSONObject result = new JSONObject();
        final JSONArray ecuListJsonArray = new JSONArray();
        for (Map.Entry<String, IEcuAccess> ecuEntry : ecuList.entrySet()) {
            final IEcuAccess ecu = ecuEntry.getValue();
            final JSONObject ecuObj = new JSONObject();
            ecuObj.put("discoverystate", ecu.getDiscoveryState().toString());
            ecuObj.put("link", Url.buildPath("ecu", ecuEntry.getKey()));
            // The "dtcs" key is left out when the ECU has no result array.
            if (null != ecu.getResultArray()) {
                ecuObj.put("dtcs", ecu.getResultArray());
            }

            //let the ECU add its own data to the entry
            ecu.setData(ecuObj);
            // The same entry object goes through these four calls in this order before it is
            // stored, so anything they put lands in the returned JSON.
            ecu.setResultJson(ecuObj);
            ecu.addData(ecuObj);
            ecu.putData(ecuObj);

            ecuListJsonArray.list.add(ecuObj);
        }
        result.put("uplink", "/");

        if (ecuListJsonArray.list.size() > 0) {
            result.put("ecus", ecuListJsonArray);
        }
        return result;
    }
}
