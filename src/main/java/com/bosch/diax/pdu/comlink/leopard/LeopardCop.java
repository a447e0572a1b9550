/*
 * Carries out one communication operation on a LeopardComLogicalLink, using its own copy of the
 * request bytes and the control data given at construction. execute() switches on the COP type.
 * Start and stop call ph.start() or ph.stop() and move the link between online and COMM_STARTED,
 * each only from the matching state. Send-receive repeats ph.sendRequest() for the configured
 * number of cycles and reports every returned response.
 */
package com.bosch.diax.pdu.comlink.leopard;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.comlink.api.ComLogicalLinkState;
import com.bosch.diax.pdu.comlink.api.CopControlData;
import com.bosch.diax.pdu.comlink.api.CopType;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.impl.AbstractCop;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Concrete COP implementation used by LeopardComLogicalLink.
 */
public class LeopardCop extends AbstractCop {

    private static final Logger logger = LoggerFactory.getLogger(LeopardCop.class);

    /**
     * Kept with the LeopardComLogicalLink type so its ph field and setState are reachable.
     */
    private LeopardComLogicalLink link;

    /**
     * Private copy of the request; null when the control data carries none.
     */
    private ByteArray requestBytes;

    private CopControlData controlData;

    /**
     * @param cll the link where this COP has been created
     * @param copType the type of this COP
     * @param copControl the control data of this COP
     */
    public LeopardCop(LeopardComLogicalLink cll, CopType copType, CopControlData copControl) {
        super(cll, copType);

        // copControl must not be null, since its request is read unconditionally. The bytes are
        // copied, so later changes to the caller's array don't reach this COP.
        if (copControl.request != null) {
            final ByteArray requestOrigin = copControl.request;
            final byte[] bytes = new byte[requestOrigin.length];
            System.arraycopy(requestOrigin.bytes, 0, bytes, 0, requestOrigin.length);

            this.requestBytes = new ByteArray(bytes);
        }

        this.controlData = copControl;
        this.link = cll;
    }

    @Override
    public final void execute() throws EcuException, VciException, InterruptedException {
        switch (type) {
            case PDU_COPT_STARTCOMM:
                // A STARTCOMM outside online does nothing and raises no error; likewise a STOPCOMM
                // outside COMM_STARTED.
                if (cll.state.equals(ComLogicalLinkState.PDU_CLLST_ONLINE)) {
                    link.ph.start();
                    link.setState(ComLogicalLinkState.PDU_CLLST_COMM_STARTED);
                }
                break;
            case PDU_COPT_STOPCOMM:
                if (cll.state.equals(ComLogicalLinkState.PDU_CLLST_COMM_STARTED)) {
                    link.ph.stop();
                    link.setState(ComLogicalLinkState.PDU_CLLST_ONLINE);
                }
                break;
            case PDU_COPT_SENDRECV:
                // Unlike start and stop, sending outside COMM_STARTED throws.
                if (cll.state.equals(ComLogicalLinkState.PDU_CLLST_COMM_STARTED)) {

                    if (link.ph != null) {

                        // prepare request
                        final int[] request = new int[requestBytes.length];
                        for (int k = 0; k < requestBytes.length; k++) {
                            request[k] = requestBytes.byteAt(k);
                        }

                        // perform requests; a negative cycle count repeats until cancelled
                        int numberOfSendCycles = 1;
                        // Without control data one cycle is sent. A count of 3 sends three times,
                        // 0 sends nothing, and -1 becomes Integer.MAX_VALUE, so the loop runs
                        // until cancelled is set.
                        if (controlData != null) {
                            if ((numberOfSendCycles = controlData.numberOfSendCycles) < 0) {
                                numberOfSendCycles = Integer.MAX_VALUE;
                            }
                        }
                        List<EcuResponse> responses;
                        // cancelled is checked before each cycle, so cancelling takes effect
                        // between requests, not during one.
                        for (int c = 0; (c < numberOfSendCycles) && (cancelled == false); c++) {
                            notifyListeners();
                            // A null result means no responses for that cycle; otherwise each
                            // response is reported in list order.
                            if ((responses = link.ph.sendRequest(request)) != null) {
                                for (final EcuResponse response : responses) {
                                    notifyResponse (this,response);
                                }
                            }
                        }
                    }
                } else {
                    final String errorMessage = "Could not send request because CLL has not state PDU_CLLST_COMM_STARTED";
                    throw new EcuException(errorMessage);
                }
                break;
            // Other COP types do nothing.
            default:
                break;
        }
    }
}
