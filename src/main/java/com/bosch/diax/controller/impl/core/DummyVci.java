/*
 * Simulates a vehicle communication interface without hardware: it reports fixed device info,
 * moves the attached VciImpl between available and ready on connect and disconnect, and creates
 * links that answer a fixed set of OBD-II requests with canned responses. attach has to run before
 * connect or disconnect, because both set the state of the stored VciImpl. getObd2ProtocolScanner
 * feeds a link from create into a DummyObd2ProtocolScanner.
 */
package com.bosch.diax.controller.impl.core;

import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.impl.IntEcuAddress;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.impl.DummyComLogicalLink;
import com.bosch.diax.pdu.vci.api.AbstractVciDriver;
import com.bosch.diax.pdu.vci.api.DeviceInfo;
import com.bosch.diax.pdu.vci.api.VciImpl;
import com.bosch.diax.pdu.vci.api.VciState;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2ProtocolScanner;
import com.bosch.diax.pdu.vci.sensors.api.Sensors;
import com.bosch.diax.pdu.vci.sensors.impl.DummySensors;

import java.util.List;
import java.util.Properties;

/**
 * Internal Dummy Vci.
<br/>
 */
public class DummyVci extends AbstractVciDriver {

 /**
     * the Vci Implementation.
*/
    private VciImpl vciImpl;

    /**
     * The Device Info.
*/
    private DeviceInfo deviceInfo;

    /**
     * Create a new DummyVci.
     */
    public DummyVci() {
        // Device info is filled once per instance with fixed values; getDeviceInfo returns this
        // same object, so a change by one caller is seen by later callers.
        deviceInfo = new DeviceInfo();
        deviceInfo.deviceName = "Dummy-VCI";
        deviceInfo.connectionType = DeviceInfo.ConnectionType.BLUETOOTH;
        deviceInfo.batteryVoltage = 13.14;
        deviceInfo.firmwareVersion = "42";
        deviceInfo.adapterId = 1;
        deviceInfo.cableId = 5;
        deviceInfo.deviceSerialNumber = "ABC123";
        deviceInfo.uboxId = 2;
        Properties properties = new Properties();
        properties.put("key_1", "value_1");
        properties.put("key_2", "value_2");
        deviceInfo.properties = properties;
    }

    @Override
    public final VciState attach(final VciImpl paraVciImpl) {
        // The VciImpl is stored for connect and disconnect, which change its state, so those two
        // need attach to have run first.
        this.vciImpl = paraVciImpl;
        // The device reports itself available as soon as it is attached.
        return VciState.PDU_MODST_AVAIL;
    }

    @Override
    public final void remove() {
        // Nothing to do here
    }

    @Override
    public final DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public final void connect() throws InterruptedException {
        // connect waits 20 ms before the VciImpl becomes ready; an interrupt during the wait
        // throws InterruptedException and leaves the state unchanged.
        Thread.sleep(20);
        vciImpl.setState(VciState.PDU_MODST_READY);
    }

    @Override
    public final void disconnect() {
        // disconnect has no wait, only a yield, and puts the VciImpl back to available.
        Thread.yield();
        vciImpl.setState(VciState.PDU_MODST_AVAIL);
    }

    @Override
    public void close() {
        // leave this empty.
    }

