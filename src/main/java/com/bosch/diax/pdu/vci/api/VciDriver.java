/*
 * Declares what a VCI driver offers the VciImpl that wraps it. The driver receives that wrapper
 * through attach, and the wrapper also takes state updates through setState. Connect, disconnect
 * and link creation are reached through the wrapper.
 */
package com.bosch.diax.pdu.vci.api;

import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.comlink.api.CllStateListener;
import com.bosch.diax.pdu.comlink.api.ComLogicalLinkCreator;
import com.bosch.diax.pdu.comlink.api.ComLogicalLinkRemover;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2ProtocolScanner;
import com.bosch.diax.pdu.vci.sensors.api.Sensors;

import java.io.Closeable;

public interface VciDriver extends ComLogicalLinkRemover, ComLogicalLinkCreator, Closeable {

    /**
     * Called from the VciImpl constructor; the returned state becomes that wrapper's initial
     * state.
     */
    VciState attach(VciImpl vci);

    void addCllStateListener(CllStateListener cseListener);

    void removeEcuState(CllStateListener ecuState);

    void close();

    void connect() throws VciException, InterruptedException;

    void disconnect();

    DeviceInfo getDeviceInfo();

    Obd2ProtocolScanner getObd2ProtocolScanner();

    Sensors getSensors();
}
