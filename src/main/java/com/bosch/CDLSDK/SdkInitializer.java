/*
 * Finishes SDK setup once SDK.init has created the singleton. The constructor assembles an
 * injection component from four SDK components and injects the preference, event-bus, switcher and
 * provider fields. It then applies or creates pairing keys, starts the driving provider and
 * subscribes to three event types. Every step after injection depends on the injected fields, and
 * isDeviceRooted is the static check that SDK.isRooted delegates to.
 */
package com.bosch.CDLSDK;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.bosch.CDLSDK.android.mome.PairingCommunicator;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingComponent;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.trip.TripComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.model.prefs.StringPreference;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.guardsquare.dexguard.runtime.detection.RootDetector;
import com.iwebpp.crypto.TweetNaclFast;

import dagger.internal.Preconditions;

import javax.inject.Inject;

/**
 * SDK Initializer.
 * Used for initiating SDK components and shared preferences
 */
public class SdkInitializer {
    /**
     * Holds the pairing key pair; the stored pairing passkey lives in sharedPreferences instead.
     */
    @Preferences(Preferences.Type.DONGLE)
    @Inject
    SharedPreferences donglePreferences;
    @Preferences
    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    EventBus eventBus;
    @Inject
    DiaxSwitcher diaxSwitcher;

    @Inject
    DrivingProvider drivingProvider;
    @Inject
    LiveDongleProvider liveDongleProvider;

    interface InitComponent {

        void inject(SdkInitializer sdkInitializer);
    }

    SdkInitializer(Context context) {
        //Setup dagger
        DaggerSdkInitializer_InitComponent.Builder builder = DaggerSdkInitializer_InitComponent.builder();
        // Each getComponent call may create and cache the component, and checkNotNull throws
        // NullPointerException here if a class resolves to null.
        builder.drivingComponent = Preconditions.checkNotNull(SDK.getComponent(DrivingComponent.class));
        builder.liveDongleComponent = Preconditions.checkNotNull(SDK.getComponent(LiveDongleComponent.class));
        builder.utilsComponent = Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class));
        builder.tripComponent = Preconditions.checkNotNull(SDK.getComponent(TripComponent.class));
        if (builder.utilsComponent == null) {
            throw new IllegalStateException(new StringBuilder().append(UtilsComponent.class.getCanonicalName())
                    .append(" must be set").toString());
        }
        if (builder.tripComponent == null) {
            throw new IllegalStateException(new StringBuilder().append(TripComponent.class.getCanonicalName())
                    .append(" must be set").toString());
        }
        if (builder.drivingComponent == null) {
            throw new IllegalStateException(new StringBuilder().append(DrivingComponent.class.getCanonicalName())
                    .append(" must be set").toString());
        }
        if (builder.liveDongleComponent == null) {
            throw new IllegalStateException(new StringBuilder().append(LiveDongleComponent.class.getCanonicalName())
                    .append(" must be set").toString());
        }
        // Injection must happen before any field is used below; until then all six injected fields
        // are null.
        new DaggerSdkInitializer_InitComponent(builder, (byte) 0).inject(this);

        //Apply stored pairing key as default passkey
        StringPreference s = new StringPreference(sharedPreferences, "pairingKey");
        // Only a stored, non-null pairingKey is forwarded to PairingCommunicator; otherwise its
        // default passkey is left as it was.
        if (s.get() != null) {
            PairingCommunicator.getInstance().setDefaultPasskey(s.get());
        }

        //Generate pairing keys and store them in dongle preferences if missing
        String pairPublic = donglePreferences.getString("PAIRING_PUBLIC_KEY", null);
        String pairPrivate = donglePreferences.getString("PAIRING_PRIVATE_KEY", null);
        // If either half is missing, both halves are regenerated and overwritten, so a half left
        // over from an earlier pair is never combined with a new one.
        if (pairPublic == null || pairPrivate == null) {
            TweetNaclFast.Signature.KeyPair pair = TweetNaclFast.Signature.keyPair();
            TweetNaclFast.crypto_sign_keypair(pair.getPublicKey(), pair.getSecretKey(), false);

            // Base64.DEFAULT output includes line breaks, so the stored strings end with a
            // newline.
            String pairPublicString = Base64.encodeToString(pair.getPublicKey(), Base64.DEFAULT);
            String pairSecretString = Base64.encodeToString(pair.getSecretKey(), Base64.DEFAULT);
            // The two keys are written by separate apply() calls, each queued asynchronously.
            donglePreferences.edit().putString("PAIRING_PUBLIC_KEY", pairPublicString).apply();
            donglePreferences.edit().putString("PAIRING_PRIVATE_KEY", pairSecretString).apply();
        }

        //Start driving provider and listen to event bus events
        drivingProvider.start();
        // One set of subscriptions is made per SdkInitializer, and no Subscription is kept, so
        // nothing here ever cancels them.
        eventBus.ofType((short) 1)
                .subscribe(SafeObserver.d("Error while getting Event.LOST_CONNECTION", (b) -> {
                    liveDongleProvider.setupVehicleConnection(false, null);
                }));


        eventBus.ofType((short) 4368).subscribe(
                SafeObserver.d("Error while getting Event.DIAX_ON", (b) -> {
                    // Both DIAX handlers set the switcher and the connection state together so the
                    // two stay in step: on gives switcher state 2 with DISCONNECTED, off gives 0
                    // with CONNECTION_NOT_AVAILABLE.
                    diaxSwitcher.setNewState(2);
                    liveDongleProvider.setConnectionState(DongleConnectionState.DISCONNECTED);
                }));

        eventBus.ofType((short) 4352).subscribe(
                SafeObserver.d("Error while getting Event.DIAX_OFF", (b) -> {
                    diaxSwitcher.setNewState(0);
                    liveDongleProvider.setConnectionState(DongleConnectionState.CONNECTION_NOT_AVAILABLE);
                }));
    }

    /**
     * Static, so SDK.isRooted can call it before any SdkInitializer exists.
     */
    public static boolean isDeviceRooted() {
        // The detector returns the passed value when the device is not rooted
        return RootDetector.isDeviceRooted(200) != 200;
    }
}
