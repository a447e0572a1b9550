/*
 * Supplies a fixed OBD-II protocol scan result backed by a DummyVci link, so callers of the
 * scanner interface get a started link without any real protocol scan. The constructor builds and
 * starts the link once, and both scan methods then hand back that same result whatever protocols
 * they are asked for.
 */
package com.bosch.diax.controller.impl.core;

import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.comlink.api.CllCouldNotCreateException;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.impl.CllHelper;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2Protocol;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2ProtocolScanResult;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2ProtocolScanner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal dummy for OBD-II handshake.
 * 
 *
 */
public class DummyObd2ProtocolScanner implements Obd2ProtocolScanner {
    /** The logger. */
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /** The scan result. */
    private Obd2ProtocolScanResult scanResult;

    /**
     * Create a DummyObd2ProtocolScanner with the given DummyVci.
     *
     * @param dummyVci The DummyVci
     */
    public DummyObd2ProtocolScanner(final DummyVci dummyVci) {
        try {
            // DummyVci.create does not use its protocol info, parameters or context, so nulls are
            // passed and the link always carries the same canned responses.
            final ComLogicalLink cll = dummyVci.create(null, null, new Context());
            cll.stop();
            CllHelper.startCommunication(cll);
            this.scanResult = new Obd2ProtocolScanResult(Obd2Protocol.CAN_ISO_15765_OBD_II, cll, null);
        } catch (EcuException e) {
            // If creating or starting the link throws EcuException, scanResult stays null and both
            // scan methods return null.
            if (logger.isErrorEnabled()) {
                logger.error("EcuException", e);
            }
        }
    }

    @Override
    public final Obd2ProtocolScanResult scanProtocols(final Obd2Protocol[] protocols) {
        // The protocols argument is ignored; every call returns the one result built in the
        // constructor.
        return this.scanResult;
    }

    @Override
    public final Obd2ProtocolScanResult scanProtocol(final Obd2Protocol protocol) {
        return this.scanResult;
    }
}
