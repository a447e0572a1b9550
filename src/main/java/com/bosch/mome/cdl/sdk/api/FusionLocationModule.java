package com.bosch.mome.cdl.sdk.api;

import android.content.Context;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.dongle.track.LocationApi;

import rx.Observable;

public class FusionLocationModule {
    // The GPS storage permission is read anew on every subscription.
    LocationApi createLocationApi(Context context, AccountProvider accountProvider) {
        return new FusionLocationPooler(context, Observable.defer(() -> Observable.just(accountProvider.getCurrentUserQuick().isGpsStorageAllowed())));
    }
}
