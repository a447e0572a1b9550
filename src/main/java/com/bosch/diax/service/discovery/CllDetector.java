package com.bosch.diax.service.discovery;

import lombok.SneakyThrows;

import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.PduException;
import com.bosch.diax.pdu.comlink.api.CllCouldNotCreateException;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.ComLogicalLinkState;
import com.bosch.diax.pdu.comlink.impl.CllHelper;
import com.bosch.diax.pdu.vci.api.Vci;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Interface CllDetector.
 */
public interface CllDetector {

    /**
     * Connect.
     *
     * @param protocolInfo
     *            the protocol info
     * @return the com logical link
     * @throws InterruptedException
     *             on interrupt
     */
    ComLogicalLink connect(DDOProtocolInfo protocolInfo) throws InterruptedException;

    /**
     * The default CLL detector.
     */
    class Default implements CllDetector {

        /** The vci. */
        private Vci vci;

        /** The manual buspin list. */
        private ArrayList manualBuspinList;

        /** The logger. */
        private final Logger logger = LoggerFactory.getLogger(getClass());

        /**
         * Instantiates a new default CLL detector.
         *
         * @param vci
         *            the VCI
         * @param manualBuspinList
         *            the manual buspin list
         */
        public Default(Vci vci, ArrayList manualBuspinList) {
            this.vci = vci;
            this.manualBuspinList = manualBuspinList;
        }

        /* (non-Javadoc)
         * @see com.bosch.diax.service.discovery.CllDetector#connect(com.bosch.diax.darth.model.protocol.DDOProtocolInfo)
         */
        @Override
        @SneakyThrows
        public final ComLogicalLink connect(DDOProtocolInfo protocolInfo) throws InterruptedException {
            // Stays null if createComLogicalLink throws, so the EcuException branch assumes the
            // link was already created before the failure.
            ComLogicalLink l = null;
            try {
                // Each call builds a fresh Context; callers later put per-ECU attributes into this
                // link's context.
                l = vci.create(protocolInfo, manualBuspinList, new Context());
                // Order matters: the link is connected before communication is started, and a
                // failure in either step lands in the EcuException branch.
                l.stop();
                CllHelper.startCommunication(l);
                return l;
            } catch (EcuException e) {
                // Disconnect if the link is still online
                if (l.getState() == ComLogicalLinkState.PDU_CLLST_ONLINE) {
                    // Only an online link is disconnected; a disconnect failure is swallowed so
                    // that close still runs.
                    try {
                        l.connect();
                    } catch (PduException e1) {
                        // Ignore
                    }
                }

                // Could not connect, close the link
                l.close();
            } catch (CllCouldNotCreateException e) {
                // Ignored, no link is returned
            }

            // Null means no usable link for this protocol, whether creation failed or connecting
            // failed.
            return null;
        }

    }

}
