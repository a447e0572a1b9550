/*
 * Link for a LeopardVci that builds a PhObdII from the connection, the vci's config and the
 * protocol info and hands it to LeopardComLogicalLink, keeping all of its state, COP and
 * keep-alive handling unchanged.
 */
package com.bosch.diax.pdu.comlink.leopard;

import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.pdu.comlink.impl.CllStateListenerHandler;
import com.bosch.diax.pdu.vci.leopard.LeopardVci;
import com.bosch.diax.pdu.vci.leopard.VciConnection;
import com.bosch.diax.pdu.vci.leopard.protocol.PhObdII;

public class LeopardComLogicalLinkObdII extends LeopardComLogicalLink {

    public LeopardComLogicalLinkObdII(LeopardVci vci, VciConnection vciConnection, DDOKtsProtocolInfo protocolInfo,
            CllStateListenerHandler stateHandler, Context context) {
        super(vci, new PhObdII(vciConnection, vci.config, protocolInfo), protocolInfo, stateHandler, context);
    }
}
