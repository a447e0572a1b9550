/*
 * Link for a LeopardVci that builds a PhPhc105 from the connection, the vci's config and the
 * protocol info and hands it to LeopardComLogicalLink, keeping all of its state, COP and
 * keep-alive handling unchanged.
 */
package com.bosch.diax.pdu.comlink.leopard;

import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.pdu.comlink.impl.CllStateListenerHandler;
import com.bosch.diax.pdu.vci.leopard.LeopardVci;
import com.bosch.diax.pdu.vci.leopard.VciConnection;
import com.bosch.diax.pdu.vci.leopard.protocol.PhPhc105;

public class LeopardComLogicalLinkPhc105 extends LeopardComLogicalLink {

    public LeopardComLogicalLinkPhc105(LeopardVci vci, VciConnection vciConnection, DDOKtsProtocolInfo protocolInfo,
            CllStateListenerHandler stateHandler, Context context) {
        super(vci, new PhPhc105(vciConnection, vci.config, protocolInfo), protocolInfo, stateHandler, context);
    }
}
