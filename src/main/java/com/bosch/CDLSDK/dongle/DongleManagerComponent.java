/*
 * Declares the injection entry point for DongleManager and a Producer that builds its component
 * from four components looked up in the SDK registry. AVSModule supplies AvailableResponses by
 * returning that class's getInstance() result.
 */
package com.bosch.CDLSDK.dongle;

import com.bosch.CDLSDK.RecorderComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.dongle.availablerequest.AvailableResponses;

public interface DongleManagerComponent {
    void inject(DongleManager dongleManager);


    class Producer {
        /**
         * Every call looks the four components up in SDK again and starts from a new builder.
         */
        public static DongleManagerComponent produce() {
            return DaggerDongleManagerComponent.builder().recorderComponent((RecorderComponent) SDK.getComponent(RecorderComponent.class)).
                    utilsComponent((UtilsComponent) SDK.getComponent(UtilsComponent.class)).firmwareComponent((FirmwareComponent) SDK.getComponent(FirmwareComponent.class)).
                    liveDongleComponent((LiveDongleComponent) SDK.getComponent(LiveDongleComponent.class)).build();
        }
    }

    class AVSModule {
        /**
         * Returns AvailableResponses.getInstance(), so anything built on this module hands out
         * that method's result rather than an object owned by the module.
         */
        AvailableResponses getAvailableResponses() {
            return AvailableResponses.getInstance();
        }
    }
}
