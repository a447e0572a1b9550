package com.bosch.diax.divaa.zengine.api;

import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.darth.model.ecu.service.DDOService;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.pdu.comlink.api.EcuResponse;

/**
 * This Interface represents a Service on the vehicle's ECU.<br>
 * A service is normally available in the {@link com.bosch.diax.divaa.zengine.api.Variant}.
 */
public interface Service {

    /**
     * Execute a service and retrieve Result data-object.
     *
     * @param arguments All information and arguments required to be sent for the service to
     * execute on the vehicle. Used to encode the request.
     *
     * @return Returns the {@code EcuResults} containing the result of this function call.
     */
    EcuResults runWithData(DRO arguments) throws ZengineException;

    /**
     * @return Returns the DDOService object that belongs to this service.
     */
    DDOService getDdoService();

    /**
     * @return Returns the short name defined for this service.
     */
    String getName();

    /**
     * @param response
     *          The response to be used on the service for parsing / result decoding.<br>
     * @return Returns the Eval-Result object that represents the received response decoded.
     */
    EcuResult parseResponse(EcuResponse response);
}
