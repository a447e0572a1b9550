package com.bosch.diax.pdu.vci.api;

import java.util.Properties;

/**
 * Finalized class "DeviceInfo". This class covers a info about the used
 * hardware (e.g. device name, firmware version, battery voltage,
 * device serial number).
 */
public final class DeviceInfo {

    /**
     * Not read by toString or any shown member.
     */
    private boolean active = true;

    /**
     * Volatile only makes the reference visible across threads; the other public fields have no
     * such guarantee.
     */
    public volatile Properties properties;
    public String deviceName;
    public String firmwareVersion;
    public String deviceSerialNumber;
    /**
     * Boxed types let a driver leave a value unset; toString prints null for any unset field.
     */
    public Double batteryVoltage;
    public ConnectionType connectionType;
    public Integer adapterId;
    public Integer cableId;
    public Integer uboxId;

    /**
     * Provides all possible connection types.
     */
    public enum ConnectionType {
        /** Connected via serial interface. */
        COM,
        /** Connected via USB. */
        USB,
        /** Connected via Bluetooth. */
        BLUETOOTH,
        /** Connected via Bluetooth LowEnergy. */
        BLUETOOTH_LE,
        /** Connected via LAN. */
        LAN;

    }

    /**
     * Properties and active are not part of the output.
     */
    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("DeviceInfo [connectionType=");
        builder.append(connectionType);
        builder.append(", deviceName=");
        builder.append(deviceName);
        builder.append(", firmwareVersion=");
        builder.append(firmwareVersion);
        builder.append(", deviceSerialNumber=");
        builder.append(deviceSerialNumber);
        builder.append(", batteryVoltage=");
        builder.append(batteryVoltage);
        builder.append(", uboxId=");
        builder.append(uboxId);
        builder.append(", adapterId=");
        builder.append(adapterId);
        builder.append(", cableId=");
        builder.append(cableId);
        builder.append("]");
        return builder.toString();
    }
}
