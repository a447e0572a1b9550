package com.bosch.diax.divaa.zengine.impl;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.zengine.api.ZengineFilter;
import com.bosch.diax.pdu.comlink.api.EcuResponse;

/**
 * Filter for PH18 only.
 */
public class Ph18ZengineFilter implements ZengineFilter {
    @Override
    public final ByteArray filterRequest(ByteArray request) {
        // Prefixes the request with its length plus 3, e.g. a 5-byte request gets a leading byte
        // of 8.
        return request.insertByte(0, request.length + 3);
    }

    @Override
    public final EcuResponse filterResponse(EcuResponse response) {
        // TODO any filtering required for Ph18 and responses?
        return response;
    }
}
