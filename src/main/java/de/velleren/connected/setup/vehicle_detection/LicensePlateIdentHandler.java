package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.model.webservice.ErrorCode;

/**
 * The licence plate ident screen as its presenter sees it: the outcome of a search by plate.
 */
public interface LicensePlateIdentHandler extends VehicleDetectionCallback {

    /**
     * As a VehicleDetectionCallback, the handler can be passed to the ident presenters as their
     * callback.
     */
    void onNoVehicleFound();

    void onVehicleFound();

    void onError(ErrorCode errorCode);
}
