package com.bosch.diax.service.discovery;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.BasicApplication;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.impl.DivaaServerImpl;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.zengine.impl.ZengineServerImpl;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.spi.ExtensionManager;

/**
 * The Interface VariantDetector.
 */
interface VariantDetector {

    /**
     * The default variant detector.
     */
    class Default implements VariantDetector {

        /** The application. */
        private Application application;

        /** The extension manager. */
        private ExtensionManager extensionManager;

        /**
         * Instantiates a new default variant detector.
         *
         * @param application
         *            the application
         * @param extensionManager
         *            the extension manager
         */
        public Default(BasicApplication application, ExtensionManager extensionManager) {
            this.application = application;
            this.extensionManager = extensionManager;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.bosch.diax.service.discovery.VariantDetector#detectVariant(
         * com.bosch.diax.pdu.comlink.api.ComLogicalLink,
         * com.bosch.diax.darth.model.EcuContainer)
         */
        @Override
        public final DivaaVariantImpl detectVariant(ComLogicalLink cll, EcuContainer ecu)
                throws EcuException, FunctionException, VciException, InterruptedException {
            // A new server pair is built per call, bound to this ECU and link; nothing is cached
            // between detections.
            final ZengineServerImpl zengineServer = new ZengineServerImpl(ecu, cll);
            DivaaServerImpl divaaServerImpl = new DivaaServerImpl(application, zengineServer, extensionManager);
            // Talks to the ECU over the given link; it must already be connected with
            // communication started.
            DivaaVariantImpl variant = divaaServerImpl.identifyVariant();

            return variant;
        }

    }

    /**
     * Detect variant.
     *
     * @param cll
     *            the cll
     * @param ecu
     *            the {@link EcuContainer}
     * @return the DivaaVariant
     * @throws EcuException
     *             the ecu exception
     * @throws FunctionException
     *             the function exception
     * @throws VciException
     *             the vci exception
     * @throws InterruptedException
     *             on interrupt
     */
    DivaaVariantImpl detectVariant(ComLogicalLink cll, EcuContainer ecu)
            throws EcuException, FunctionException, VciException, InterruptedException;

}
