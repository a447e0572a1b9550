/*
 * Link for a LeopardVci built on a PhPh36. It differs from the base link only in connect(), which
 * stops ph first when communication is running.
 */
package com.bosch.diax.pdu.comlink.leopard;

import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.comlink.api.ComLogicalLinkState;
import com.bosch.diax.pdu.comlink.impl.CllStateListenerHandler;
import com.bosch.diax.pdu.vci.leopard.LeopardVci;
import com.bosch.diax.pdu.vci.leopard.VciConnection;
import com.bosch.diax.pdu.vci.leopard.protocol.PhPh36;

public class LeopardComLogicalLinkPh36 extends LeopardComLogicalLink {

    public LeopardComLogicalLinkPh36(LeopardVci vci, VciConnection vciConnection, DDOKtsProtocolInfo protocolInfo,
            CllStateListenerHandler stateHandler, Context context) {
        super(vci, new PhPh36(vciConnection, vci.config, protocolInfo), protocolInfo, stateHandler, context);
    }

    @Override
    final public void connect() throws VciException, InterruptedException {
        // ph is stopped before the base connect() sets the state offline, so ph is not left
        // started while the link reports offline.
        if (ComLogicalLinkState.PDU_CLLST_COMM_STARTED.equals(state)) {
            ph.stop();
        }
        super.connect();
    }
}
