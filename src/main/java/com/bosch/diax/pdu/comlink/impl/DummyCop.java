/*
 * Simulated cop that, when executed, moves its DummyComLogicalLink through the communication
 * states and replays the responses registered on that link for its request bytes. The constructor
 * keeps a private copy of the request. execute chooses the state change by cop type, and
 * sendRequest looks up canned responses by the request's hex text and reports each one to the
 * listeners.
 */
package com.bosch.diax.pdu.comlink.impl;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.util.Hex;
import com.bosch.diax.pdu.comlink.api.ComLogicalLinkState;
import com.bosch.diax.pdu.comlink.api.CopControlData;
import com.bosch.diax.pdu.comlink.api.CopType;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dummy cop knows how to execute a send and receive command
 */
public class DummyCop
    extends AbstractCop
{

    /** Logger. */
    private Logger logger = LoggerFactory.getLogger(getClass());

    /** Actual request data for the SendRecv type. */
    private ByteArray requestData;

    /** Com logical link to dummy link . */
    private DummyComLogicalLink link;

    public DummyCop(final DummyComLogicalLink link, final CopType copType, final CopControlData copControlData)
    {
        super(link, copType);
        this.link = link;
        ByteArray copiedRequestData = null;
        // copControlData must not be null; the request bytes are copied so that later changes to
        // the caller's ByteArray do not alter what this cop sends.
        if (copControlData.request != null)
        {
            ByteArray request = copControlData.request;
            byte[] byteArray = new byte[request.length];
            System.arraycopy(request.bytes, 0, byteArray, 0, request.length);
            copiedRequestData = new ByteArray(byteArray);
        }
        this.requestData = copiedRequestData;
    }

    /**
     * Executes synchronously this cop.
     */
    @Override
    public final void execute()
        throws EcuException
    {
        switch (this.type)
        {
            case PDU_COPT_STARTCOMM:
                this.link.setState(ComLogicalLinkState.PDU_CLLST_COMM_STARTED);
                sendRequest();
                break;

            case PDU_COPT_STOPCOMM:
                this.link.setState(ComLogicalLinkState.PDU_CLLST_ONLINE);
                sendRequest();
                break;

            case PDU_COPT_SENDRECV:
                // SENDRECV leaves the state unchanged and fails with EcuException unless the link
                // is in COMM_STARTED, as after a STARTCOMM cop has run.
                if (!this.link.state.equals(ComLogicalLinkState.PDU_CLLST_COMM_STARTED))
                {
                    throw new EcuException("Could not send request because CLL has"
                        + " not state PDU_CLLST_COMM_STARTED");
                }
                sendRequest();
                break;

            // Other cop types execute with no effect.
            default:
                break;
        }
    }

    private void sendRequest()
    {
        // A null or empty request skips listener notification and the response lookup entirely.
        if ((this.requestData != null) && (this.requestData.length > 0))
        {
            notifyListeners();
            logger.isDebugEnabled();
            String keyRequest = Hex.toHex(this.requestData, true);
            // The link upper-cases the key, so the lookup ignores hex letter case; it returns a
            // copy of the registered responses, or null when none match.
            EcuResponses ecuResponses = this.link.getResponses(keyRequest);
            if (ecuResponses != null)
            {
                for (EcuResponse ecuResponse : ecuResponses)
                {
                    logger.isDebugEnabled();
                    notifyResponse(this, ecuResponse);
                }
            }
            else
            {
                logger.isDebugEnabled();
            }
        }
    }
}
