/*
 * Stands in for a real Zengine with no ECU connection. It owns an EcuImpl built around itself and
 * a DummyComLogicalLink whose context is seeded from the container's configured context
 * properties. Connection, filter and variant operations do nothing, and service calls are
 * ServiceCallDemo objects. encodeRequest produces bytes laid out like the service's demo response.
 * decodeResponse parses bytes against the positive response and, on an invalid value, retries
 * against the negative response, so a demo call can turn a request straight into a result.
 */
package com.bosch.diax.divaa.zengine.impl;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOComParamStructure;
import com.bosch.diax.darth.model.ecu.service.DDODemoResponse;
import com.bosch.diax.darth.model.ecu.service.DDOIntegerParam;
import com.bosch.diax.darth.model.ecu.service.DDOPositiveResponse;
import com.bosch.diax.darth.model.ecu.service.DDOService;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.perf.PM;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.NegativeResponseInfo;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.divaa.zengine.api.Zengine;
import com.bosch.diax.divaa.zengine.api.ZengineFilter;
import com.bosch.diax.divaa.zengine.impl.decoding.Decoders;
import com.bosch.diax.divaa.zengine.impl.encoding.Encoders;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.ComLogicalLinkState;
import com.bosch.diax.pdu.comlink.api.ConnectConfiguration;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.impl.DummyComLogicalLink;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Zengine implementation mainly for demonstration and testing purposes (mocking).
 */
public class ZengineDummyImpl implements Zengine {

    private final EcuImpl ecu;
    private DummyComLogicalLink comLink;
    private Context context = null;
    private Logger log = LoggerFactory.getLogger(getClass());

    private Decoders decoders = new Decoders();

    /**
     * Constructor.
     * 
     * @param container The DDO data
     */
    public ZengineDummyImpl(final EcuContainer container) {
        // The EcuImpl receives this instance while it is still being constructed, before the link
        // and context fields are set.
        ecu = new EcuImpl(container, this);
        comLink = new DummyComLogicalLink();
        // Must follow the link creation, because the properties below are written into this
        // context.
        context = comLink.getContext();

        loadContextProperties(container);
    }

    private void loadContextProperties(final EcuContainer container) {
        if (container != null && container.getConfiguration() != null) {
            Map contextProperties = container.getConfiguration().contextProperties;
            if (contextProperties != null) {
                if (log.isDebugEnabled()) {
                    log.debug("Loading context properties");
                }
                // The map is raw: keys are cast to String, so a non-String key raises
                // ClassCastException, and values are copied unchanged.
                Set<Map.Entry> entrySet = contextProperties.entrySet();
                for (Map.Entry entry : entrySet) {
                    this.context.variables.put((String) entry.getKey(), entry.getValue());
                }
            }
        }
    }

    @Override
    public final void addFilter(ZengineFilter filter) {
        // no support
    }

    @Override
    public final void connect(ConnectConfiguration connectConfiguration) {
        // no support
    }

    @Override
    public final void disconnect() {
        // no support
    }

    @Override
    public final void reset() {
        // Closes the dummy link but keeps the object, so getState still reports from it.
        comLink.close();
    }

    @Override
    public final ByteArray encodeRequest(final DDOService service, final DRO request) throws ParameterException {

        DDODemoResponse demoResponse = service.demoResponse;

        ByteArray buffer = new ByteArray();

        // Integer parameters with a fixed value are added to the request when it has no child of
        // that name, which changes the caller's DRO. Example: a parameter P with value 5 adds
        // child P=5 to a request without P, while a request that already has P keeps its own
        // value.
        for (DDOWithName parameter : service.request.parameters) {
            if (parameter instanceof DDOIntegerParam) {
                BigInteger value = ((DDOIntegerParam) parameter).bigIntegerValue;
                if (value != null) {
                    // use the parameter's value if the request does not specify one
                    DRO requestInput = request.getChildByName(parameter.name);
                    if (requestInput == DRO.getNil()) {
                        request.addChild(new DRO(parameter.name, value));
                    }
                }
            }
        }

        // Request values are written using the demo response structure, not the request structure,
        // so the bytes can be decoded back as a positive response.
        Encoders.encodeStructure(demoResponse, buffer, request);

        return buffer;
    }

    @Override
    public final EcuResult decodeResponse(final DDOService service, final EcuResponse response) {
        // Paired with the stop in the finally block, so the timer ends on every return path.
        PM.start("Zengine.decode");
        try {
            DDOPositiveResponse ddoPositiveResponse = service.positiveResponse;

            DRO mainResponse = new DRO(ddoPositiveResponse.name);

            // Decoding starts at offset 0 and fills mainResponse with the parsed values.
            decoders.getDecoder(ddoPositiveResponse).decode(decoders, response.response, 0,
                    ddoPositiveResponse, mainResponse);

            return new EcuResult(response, mainResponse);
        } catch (IllegalParameterValueException e) {
            // An IllegalParameterValueException from the positive layout leads to a second decode
            // of the same bytes with the negative response structure, under a ROOT node.
            try {
                DDOComParamStructure negativeResponse = service.negativeResponse;

                DRO error = new DRO("ROOT");
                decoders.getDecoder(negativeResponse).decode(decoders, response.response, 0,
                        negativeResponse, error);

                DRO result = error;

                ArrayList<NegativeResponseInfo> negativeInfos = new ArrayList<>();

                // Each integer parameter of the negative response that has a comment and is found
                // in the decoded tree becomes a NegativeResponseInfo, with the comment as its
                // description. Example: a parameter decoded as 0x31 yields an entry with code 49.
                if (negativeResponse != null) {
                    for (DDOComParam comParam : negativeResponse.parameters) {
                        if (comParam instanceof DDOIntegerParam) {
                            DDOIntegerParam intParam = (DDOIntegerParam) comParam;
                            String description = intParam.comment;
                            if (description != null) {
                                DRO nrcData = result.findDescendant(intParam.name);
                                if (nrcData != DRO.getNil()) {
                                    Integer nrc = nrcData.getBigInteger().intValue();
                                    negativeInfos.add(new NegativeResponseInfo(nrc, description, intParam.signed));
                                }
                            }
                        }
                    }
                }

                return new EcuResult(response, result, negativeInfos);

            } catch (ParameterException e1) {
                // If the negative layout also fails, the result carries that second exception
                // instead of a tree.
                return new EcuResult(response, e1);
            }
        } catch (ParameterException e) {
            // Other parameter errors from the positive decode are returned as an error result, not
            // thrown.
            return new EcuResult(response, e);

        } finally {
            PM.stop("Zengine.decode");
        }
    }

    @Override
    public final Context getContext() {
        return comLink.getContext();
    }

    @Override
    public final void selectVariant(final String variantName) {

    }

    @Override
    public final EcuImpl getEcu() {
        return ecu;
    }

    @Override
    public final AbstractServiceCall createServiceCall(final Service service) {
        // Every service of this engine runs through the simulation in ServiceCallDemo.
        return new ServiceCallDemo(service.getDdoService(), this);
    }

    @Override
    public final String getZengineName() {
        return null;
    }

    @Override
    public final ComLogicalLink getComLogicalLink() {
        return comLink;
    }

    @Override
    public final ComLogicalLinkState getState() {
        // Falls back to OFFLINE when no link is set.
        if (comLink != null) {
            return comLink.getState();
        }
        return ComLogicalLinkState.PDU_CLLST_OFFLINE;
    }

}
