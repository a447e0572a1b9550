/*
 * Drives DefaultCllConnectionHandler.connect with a ConnectConfiguration built with no protocol
 * name. The VCI, link and ECU container are dynamic proxies. The ECU container's proxy supplies
 * the protocol infos. The VCI proxy records the name of each protocol it is asked to create a link
 * for and hands back one shared link. The test reads which protocols were taken from that record,
 * and also checks that an ECU offering only a flagged protocol makes connect throw EcuException.
 */
package com.bosch.diax.divaa.zengine.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.ConnectConfiguration;
import com.bosch.diax.pdu.vci.api.Vci;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * A connect without a protocol name, on an ECU container stand-in, over a VCI stand-in whose links
 * connect.
 */
public class DefaultCllConnectionHandlerTest {

    /**
     * supported is a Boolean, so null is a third case distinct from TRUE and FALSE.
     */
    private static DDOProtocolInfo protocol(String name, Boolean supported) {
        DDOKtsProtocolInfo info = new DDOKtsProtocolInfo();
        info.name = name;
        info.supported = supported;
        return info;
    }

    /** Connects without a name and returns the names of the protocols it created links for. */
    private static List<String> connectWithoutName(final DDOProtocolInfo... protocols) throws Exception {
        final List<String> created = new ArrayList<>();
        ClassLoader loader = DefaultCllConnectionHandlerTest.class.getClassLoader();
        // Methods returning primitive boolean get FALSE because a null return would fail when
        // unboxed; all other methods get null.
        final ComLogicalLink link = (ComLogicalLink) Proxy.newProxyInstance(loader, new Class[] {ComLogicalLink.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null);
        // Each create call appends its protocol's name, so repeated creates show up as duplicates.
        // The cast assumes the first argument is a DDOProtocolInfo.
        Vci vci = (Vci) Proxy.newProxyInstance(loader, new Class[] {Vci.class}, (proxy, method, args) -> {
            if ("create".equals(method.getName())) {
                created.add(((DDOProtocolInfo) args[0]).name);
                return link;
            }
            return null;
        });
        EcuContainer ecu = (EcuContainer) Proxy.newProxyInstance(loader, new Class[] {EcuContainer.class},
                (proxy, method, args) -> "getProtocolInfos".equals(method.getName()) ? Arrays.asList(protocols) : null);
        new DefaultCllConnectionHandler(vci, null, ecu, new Context()).connect(new ConnectConfiguration.Builder().build());
        return created;
    }

    @Test
    public void anUnflaggedProtocolIsConnectedAndAnEcuWithNoneToTakeFails() throws Exception {
        // With SPECIAL flagged TRUE and UDS unflagged, only UDS reaches create.
        assertEquals(Arrays.asList("UDS"), connectWithoutName(protocol("SPECIAL", Boolean.TRUE), protocol("UDS", null)));
        try {
            connectWithoutName(protocol("SPECIAL", Boolean.TRUE));
            fail("connected without a protocol");
        } catch (EcuException expected) {
            // nothing to connect
        }
    }
}
