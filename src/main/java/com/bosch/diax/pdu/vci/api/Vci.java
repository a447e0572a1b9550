package com.bosch.diax.pdu.vci.api;

import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.comlink.api.CllStateListener;
import com.bosch.diax.pdu.comlink.api.ComLogicalLinkCreator;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2ProtocolScanner;
import com.bosch.diax.pdu.vci.sensors.api.Sensors;

import java.io.Closeable;

/**
 * Devices which implement this interface can be connected to the application.
 * They allow to connect to the Vci and to create links to control ECUs.
 */
public interface Vci extends Closeable, ComLogicalLinkCreator {

    /**
     * Request Vci state and returns value.
     *
     * @return current state of the Vci
     */
    public VciState getState();

    /**
     * Connect device and change device state to ready.
     *
     * @throws VciException if VCI is not available or could not be
     *                                connected
     * @throws InterruptedException if the current thread
     *                                was interrupted while waiting
     */
    public void connect() throws VciException, InterruptedException;

    /**
     * Further members delegate to the driver in VciImpl; disconnect only acts when the state is
     * PDU_MODST_READY.
     */
    public void disconnect();

    public void close();

    /**
     * Returns whatever the driver supplies, possibly null if the driver has no data.
     */
    public DeviceInfo getDeviceInfo();

    /**
     * The listener is called once immediately with the current state on registration.
     */
    public void addStateListener(VciStateListener listener);

    public void removeStateListener(VciStateListener listener);

    public Obd2ProtocolScanner getObd2ProtocolScanner();

    public void addCllStateListener(CllStateListener listener);

    /**
     * Named for EcuState, which registers as a CLL state listener; removes it from that list.
     */
    public void removeEcuState(CllStateListener ecuState);

    public Sensors getSensors();
}
