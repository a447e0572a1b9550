/*
 * Manages one VCI device over a driver connection that the constructor casts to
 * AbstractBtConnection, with all traffic going through a single VciConnection. connect() copies
 * boolean flags from deviceInfo.properties into config, opens the connection and probes hardware
 * and software ids to set config.firmwareVersion, which later gates many features; it then reads
 * identity data and starts a periodic session-control task. create() builds the logical link that
 * matches a protocol name, and disconnect() stops the task, closes links, optionally switches the
 * device mode and closes the connection. attach() must run before connect(), and connect() before
 * create(), getDeviceInfo() or getSensors(), if their results should reflect the real firmware.
 */
package com.bosch.diax.pdu.vci.leopard;

import com.bosch.diax.pdu.driver.VciDriverConnection;
import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.comlink.api.CllCouldNotCreateException;
import com.bosch.diax.pdu.comlink.api.CllStateListener;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.leopard.LeopardComLogicalLinkCanRaw;
import com.bosch.diax.pdu.comlink.leopard.LeopardComLogicalLinkObdII;
import com.bosch.diax.pdu.comlink.leopard.LeopardComLogicalLinkPermanent;
import com.bosch.diax.pdu.comlink.leopard.LeopardComLogicalLinkPermanentCopListener;
import com.bosch.diax.pdu.comlink.leopard.LeopardComLogicalLinkPh36;
import com.bosch.diax.pdu.comlink.leopard.LeopardComLogicalLinkPhc101;
import com.bosch.diax.pdu.comlink.leopard.LeopardComLogicalLinkPhc105;
import com.bosch.diax.pdu.comlink.leopard.LeopardComLogicalLinkPhc6;
import com.bosch.diax.pdu.comlink.leopard.LeopardComLogicalLinkTp20Vag;
import com.bosch.diax.pdu.vci.api.AbstractVciDriver;
import com.bosch.diax.pdu.vci.api.DeviceInfo;
import com.bosch.diax.pdu.vci.api.VciImpl;
import com.bosch.diax.pdu.vci.api.VciState;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2ProtocolScanner;
import com.bosch.diax.pdu.vci.leopard.bt.AbstractBtConnection;
import com.bosch.diax.pdu.vci.leopard.obd2.LeopardObd2ProtocolScanner;
import com.bosch.diax.pdu.vci.leopard.secure.SecuredInputStream;
import com.bosch.diax.pdu.vci.leopard.secure.SecuredOutputStream;
import com.bosch.diax.pdu.vci.leopard.sensors.LeopardVciSensors;
import com.bosch.diax.pdu.vci.leopard.sensors.SupplyVoltageSensor;
import com.bosch.diax.pdu.vci.leopard.utils.Version;
import com.bosch.diax.pdu.vci.sensors.api.Sensors;

import java.util.Dictionary;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Passes itself to VciConnection as both log printer and state callback, so connection output and
 * state changes come back through log() and onStateChange().
 */
public class LeopardVci extends AbstractVciDriver implements ILogPrinter, IVciStateCallback {
    private static final Logger logger = LoggerFactory.getLogger(LeopardVci.class);

    /**
     * Null until attach(); connect() calls setState on it without a null check, so attach() must
     * come first, while disconnect() and onStateChange() tolerate null.
     */
    private VciImpl vciImpl;

    /**
     * The single current link returned by create(); create() refuses to build another while this
     * one reports connected.
     */
    private volatile ComLogicalLink comLogicalLink;

    // PH36 link kept across calls when permanent OBD2 K-line communication is enabled; the links
    // returned to callers wrap it in LeopardComLogicalLinkPermanent.
    private volatile LeopardComLogicalLinkPh36 ph36Link;

    /**
     * Built lazily by getSensors() and never rebuilt, so it keeps the firmware version seen at its
     * first call.
     */
    private LeopardVciSensors sensors;

