package com.bosch.diax.divaa.zengine.impl;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.zengine.api.ZengineFilter;
import com.bosch.diax.pdu.comlink.api.EcuResponse;

/**
 * filter for PH54 protocol.
 */
public class Ph54ZengineFilter implements ZengineFilter {

    public int length;

    @Override
    public final ByteArray filterRequest(ByteArray request) {
        // Prepends the fixed length field value, which is set by the caller and not computed from
        // the request.
        request.insertByte(0, length);
        return request;
    }

    @Override
    public final EcuResponse filterResponse(EcuResponse response) {
        // TODO: What do we need to filter from PH54 responses?
        return response;
    }

}
