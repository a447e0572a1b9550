/*
 * Builds the LocationApi as a GpsLocationPooler over the given Context and the current user's GPS
 * storage setting.
 */
package com.bosch.CDLSDK.api.maps;

import android.content.Context;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.dongle.track.GpsLocationPooler;
import com.bosch.CDLSDK.dongle.track.LocationApi;

import rx.Observable;

public class GpsLocationModule {

    LocationApi createLocationApi(Context ctx, AccountProvider accountProvider) {
        // defer reads the GPS storage flag again at each subscription, so a changed setting is
        // seen later.
        return new GpsLocationPooler(ctx, Observable.defer(() -> Observable.just(accountProvider.getCurrentUserQuick().isGpsStorageAllowed())));
    }
}