    /**
     * Shared with VciConnection from construction; connect() fills firmwareVersion, hardware and
     * the flags that later calls read.
     */
    public LeopardVciConfig config = new LeopardVciConfig();
    private VciConnection vciConnection;
    /**
     * Its properties start as an empty Properties; because getDeviceInfo() returns this same
     * object, callers can add the flag keys that connect() and disconnect() read.
     */
    private volatile DeviceInfo deviceInfo = new DeviceInfo();
    /**
     * Supplies the executor for the session-control task and is shut down only by close().
     */
    public final CopScheduler.Default copScheduler = new CopScheduler.Default();
    public ILogPrinter logPrinter;

    /**
     * Handle of the repeating session-control task, read and written only inside the synchronized
     * start and stop methods.
     */
    private ScheduledFuture<?> sessionControlTask;

    /**
     * Throws ClassCastException if the connection is not an AbstractBtConnection; the device name
     * set here stays unless connect() reads a newer one.
     */
    public LeopardVci(VciDriverConnection driverConnection){
        AbstractBtConnection vciDriverConnection = (AbstractBtConnection) driverConnection;
        deviceInfo.properties = new Properties();
        // set default values
        deviceInfo.deviceName = "MomeDongle";
        deviceInfo.connectionType = vciDriverConnection.getConnectionType();

        // no properties set - default connection
        vciConnection = new VciConnection(driverConnection, config, this, this);
    }

    /**
     * Only records the VciImpl and reports AVAIL; no device communication happens here.
     */
    @Override
    public final VciState attach(VciImpl vciImpl) {
        logger.isDebugEnabled();
        this.vciImpl = vciImpl;
        return VciState.PDU_MODST_AVAIL;
    }

