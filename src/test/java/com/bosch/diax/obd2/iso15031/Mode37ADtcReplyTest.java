package com.bosch.diax.obd2.iso15031;

import static org.junit.Assert.assertEquals;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.impl.IntEcuAddress;
import com.bosch.diax.divaa.obd2.model.data.Mode3DtcList;
import com.bosch.diax.divaa.obd2.model.data.Mode3DtcResult;
import com.bosch.diax.pdu.comlink.api.Cop;
import com.bosch.diax.pdu.comlink.api.CopControlData;
import com.bosch.diax.pdu.comlink.api.CopType;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.impl.AbstractComLogicalLink;
import com.bosch.diax.pdu.comlink.impl.AbstractCop;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2Protocol;
import com.bosch.diax.pdu.vci.leopard.obd2.LeopardObd2PhConfiguration;

import org.junit.Test;

/**
 * Stored DTCs (mode 03) are read from the reply on the link's protocol: on CAN the byte after the
 * service id counts the DTCs, on K-line the DTCs follow the service id at once.
 */
public class Mode37ADtcReplyTest {

    private static final IntEcuAddress ECU = new IntEcuAddress(0x7E8);

    /** A link set up as the OBD-II scan sets it up for the protocol, on which the ECU gives the reply. */
    private static final class Link extends AbstractComLogicalLink {
        private final String reply;

        Link(Obd2Protocol protocol, String reply) {
            super(null, LeopardObd2PhConfiguration.forProtocol(protocol), null, new Context());
            this.reply = reply;
        }

        @Override
        public Cop createCopWithControl(CopType copType, CopControlData copControlData) {
            AbstractCop cop = new AbstractCop(this, copType) {
                @Override
                public void execute() {
                    notifyResponse(this, new EcuResponse(ECU, new ByteArray(reply)));
                }
            };
            try {
                cop.perform();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return cop;
        }

        @Override
        public boolean isConnected() {
            return true;
        }

        @Override
        public void connect() {
        }

        @Override
        public void stop() {
        }
    }

    private static String storedDtcs(Obd2Protocol protocol, String reply) throws Exception {
        Mode3DtcList list = new Mode37AImpl(new Link(protocol, reply), 3).readPermanentDtcs();
        return ((Mode3DtcResult) list.resultsByAddress.get(ECU)).dtcs.toString();
    }

    @Test
    public void dtcsAreCountedOnCanAndFollowTheServiceIdOnKLine() throws Exception {
        assertEquals("[P0133, P0420]", storedDtcs(Obd2Protocol.CAN_ISO_15765_OBD_II, "43 02 01 33 04 20"));
        assertEquals("[P0133, P0420]", storedDtcs(Obd2Protocol.K_ISO_9141_2, "43 01 33 04 20 00 00"));
    }
}
