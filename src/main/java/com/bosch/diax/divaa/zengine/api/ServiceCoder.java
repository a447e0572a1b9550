package com.bosch.diax.divaa.zengine.api;

import com.bosch.diax.darth.model.ecu.service.DDOService;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.impl.ParameterException;
import com.bosch.diax.pdu.comlink.api.EcuResponse;

/**
 * Serves to encode and decode on behalf a specific {@link Service}.
 */
public interface ServiceCoder {

    /**
     * This method encodes a request for the given service.
     *
     * @param service
     *          DDOService describing the request to be encoded.
     * @param serviceArguments
     *          The arguments of the request.
     * @return Returns the data represented as generic ByteArray.
     * @throws ParameterException
     *          Error if the encoding process failed in some manner.
     */
    ByteArray encodeRequest(DDOService service, DRO serviceArguments) throws ParameterException;

    /**
     * Decodes the received response of the ServiceCall.<br>
     * The Result is represented via {@link EcuResult}
     *
     * @param ddoService
     *          The DDO service performed
     * @param response
     *          Complete response object that contains the received data.
     * @return Returns the Eval-result, containing the decoded response
     * data, including positive and negative response information.
     */
    EcuResult decodeResponse(DDOService ddoService, EcuResponse response);
}
