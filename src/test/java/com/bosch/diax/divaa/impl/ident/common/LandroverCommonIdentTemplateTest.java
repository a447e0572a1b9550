/*
 * Checks that VIN identification fails when the session's request CAN id fits in 11 bits but its
 * response id needs 29. A local link subclass answers every request with one fixed negative reply
 * and records each request it is sent. The test builds the session map and runs identifyVin on the
 * template over that link. It then expects the failure and compares the last recorded request byte
 * for byte.
 */
package com.bosch.diax.divaa.impl.ident.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bosch.diax.divaa.api.BasicApplication;
import com.bosch.diax.divaa.api.CouldNotIdentifyVariantException;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.impl.IntEcuAddress;
import com.bosch.diax.pdu.comlink.api.Cop;
import com.bosch.diax.pdu.comlink.api.CopControlData;
import com.bosch.diax.pdu.comlink.api.CopType;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.impl.AbstractComLogicalLink;
import com.bosch.diax.pdu.comlink.impl.AbstractCop;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;

/**
 * VIN identification of a Land Rover ECU whose session data gives its request and response CAN ids.
 */
public class LandroverCommonIdentTemplateTest {

    /** A link on which the ECU rejects every request; it keeps what was sent. */
    private static final class Link extends AbstractComLogicalLink {
        /**
         * Filled in the order the template sends requests, so the last element is the final
         * request of the run.
         */
        final List<ByteArray> requests = new ArrayList<>();

        Link() {
            super(null, null, null, new Context());
        }

        @Override
        public Cop createCopWithControl(CopType copType, CopControlData copControlData) {
            // The request is recorded before the reply is produced, so even rejected requests are
            // kept.
            requests.add(copControlData.request);
            AbstractCop cop = new AbstractCop(this, copType) {
                @Override
                public void execute() {
                    // The reply ignores the request: every cop answers from address 0x7E8 with the
                    // same bytes.
                    notifyResponse(this, new EcuResponse(new IntEcuAddress(0x7E8), new ByteArray("7F 22 11")));
                }
            };
            try {
                // The cop is performed here, before it is returned to the caller.
                // createCopWithControl cannot throw the checked InterruptedException, so it is
                // rethrown unchecked.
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

    @Test
    public void anElevenBitRequestIdWithATwentyNineBitResponseIdFailsIdentificationAndTurnsTesterPresentBackOn()
            throws Exception {
        // 0x7E0 is 2016, below 2^11 = 2048, while 0x18DAF1E0 is above 2^28, so only the response
        // id needs 29-bit addressing.
        LinkedHashMap<String, String> session = new LinkedHashMap<>();
        session.put("RequestCANId", "7E0");
        session.put("ResponseCANId", "18DAF1E0");
        session.put("IsHighSpeed", "TRUE");
        session.put("IsGatewayDiagnosis", "FALSE");
        session.put("position", "");
        Link link = new Link();
        try {
            new LandroverCommonIdentTemplate(new BasicApplication(false), session, link).identifyVin();
            fail("identified without a gateway request");
        } catch (CouldNotIdentifyVariantException expected) {
            // the ids cannot be put into one addressing request
        }
        // If nothing was sent, get(-1) throws instead of failing the assertion.
        assertEquals(new ByteArray("ff ff 00 08 B8 0B"), link.requests.get(link.requests.size() - 1));
    }
}
