/*
 * Defines the two streams a location source exposes: position fixes and provider availability
 * status.
 */
package com.bosch.CDLSDK.dongle.track;

import android.location.Location;

import com.bosch.CDLSDK.api.dongle.track.LocationProviderStatus;

import rx.Observable;

public interface LocationApi {
    Observable<Location> getLocationStream();
    Observable<LocationProviderStatus> getProviderEnabledStream();
}
