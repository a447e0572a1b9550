/*
 * Wraps a LeopardComLogicalLinkPh36 so that communication keeps running once its state is
 * COMM_STARTED. stop(), connect() and close() then return without touching it. COP creation
 * refuses start-communication COPs, and refuses stop-communication COPs while the listener reports
 * healthy. All other calls pass straight through, and a null link gives offline, false, null or no
 * effect. The constructor registers the listener on the wrapped link, so its healthy flag follows
 * that link's COP responses and errors.
 */
package com.bosch.diax.pdu.comlink.leopard;

import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.ComLogicalLinkState;
import com.bosch.diax.pdu.comlink.api.ComParamList;
import com.bosch.diax.pdu.comlink.api.Cop;
import com.bosch.diax.pdu.comlink.api.CopControlData;
import com.bosch.diax.pdu.comlink.api.CopEventItemListener;
import com.bosch.diax.pdu.comlink.api.CopType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Delegates to a LeopardComLogicalLinkPh36 but leaves it communicating once
 * communication has been started.
 */
public class LeopardComLogicalLinkPermanent implements ComLogicalLink {

    static private final Logger logger = LoggerFactory.getLogger(LeopardComLogicalLinkPermanent.class);

    private final LeopardComLogicalLinkPh36 link;

    private final LeopardComLogicalLinkPermanentCopListener copListener;

    /**
     * The listener is registered only when both arguments are non-null. With a null listener, the
     * stop-communication check treats the link as healthy.
     */
    public LeopardComLogicalLinkPermanent(LeopardComLogicalLinkPh36 link, // incl. ph36
            LeopardComLogicalLinkPermanentCopListener copListener) {
        this.link = link;
        this.copListener = copListener;
        if (link != null && copListener != null) {
            link.addEventListener(copListener);
        }
    }

    @Override
    public final void stop() throws EcuException {
        if (link != null) {
            // While communication is started, the wrapped stop() is skipped, because it would
            // re-arm the keep-alive and set the state back to online.
            if (!ComLogicalLinkState.PDU_CLLST_COMM_STARTED.equals(link.getState())) {
                link.stop();
            } else {
                return;
            }
        } else {
            // Only stop() throws on a null link; connect() and close() just return.
            final String message = "Cannot connect CLL due to invalid CLL.";
            throw new EcuException(message);
        }
    }

    @Override
    public final void connect() throws VciException, InterruptedException {
        if (link != null) {
            // Skipping also avoids LeopardComLogicalLinkPh36.connect(), which would stop ph and
            // set the link offline.
            if (!ComLogicalLinkState.PDU_CLLST_COMM_STARTED.equals(link.getState())) {
                link.connect();
            } else {
                // CLL is permanent, and thus must not be closed
                return;
            }
        }
    }

    @Override
    public void close() {
        if (link != null) {
            if (!ComLogicalLinkState.PDU_CLLST_COMM_STARTED.equals(link.getState())) {
                link.close();
            } else {
                // CLL is permanent, and thus must not be closed
                return;
            }
        }
    }

    @Override
    public final Cop createCop(CopType copType) {
        Cop result = null;
        // False for a null link, or for a STARTCOMM COP while communication is started. For
        // example, COMM_STARTED with STARTCOMM gives (true && true) == false, which is false.
        final boolean cllCommStartOK = (link != null) && ((ComLogicalLinkState.PDU_CLLST_COMM_STARTED.equals(link.getState())
                && (CopType.PDU_COPT_STARTCOMM.equals(copType))) == false);
        // Starting with cllCommStartOK keeps getState() from being reached on a null link.
        // STOPCOMM is refused while started and healthy, and is let through once an error clears
        // healthy. For example, COMM_STARTED, STOPCOMM and healthy false give (true && true &&
        // false) == false, which is true.
        final boolean cllCommStopOK = cllCommStartOK && (ComLogicalLinkState.PDU_CLLST_COMM_STARTED.equals(link.getState())
                && (CopType.PDU_COPT_STOPCOMM.equals(copType))
                && ((copListener == null) ? true : copListener.healthy)) == false;
        if (cllCommStartOK && cllCommStopOK) {
            result = link.createCop(copType);
        }
        // A refused request yields null rather than a COP, so callers must check the result.
        return result;
    }

    @Override
    public final Cop createCopWithData(CopType copType,ByteArray requestBytes) {
        // Gated exactly as createCop; the request bytes are only passed on.
        Cop result = null;
        final boolean cllCommStartOK = (link != null) && ((ComLogicalLinkState.PDU_CLLST_COMM_STARTED.equals(link.getState())
                && (CopType.PDU_COPT_STARTCOMM.equals(copType))) == false);
        final boolean cllCommStopOK = cllCommStartOK && (ComLogicalLinkState.PDU_CLLST_COMM_STARTED.equals(link.getState())
                && (CopType.PDU_COPT_STOPCOMM.equals(copType))
                && ((copListener == null) ? true : copListener.healthy)) == false;
        if (cllCommStartOK && cllCommStopOK) {
            result = link.createCopWithData(copType, requestBytes);
        }
        return result;
    }

    @Override
    public final Cop createCopWithControl(CopType copType, CopControlData copControl) {
        // Gated exactly as createCop; the control data is only passed on.
        Cop result = null;
        final boolean cllCommStartOK = (link != null) && ((ComLogicalLinkState.PDU_CLLST_COMM_STARTED.equals(link.getState())
                && (CopType.PDU_COPT_STARTCOMM.equals(copType))) == false);
        final boolean cllCommStopOK = cllCommStartOK && (ComLogicalLinkState.PDU_CLLST_COMM_STARTED.equals(link.getState())
                && (CopType.PDU_COPT_STOPCOMM.equals(copType))
                && ((copListener == null) ? true : copListener.healthy)) == false;
        if (cllCommStartOK && cllCommStopOK) {
            result = link.createCopWithControl(copType, copControl);
        }
        return result;
    }

    @Override
    public final void removeEventListener(CopEventItemListener copListener) {
        if (link != null) {
            link.removeEventListener(copListener);
        }
    }

    @Override
    public final void addEventListener(CopEventItemListener copListener) {
        if (link != null) {
            link.addEventListener(copListener);
        }
    }

    @Override
    public final ComLogicalLinkState getState() {
        if (link != null) {
            return link.getState();
        } else {
            return ComLogicalLinkState.PDU_CLLST_OFFLINE;
        }
    }

    @Override
    public final boolean isConnected() {
        if (link != null) {
            return link.isConnected();
        } else {
            return false;
        }
    }

    @Override
    public final DDOProtocolInfo getProtocolInfo() {
        if (link != null) {
            return link.getProtocolInfo();
        } else {
            return null;
        }

    }

    @Override
    public final Context getContext() {
        if (link != null) {
            return link.getContext();
        } else {
            return null;
        }
    }

    @Override
    public final void selectConfig(String configName) {
        if (link != null) {
            link.selectConfig(configName);
        }
    }

    @Override
    public final String getName() {
        if (link != null) {
            return link.getName();
        } else {
            return null;
        }
    }

    @Override
    public final void updateComParams(ComParamList comParamList) {
        if (link != null) {
            link.updateComParams(comParamList);
        }
    }
}
