/*
 * Closeable contract for a connected-vehicle state that receives keyed data, can be given a
 * following state, and is told the vehicle's VIN.
 */
package com.bosch.CDLSDK.dongle;

import com.bosch.diax.controller.api.IData;

import java.io.Closeable;

public interface IConnectedVellerenBaseState extends Closeable {
    void handleKeyBase(String key, IData data);

    void setNextBaseState(IConnectedVellerenBaseState nextBaseState);

    void setVehicleStatus(String vin);
}
