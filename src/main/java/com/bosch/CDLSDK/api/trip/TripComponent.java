/*
 * Declares the component that hands out TripProvider instances; Producer builds it through
 * DaggerTripComponent.create().
 */
package com.bosch.CDLSDK.api.trip;

import com.bosch.CDLSDK.IComponent;

public interface TripComponent extends IComponent {

    TripProvider provide();


    class Producer {
        public static DaggerTripComponent create() {
            return DaggerTripComponent.create();
        }
    }
}
