/*
 * Dagger component that injects into AvailableResponses; Producer builds it with the
 * MileageManagerComponent that the mileage component's own Producer creates.
 */
package com.bosch.CDLSDK.dongle.availablerequest;

import com.bosch.CDLSDK.managers.mileage.MileageManagerComponent;

public interface CheckMileageComponent {

    void inject(AvailableResponses injectInto);

    class Producer {

        public static CheckMileageComponent produce() {
            return DaggerCheckMileageComponent.builder()
                    .mileageManagerComponent(MileageManagerComponent.Producer.create())
                    .build();
        }

    }

}