    @Override
    public final ComLogicalLink create(final DDOProtocolInfo protocolInfo, final List<Object> parameters, final Context context) {
        // Every call builds a new link and leaves all three arguments unused.
        DummyComLogicalLink cll = new DummyComLogicalLink((byte) 0);
        // All canned responses are registered for this one ECU address.
        IntEcuAddress ecuAddr = new IntEcuAddress(0x7e8);
        // Each request string maps to exactly one response string for that address; the notes at
        // line end name the service and parameter of each request.
        cll.addResponse(ecuAddr, "09 00", "49 00 FF 00 00 00"); //SID 9, InfoType 0
        cll.addResponse(ecuAddr, "09 02", "49 02 01 31 32 33 34 35 36 37 38 39 30 31 32 33 34 35 36 37"); //SID 9, InfoType 2
        cll.addResponse(ecuAddr, "09 04", "49 04 02 4A 4D 42 2A 33 36 37 31 35 30 30 30 30 30 30 00 4A 4D 42 2A 34 37 38 37 32 36 31 31 31 31 00 00"); //SID 9, InfoType 4
        cll.addResponse(ecuAddr, "09 08", "49 08 14 04 00 0D 09 03 38 03 B1 02 C7 03 B1 02 E1 03 9C 02 D4 03 41 03 E5 03 F2 03 A9 03 CD 00 44 00 61 02 A5 03 38 02 BF 03 1B"); //SID 9, InfoType 8
        cll.addResponse(ecuAddr, "09 0B", "49 0B 03 08 00 03 02 00 00"); //SID 9, InfoType B

        cll.addResponse(ecuAddr, "01 00", "41 00 C8 18 00 01"); //SID 1, PID 0
        cll.addResponse(ecuAddr, "01 20", "41 20 00 00 00 01"); //SID 1, PID 20
        cll.addResponse(ecuAddr, "01 40", "41 40 80 00 00 00"); //SID 1, PID 40
        cll.addResponse(ecuAddr, "01 01", "41 01 84 33 FF 63"); //SID 1, PID 1
        cll.addResponse(ecuAddr, "01 41", "41 41 FF FF FF FF"); //SID 1, PID 41
        cll.addResponse(ecuAddr, "01 13", "41 13 33"); //SID 1, PID 13
        cll.addResponse(ecuAddr, "01 0C", "41 0C 00 00 00 00"); //SID 1, PID C
        cll.addResponse(ecuAddr, "01 0D", "41 0D 60"); //SID 1, PID D
        cll.addResponse(ecuAddr, "02 00 00", "42 00 00 43 00 00 00"); //SID 2, PID 0, FRAME 0
        cll.addResponse(ecuAddr, "02 02 00", "42 02 00 04 4A 00"); //SID 2, PID 2, FRAME 0
        cll.addResponse(ecuAddr, "02 07 00", "42 07 00 40 FF FF"); //SID 2, PID 7, FRAME 0
        cll.addResponse(ecuAddr, "02 08 00", "42 08 00 C0 FF FF"); //SID 2, PID 8, FRAME 0
        // Requests for services 3, 7 and A are a single byte with no parameter.
        cll.addResponse(ecuAddr, "03", "43 03 04 4A"); //SID 3, DTCs
        cll.addResponse(ecuAddr, "07", "47 03 04 5C"); //SID 7, DTCs
        cll.addResponse(ecuAddr, "0A", "4A 03 04 8B"); //SID A, DTCs

        // Services 5, 6 and 8 complete the set; a request not listed here has no canned response.
        cll.addResponse(ecuAddr, "05 00 01", "45 00 01 c3 80 00 01 54"); //SID 5, PID 0, TID 1
        cll.addResponse(ecuAddr, "05 01 01", "45 01 01 58 69 95"); //SID 5, PID 1, TID 1
        cll.addResponse(ecuAddr, "06 00", "46 00 80 00 00 00 00"); //SID 6, PID 0
        cll.addResponse(ecuAddr, "06 01", "46 01 01 0A 0B B0 0B B0 0B B0 01 05 10 00 48 00 00 00 64"); //SID 6, PID 1
        cll.addResponse(ecuAddr, "08 00", "48 00 80 00 00 00 00"); //SID 8, PID 0
        cll.addResponse(ecuAddr, "08 01", "48 01 00"); //SID 8, PID 1
        
        // The link is returned unstarted; DummyObd2ProtocolScanner stops and starts it itself.
        return cll;
    }

    @Override
    public final Obd2ProtocolScanner getObd2ProtocolScanner() {
        // Each call builds a new scanner, and so a new link through create.
        return new DummyObd2ProtocolScanner(this);
    }

    @Override
    public final Sensors getSensors() {
        return new DummySensors();
    }
}
