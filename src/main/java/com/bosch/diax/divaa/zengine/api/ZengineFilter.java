package com.bosch.diax.divaa.zengine.api;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.pdu.comlink.api.EcuResponse;

/**
 * This Interface offers methods to filter requests and responses during communication.
 *
 * @see Zengine#addFilter(ZengineFilter)
 */
public interface ZengineFilter {

    /**
     * This method gets called to modify a request in some sort and returns the modified request.
     *
     * @param request
     *          Complete request as ByteArray. This data must <b>NOT</b> be modified.
     * @return Returns the modified ByteArray.
     */
    ByteArray filterRequest(final ByteArray request);

    /**
     * Method gets called to modify a response in some manner.
     *
     * @param response
     *          Complete received response object. This data must <b>NOT</b> be modified.
     * @return Returns a modified EcuResponse object.
     */
    EcuResponse filterResponse(final EcuResponse response);
}
