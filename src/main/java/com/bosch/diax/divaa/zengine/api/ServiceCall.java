package com.bosch.diax.divaa.zengine.api;

import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.pdu.comlink.api.CopControlData;
import com.bosch.diax.pdu.comlink.api.CopType;
import com.bosch.diax.pdu.comlink.api.EcuResponse;

/**
 * Each call runs a service and reports through EcuResults or a listener; start() returns a control
 * object so a running call can be stopped or cancelled.
 */
public interface ServiceCall {

    /**
     * Executes a single service call.
     *
     * @param request
     *          The request that should be sent specified using a set of arguments.<br>
     *          The parameters in the request are specified using a {@link DRO}.
     * @return Returns the ECU results object that contains the results (response) of the ECU.
     */
    EcuResults execute(DRO request);

    /**
     * Executes a single service call using the provided copType.
     *
     * @param request
     *          The request that should be sent specified using a set of arguments.<br>
     *          The parameters in the request are specified using a {@link DRO}.
     * @param type
     *          CopType for start/stop of communication.
     * @return Returns the ECU results object that contains the results (response) of the ECU.
     */
    EcuResults executeWithCopType(DRO request, CopType type);

    /**
     * Does the evaluation process for a received ECU response.<br>
     * Parses the response and returns the EcuResult.
     *
     * @param response
     *          The received response (message) from the ECU.
     * @return Returns the ECU-Result.
     */
    EcuResult handleResponse(EcuResponse response);

    /**
     * Starts the service call, reporting through the callbacks provided by the listener.
     *
     * @param copType
     *          CopType of the communication primitive.
     * @param copData
     *          Control data of the communication primitive.
     * @param request
     *          The request arguments.
     * @param callback
     *          Listener that holds the callback methods.
     * @return Returns the control object for the started service call.
     */
    ServiceCallControl start(CopType copType, CopControlData copData, DRO request, ServiceCallListener callback);
}
