/*
 * Swaps in a location component for the SDK plugin mechanism. When asked for LocationComponent, it
 * checks Google Play services availability using the context taken from UtilsComponent. Only when
 * that check reports SUCCESS does it return the component built by
 * FusionLocationComponent.Producer.
 */
package com.bosch.mome.cdl.sdk.api;

import android.content.Context;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.Plugin;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.maps.LocationComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Plugin changes the default location component. If the google play service are available, the fused location is used.
 */
public class LocationApiGooglePlugin implements Plugin {

    @Override
    public final IComponent provideComponent(Class moduleType) {
        // Stays null for every other module type and for any availability status other than
        // SUCCESS, so callers must handle a null component.
        IComponent iComponent = null;

        if (moduleType == LocationComponent.class) {
            final UtilsComponent component = SDK.getComponent(UtilsComponent.class);
            Context context = component.ctx();
            final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            final int status = googleApiAvailability.isGooglePlayServicesAvailable(context);

            if (status == ConnectionResult.SUCCESS) {
                iComponent = FusionLocationComponent.Producer.createComponent();
            }
        }

        return iComponent;
    }

}
