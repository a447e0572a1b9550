/*
 * Wraps a VCI handle and reports its device information as text or JSON. toJson always writes
 * uplink and sensorlink first. It then calls getDeviceInfo once and, when that returns non-null,
 * copies the device fields and string properties into the object.
 */
package com.bosch.diax.controller.impl.data;

import com.bosch.diax.controller.url.Url;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.json.JSONObject;
import com.bosch.diax.pdu.vci.api.DeviceInfo;
import com.bosch.diax.pdu.vci.api.Vci;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logical POJO object to model the VCI object (DIVaA)
 */
public class VciObject {

    private final Logger logger = LoggerFactory.getLogger(super.getClass());

    private Vci vci;

    /**
     * vci must be non-null, because toString and toJson call getDeviceInfo on it every time.
     */
    public VciObject(Vci vci) {
        this.vci = vci;
    }

    /**
     * Returns the name of the vci device.
     *
     */
    @Override
    public String toString() {
        // Returns an empty string when the device reports no info.
        StringBuffer sb = new StringBuffer();
        {
            DeviceInfo infos = vci.getDeviceInfo();
            if (infos != null) {
                sb.append("VCI: ").append(infos.deviceName);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the proper JSON
     *
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();

        // uplink and sensorlink are put before the device query.
        {
            // These two keys are written before the device query, so they appear even when
            // getDeviceInfo returns null.
            json.put("uplink", "/");

            json.put("sensorlink", Url.buildPath("vci", "sensors"));

            DeviceInfo infos = vci.getDeviceInfo();

            if (infos != null) {
                json.put("name", infos.deviceName);
                json.put("id", infos.deviceSerialNumber);
                json.put("version", infos.firmwareVersion);
                json.put("cable", infos.cableId);
                json.put("adapter", infos.adapterId);
                json.put("ubat", infos.batteryVoltage);
                // The connection key carries the enum constant's name and is omitted when the
                // connection type is null.
                if(infos.connectionType != null) {
                    json.put("connection", infos.connectionType.name());
                }
                json.put("ubox", infos.uboxId);

                // Only String keys are copied, each read with getProperty, which also consults
                // Properties defaults. The properties object is added even when it ends up empty.
                Properties properties = infos.properties;
                if (properties != null) {
                    JSONObject propertiesJson = new JSONObject();
                    json.put("properties", propertiesJson);
                    for (Object prop : properties.keySet()) {
                        if (prop instanceof String) {
                            String strProp = (String) prop;
                            propertiesJson.put(strProp, properties.getProperty(strProp));
                        }
                    }
                }

            }

        }
        return json;
    }
}