    @Override
    public void close() {
        // Fully disconnects first, then waits for the scheduler to shut down.
        logger.isDebugEnabled();
        disconnect();
        try {
            copScheduler.shutdown();
        } catch (InterruptedException e) {
            logger.error("Close interrupted", e);
            // Restores the interrupt flag so callers further up still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void connect() throws VciException {
        logger.isDebugEnabled();
        // set flags from properties
        Dictionary deviceProperties = deviceInfo.properties;
        // Each flag overrides its config default only when the key is present; parseBoolean yields
        // true only for "true" in any case, so a value of "yes" sets false.
        if (deviceProperties != null) {
            Object val = deviceProperties.get("enableDiagnosticProtocolFilter");
            if (val != null) {
                config.diagnosticProtocolFilterEnabled = Boolean.parseBoolean(val.toString());
            }
            val = deviceProperties.get("enableDiagnosticSessionMessage");
            if (val != null) {
                config.diagnosticSessionMessageEnabled = Boolean.parseBoolean(val.toString());
            }
            val = deviceProperties.get("enablePermanentObd2KLineCommunication");
            if (val != null) {
                config.permanentObd2KLineEnabled = Boolean.parseBoolean(val.toString());
            }
        }

        // all properties are set - connect vci
        vciConnection.connect();
        logger.isDebugEnabled();

        // READY is reported once the connection is open, before any identity data is read.
        vciImpl.setState(VciState.PDU_MODST_READY);
        logger.isDebugEnabled();

        // If the hardware id is null, firmwareVersion is provisionally set to 264192 for the retry
        // and set back to 0 if the retry also fails, so version-gated reads below take their
        // lowest branch.
        String hardwareId = vciConnection.readHardwareId();
        if (hardwareId == null) {
            // retry with secured streams enabled
            config.firmwareVersion = 264192;
            SecuredInputStream.enableDecryption();
            SecuredOutputStream.enableDecryption();
            hardwareId = vciConnection.readHardwareId();
            if (hardwareId == null) {
                // still no answer
                config.firmwareVersion = 0;
            }
        }
        logger.isDebugEnabled();

        // A readable software id replaces the provisional version with the parsed one. Example:
        // hardware id H, software id S and status T give "H.S.T" before formatting; below 264192
        // the status is left out and the result is "H.S".
        String swid = vciConnection.readSoftwareId();
        if (swid != null) {
            config.firmwareVersion = Firmware.parseVersion(swid);
            vciConnection.setByteFormat();
            String swStatus = "";
            if (config.firmwareVersion >= 264192) {
                swStatus = "." + vciConnection.readSoftwareStatus();
            }

            // build full firmware version and hardware variant
            if (hardwareId != null) {
                String firmwareVersionFull = hardwareId + "." + swid + swStatus;
                deviceInfo.firmwareVersion = Version.formatVersion(firmwareVersionFull);
                // Hardware stays at the config default when no hardware id was read.
                int variant = Hardware.parseVariant(hardwareId);
                config.hardware = Hardware.fromVariant(variant);
            }
        }
        // read serial number - method depends on firmware version
        String deviceSerialNumber =
                (config.firmwareVersion >= 263168) ? vciConnection.readProductionNumber() : vciConnection.readMAC();

        deviceInfo.deviceSerialNumber = deviceSerialNumber;


        // Below this version the default name from the constructor is kept.
        if (config.firmwareVersion >= 263426) {
            deviceInfo.deviceName = vciConnection.readDeviceName();
        }

        // Session control starts last, once the connection and firmware version are established.
        startSessionControl();
        logger.isDebugEnabled();
    }

    @Override
    public final void disconnect() {
        logger.isDebugEnabled();

        // Cancelling the periodic task first keeps it from being scheduled again while links and
        // the connection are closing; cancel(false) lets a run already in progress finish.
        stopSessionControl();

        // disconnect PH36L if there is connection
        disconnectPh36Link();

        // disconnect CAN-LL if tere is connection
        disconnectCll();

        // The firmware-update request takes precedence: sleep mode is tried only when no update
        // switch was requested and the version is at least 264451.
        boolean switchToFlashmode = switchToFirmwareUpdateModeIfRequested();
        if (config.firmwareVersion >= 264451 && !switchToFlashmode) {
            switchToSleepModeIfRequested();
        } //do not switch to sleep mode if switched to firmware update mode

        // perform disconnect
        vciConnection.disconnect();

        // fire state changing
        if (vciImpl != null) {
            // vciImpl can be null here when close() runs without a prior attach().
            vciImpl.setState(VciState.PDU_MODST_AVAIL);
        }
        logger.isDebugEnabled();
    }

    /**
     * Whatever happens in the try block, the finally block closes the link and clears the field,
     * so a later create() starts fresh.
     */
    private void disconnectCll() {
        if (comLogicalLink != null) {
            // signal disconnect to allow disconnecting from VCI
            try {
                comLogicalLink.connect();
            } catch (InterruptedException | VciException e) {
                if (logger.isErrorEnabled()) {
                    logger.error("Could not disconnect CLL", e);
                }
            } finally {
                comLogicalLink.close();
                comLogicalLink = null;
            }
        }
    }

    /**
     * Runs before disconnectCll(), so the shared PH36 link is closed before any
     * LeopardComLogicalLinkPermanent wrapper in comLogicalLink; the field is cleared in every
     * case, so the next permanent create() builds a new PH36 link.
     */
    private void disconnectPh36Link() {
        if (ph36Link != null) {
            // signal disconnect to allow disconnecting from VCI
            try {
                ph36Link.connect();
            } catch (InterruptedException | VciException e) {
                if (logger.isErrorEnabled()) {
                    logger.error("Could not disconnect CLL", e);
                }
            } finally {
                ph36Link.close();
                ph36Link = null;
            }
        }
    }

    /**
     * Protocol names match case-insensitively, so "PHC_6.DL" selects the Phc6 link. A protocolInfo
     * that is not a DDOKtsProtocolInfo causes a ClassCastException, and any name without a branch
     * throws CllCouldNotCreateException. Each new link gets listenerHandler, so listeners added
     * through addCllStateListener see its state changes.
     */
    @Override
    public final ComLogicalLink create(DDOProtocolInfo protInfo, List<Object> connInfo, Context context)
            throws CllCouldNotCreateException {
        logger.isDebugEnabled();

        if ((comLogicalLink != null) && comLogicalLink.isConnected()) {
            throw new CllCouldNotCreateException("There is already a CLL at CAN.");
        }

        DDOKtsProtocolInfo ktsProtInfo = (DDOKtsProtocolInfo) protInfo;
        String protocol = ktsProtInfo.protocolName;

        log(ILogPrinter.LogLevel.DEBUG, "Create logical link from DDO: " + ktsProtInfo.toString());

        // create comlink
        if (protocol.equalsIgnoreCase("phc_8.dl")) {
            comLogicalLink = new LeopardComLogicalLinkTp20Vag(this, vciConnection, ktsProtInfo, listenerHandler,
                    context);
        } else if (protocol.equalsIgnoreCase("phc_6.dl")) {
            comLogicalLink = new LeopardComLogicalLinkPhc6(this, vciConnection, ktsProtInfo, listenerHandler, context);
        } else if (protocol.equalsIgnoreCase("phc_2.dl")) {
            comLogicalLink = new LeopardComLogicalLinkCanRaw(this, vciConnection, ktsProtInfo, listenerHandler,
                    context);
        } else if (protocol.equalsIgnoreCase("phc_101.dl")) {
            comLogicalLink = new LeopardComLogicalLinkPhc101(this, vciConnection, ktsProtInfo, listenerHandler,
                    context);
        } else if (protocol.equalsIgnoreCase("phc_105.dl")) {
            comLogicalLink = new LeopardComLogicalLinkPhc105(this, vciConnection, ktsProtInfo, listenerHandler,
                    context);
        } else if (protocol.equalsIgnoreCase("obdii") ||
            protocol.equalsIgnoreCase("phc_3.dl")) {
            comLogicalLink = new LeopardComLogicalLinkObdII(this, vciConnection, ktsProtInfo, listenerHandler,
                 context);
        } else if (protocol.equalsIgnoreCase("ph36_2.dl")) {
            // ph36_2.dl is accepted only from firmware 264451 on. When permanent K-line use is
            // enabled, which is the config default, the first call creates ph36Link and later
            // calls reuse it, each time returning a new Permanent wrapper around the same link,
            // until disconnect() clears it.
            if (config.firmwareVersion >= 264451) {
                if (config.permanentObd2KLineEnabled) {
                    if (ph36Link == null) { // create PH36 CLL for first time and keep it
                        ph36Link = new LeopardComLogicalLinkPh36(this, vciConnection, ktsProtInfo, listenerHandler,
                                context);
                    }
                    comLogicalLink = new LeopardComLogicalLinkPermanent(ph36Link, new LeopardComLogicalLinkPermanentCopListener());
                } else {
                    comLogicalLink = new LeopardComLogicalLinkPh36(this, vciConnection, ktsProtInfo, listenerHandler, context);
                }
            } else {
                throw new CllCouldNotCreateException("Unsupported protocol " + protocol);
            }
        } else {
            final String message = "Unsupported protocol " + protocol;
            throw new CllCouldNotCreateException(message);
        }
        return comLogicalLink;
    }

    /**
     * Returns true whenever the flag was set, even if the switch failed, so disconnect() then
     * skips sleep mode. Removing the key means a request applies to one disconnect only.
     */
    private boolean switchToFirmwareUpdateModeIfRequested() {
        boolean requested = false;
        // check if switchToFirmwareUpdateModeOnDisconnect is set to 'true'
        Dictionary properties = deviceInfo.properties;
        if (properties != null) {
            Object val = properties.get("switchToFirmwareUpdateModeOnDisconnect");
            if (val != null && Boolean.parseBoolean(val.toString())) {
                properties.remove("switchToFirmwareUpdateModeOnDisconnect");
                requested = true;
                try {
                    vciConnection.switchToFirmwareUpdateMode();
                } catch (VciException e) {
                    if(logger.isErrorEnabled()) {
                        logger.error("Error during switching to firmware update mode", e);
                    }
                }
            }
        }
        return requested;
    }

    /**
     * The key is removed before switching, so a single request is consumed even if the switch
     * fails; failures are logged and disconnect() continues.
     */
    private void switchToSleepModeIfRequested() {
        // check if switchToSleepModeOnDisconnect is set to 'true'
        Dictionary properties = deviceInfo.properties;
        if (properties != null) {
            Object val = properties.get("switchToSleepModeOnDisconnect");
            if (val != null && Boolean.parseBoolean(val.toString())) {
                properties.remove("switchToSleepModeOnDisconnect");
                try {
                    vciConnection.switchToSleepMode();
                } catch (VciException e) {
                    if(logger.isErrorEnabled()) {
                        logger.error("Error during switching to sleep mode", e);
                    }
                }
            }
        }
    }

    @Override
    public void log(LogLevel logLevel, String line) {

        // Lines are dropped while no logPrinter is assigned.
        if (logPrinter != null) {
            logPrinter.log(logLevel, line);
        }
    }

    @Override
    public final void addCllStateListener(CllStateListener cllStateListener) {
        listenerHandler.listeners.add(cllStateListener);
    }

    @Override
    public final void remove() {
        // Only drops the reference and does not close the link, so a later disconnect() will not
        // close it either.
        comLogicalLink = null;
    }

    /**
     * Before connect() the version is 0 and nothing is read, so the defaults are returned
     * unchanged.
     */
    @Override
    public final DeviceInfo getDeviceInfo() {
        try {
            if (config.firmwareVersion >= 263426) {
                Double voltage = SupplyVoltageSensor.readSupplyVoltage(vciConnection);
                deviceInfo.batteryVoltage = voltage;
            }

            // The watchdog timer is read only for versions from 264451 up to but not including
            // 327680; the connection lock is held for the read and is released in finally even if
            // the read throws.
            if (config.firmwareVersion >= 264451 &&
                    config.firmwareVersion < 327680) {
                String watchdogTimerStr = null;
                try {
                    vciConnection.lock();
                    watchdogTimerStr = vciConnection.readWatchDogTimer();
                } finally {
                    vciConnection.unlock();
                }

                if (watchdogTimerStr != null) {
                    // properties is non-null here because the constructor always creates it.
                    deviceInfo.properties.put("WatchDogTimer", watchdogTimerStr);
                } else {
                    logger.error("Watchdog timer is not available although Firmware version 4.9.3 is used.");
                }
            }

        } catch (VciException e) {
            if(logger.isErrorEnabled())
            {
                logger.error("Could not create deviceInfo", e);
            }
            // Any VciException during these reads disconnects the whole device, and the partly
            // updated deviceInfo is still returned.
            disconnect();
        }
        return deviceInfo;
    }

    @Override
    public final Obd2ProtocolScanner getObd2ProtocolScanner() {
        // A new scanner is built on each call, bound to this driver.
        return new LeopardObd2ProtocolScanner(this);
    }

    @Override
    public void onStateChange(VciState vciState) {
        // State changes reported by the connection are ignored until attach() has supplied a
        // VciImpl.
        if (vciImpl != null) {
            vciImpl.setState(vciState);
        }
    }

    @Override
    public final Sensors getSensors() {
        // Calling this before connect() fixes the sensors at firmware version 0 for the lifetime
        // of this driver.
        if (sensors == null) {
            sensors = new LeopardVciSensors(vciConnection, config.firmwareVersion);
        }
        return sensors;
    }

    /**
     * Synchronized with stopSessionControl(); any existing task is cancelled first, so at most one
     * keep-alive runs.
     */
    private synchronized void startSessionControl() {
        if (sessionControlTask != null) {
            stopSessionControl();
        }
        final LeopardVci vci = this;
        // First run comes after 3 s, then every 3 s. Exceptions are caught inside run() because an
        // exception escaping a scheduleAtFixedRate task suppresses all later runs.
        sessionControlTask = copScheduler.getExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                try {
                    vci.vciConnection.btSessionControl();
                } catch (VciException e) {
                    logger.error("Session control failed", e);
                }
            }
        }, 3, 3, TimeUnit.SECONDS);
    }

    /**
     * Clearing the handle after cancelling makes repeated stops harmless and lets start create a
     * fresh task.
     */
    private synchronized void stopSessionControl() {
        if (sessionControlTask != null) {
            sessionControlTask.cancel(false);
            sessionControlTask = null;
        }
    }

}
