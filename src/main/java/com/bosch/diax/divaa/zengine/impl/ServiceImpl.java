/*
 * Binds one service definition to the service call object supplied by the owning variant's
 * Zengine. Running a request and parsing a response are both delegated to that call object.
 */
package com.bosch.diax.divaa.zengine.impl;

import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.darth.model.ecu.service.DDOService;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.divaa.zengine.api.Variant;
import com.bosch.diax.pdu.comlink.api.EcuResponse;

public class ServiceImpl implements Service {

    private DDOService service;

    public AbstractServiceCall serviceCall;

    /**
     * Constructor.
     *
     * @param ddoService       The service data
     * @param variant          The associated variant
     */
    public ServiceImpl(DDOService ddoService, Variant variant) {
        // Assigned before createServiceCall, which receives this object and may read the
        // definition back through getDdoService, as the dummy Zengine does.
        service = ddoService;
        this.serviceCall = variant.getEcuImpl().getZengine().createServiceCall(this);
    }

    @Override
    public final String getName() {
        return service.name;
    }

    @Override
    public final DDOService getDdoService() {
        return service;
    }

    @Override
    public final EcuResults runWithData(DRO request) throws ZengineException {
        // Exceptions from the call object propagate unchanged to the caller.
        return serviceCall.execute(request);
    }

    @Override
    public final EcuResult parseResponse(EcuResponse response) {
        return serviceCall.handleResponse(response);
    }
}
