package com.bosch.diax.divaa.obd2.model;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.base.util.Hex;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is used to filter multiframes response from a single K-Line ECU
 */
public final class KLineResponseFilter {

    /**
     * Filters K-Line response and only keeps one response
     * 
     * @param responses
     *            original UDS responses from one or multiple K-Line ECUs
     * @return filtered responses
     */
    public static EcuResponses filterResponses(final EcuResponses responses) {
        // map the key with the ecu address and the ecu responses.
        Map<EcuAddress, List<String>> map = new HashMap<EcuAddress, List<String>>();
        // Only ECUs whose assembled response has at least one byte are added to this result.
        final EcuResponses newResponses = new EcuResponses();

        // iterate over the responses and add them to the map.
        for (final EcuResponse resp : responses) {
            final EcuAddress ecuAddr = resp.ecuAddress;
            // Responses are grouped by ECU address, so each ECU yields at most one merged
            // response.
            List<String> list = map.get(ecuAddr);
            if (list == null) {
                list = new ArrayList<String>();
                map.put(ecuAddr, list);
            }
            list.add(Hex.toHex(resp.response, true));
        }

        // for each ecu build responses
        for (final Map.Entry<EcuAddress, List<String>> ent : map.entrySet()) {
            List<String> responseForEcu = ent.getValue();

            // Can the seqBuilder be an object member? The
            // only drawback is that the capacity might be too small (which is
            // not very important since it extends automatically).
            // The advantage is that we avoid creating an object for each iteration.
            Collections.sort(responseForEcu);

            final StringBuilder seqBuilder = new StringBuilder();
            // assemble the multi-frame responses. The first one should not contain the frame
            // counter
            if ((responseForEcu.size() > 0) && (responseForEcu.get(0).length() > 9)) {
                // The first six hex characters are taken as two bytes plus spaces, and the rest of
                // every frame from character nine on is appended. Example: "49 02 01 AA BB" gives
                // "49 02 " followed by "AA BB ".
                seqBuilder.append(responseForEcu.get(0).substring(0, 6));
                for (String resp : responseForEcu) {
                    if (resp.length() > 9) {
                        seqBuilder.append(resp.substring(9)).append(' ');
                    }
                }
            }
            // We convert the abstract response into the ECU response: the address is the same,
            // not the content though
            final ByteArray eresp = new ByteArray(seqBuilder.toString());

            if (eresp.length > 0) {
                if (eresp.length > 4) {// Sid +Pid+A+NoDTC
                    if ((eresp.byteAt(0) == 0x49) && (eresp.byteAt(1) == 0x02)) {
                        // Removes the two bytes at index 2 for service 0x49, PID 0x02.
                        eresp.removeBytes(2, 2);
                    } else if ((eresp.byteAt(0) == 0x49) && (eresp.byteAt(1) == 0x04)) {
                        // Inserts an item count computed from the payload after the two header
                        // bytes, with integer division. Example: 34 bytes gives (34-2)/16 = 2.
                        eresp.insertByte(2, ((eresp.length - 2) / 16));
                    } else if ((eresp.byteAt(0) == 0x49) && (eresp.byteAt(1) == 0x06)) {
                        eresp.insertByte(2, ((eresp.length - 2) / 4));
                    } else if ((eresp.byteAt(0) == 0x49) && (eresp.byteAt(1) == 0x08)) {
                        eresp.insertByte(2, ((eresp.length - 2) / 2));
                    } else if ((eresp.byteAt(0) == 0x49) && (eresp.byteAt(1) == 0x0A)) {
                        eresp.insertByte(2, ((eresp.length - 2) / 20));
                    }
                }

                // The original address is kept, but the content is the merged frames.
                final EcuResponse eResponse = new EcuResponse(ent.getKey(), eresp);
                newResponses.responses.add(eResponse);
            }
        }

        return newResponses;
    }
}
