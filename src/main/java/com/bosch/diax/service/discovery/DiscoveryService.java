package com.bosch.diax.service.discovery;

import com.bosch.diax.service.DiaxServiceListener;
import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.divaa.api.BasicApplication;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.impl.CllHelper;
import com.bosch.diax.pdu.vci.api.Vci;
import com.bosch.diax.service.DiaxServiceProgress;
import com.bosch.diax.service.DiaxServiceResult;
import com.bosch.diax.spi.ExtensionManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The DiscoveryService class is responsible for automated ECU identification.
 */
public class DiscoveryService {

    /** The cll detector. */
    public CllDetector.Default cllDetector;

    /** The variant detector. */
    private VariantDetector.Default variantDetector;

    /** The logger. */
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /** The listener. */
    public DiaxServiceListener listener;

    /** The link. */
    public ComLogicalLink link;

    /** The actions. */
    public Iterator<DiscoveryAction> actions;

    /**
     * Instantiates a new discovery service.
     *
     * @param cllDetector
     *            the cll detector
     * @param variantDetector
     *            the variant detector
     * @param listener
     *            the listener
     * @param actions
     *            the actions
     */
    private DiscoveryService(CllDetector.Default cllDetector, VariantDetector.Default variantDetector,
            DiaxServiceListener listener, ArrayList actions) {

        // The actions list is consumed through one iterator, so each action is handed out only
        // once.
        this.cllDetector = cllDetector;
        this.variantDetector = variantDetector;
        this.listener = listener;
        this.actions = actions.iterator();
    }

    /**
     * Instantiates a new discovery service. Same as the above but included the
     * application parameters.
     *
     * @param application
     *            the application
     * @param extensionManager
     *            the extension manager
     * @param vci
     *            the VCI
     * @param ecuContainers
     *            the ecu containers
     * @param manualBuspinList
     *            the manual buspin list
     * @param listener
     *            the listener
     */
    public DiscoveryService(BasicApplication application, ExtensionManager extensionManager, Vci vci,
            ArrayList ecuContainers, ArrayList manualBuspinList, DiaxServiceListener listener) {

        // The discovery plan is fixed at construction from the given ECU containers.
        this(new CllDetector.Default(vci, manualBuspinList),
                new VariantDetector.Default(application, extensionManager), listener,
                new DiscoverySequence().buildDiscoveryActions(ecuContainers));
    }

    /**
     * Identifies the ecu.
     *
     * @param action
     *            the action
     * @return the diagnosis ecu
     * @throws VciException
     *             on VCI exception
     * @throws InterruptedException
     *             on interrupt
     */
    public final DiaxServiceResult identifySystem(DiscoveryAction.IdentifySystem action)
            throws VciException, InterruptedException {
        // Throws NullPointerException if the action carries no combination or ECU.
        final EcuProtocolCombination ecuProtocol = action.ecuProtocolCombination;
        final EcuContainer ecu = ecuProtocol.ecu;
        ecu.getName();
        DiaxServiceResult result = null;

        // Progress is reported before identification, so the GUI shows the ECU while it is being
        // queried.
        if (listener != null) {
            // call the listener to update the current ECU name in the GUI
            listener.onProgress(new DiaxServiceProgress(ecu, Integer.valueOf(action.totalSystemIndex),
                    Integer.valueOf(action.totalNumberOfSystems)));
        }

        String variantName = null;
        // The link field is set outside this method; identification only runs over an existing
        // link.
        if (link != null) {
            // inject the current EcuProtocol combination here in the
            // Map
            Context context = link.getContext();
            DDOProtocolInfo info = ecuProtocol.protocol;
            // Overwrites the ComParam of the shared link context with this ECU's own protocolInfo
            // before detection, so each ECU on the link uses its own parameters.
            context.variables.put("ComParam", info);
            try {
                // A FunctionException leaves result null; an EcuException also tears down the
                // link, so later ECUs in the group see no link.
                DivaaVariantImpl variant = variantDetector.detectVariant(link, ecu);
                // use the selected systems CLL to identify the system
                String diagnosisVariantName = variant.getName();
                result = new DiaxServiceResult(ecu, variant);

                variantName = diagnosisVariantName;
            } catch (FunctionException e) {
                // Variant not identified, no result
            } catch (EcuException e) {
                // ECU error, so disconnect
                disconnect();
            }
        } else {
            // no link, so the result has no variant
            result = new DiaxServiceResult(ecu, null);
        }

        final Object[] parameterValues =
                new Object[] { action.ecuProtocolCombination.ecu.getName(), link, variantName };
        return result;
    }

    /**
     * Disconnects from the active cll.
     *
     * @throws VciException
     *             the vci exception
     * @throws InterruptedException
     *             on interrupt
     */
    public final void disconnect() throws VciException, InterruptedException {
        // Safe to call repeatedly; after the first call the link is null.
        if (link != null) {
            try {
                // Communication is stopped before disconnecting; an EcuException here skips the
                // remaining step but close still runs.
                CllHelper.stopCommunication(link);
                link.connect();
            } catch (Exception caught) {
                // EcuException reaches here undeclared from the callees
                if (!(caught instanceof EcuException)) {
                    throw caught;
                }
                // Ignore
            } finally {
                link.close();
                link = null;
            }
        }
    }

}
