/*
 * Dagger wiring that builds Ident. Module calls the package-private constructor with the
 * database-parsing Gson and lazily resolved plain and encrypted preferences. Producer builds the
 * generated component from the garage, mileage, manual VIN and utils components registered with
 * SDK, and Ident is then obtained through ident().
 */
package com.bosch.CDLSDK.dongle.ident;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusComponent;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageComponent;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.google.gson.Gson;

import dagger.Lazy;
import dagger.Provides;

public interface IdentComponent extends IComponent {

    void inject(Ident ident);

    Ident ident();

    /**
     * Its qualifiers pick which Gson and SharedPreferences bindings Ident receives, out of those
     * exposed by the dependency components.
     */
    @dagger.Module
    class Module {
        /**
         * The preferences are passed as Lazy, so they are only resolved when Ident first calls
         * get().
         */
        @Provides
        Ident provideIdent(final Context context,
                           final MileageProvider mileageProvider,
                           final GarageProvider garageProvider,
                           final ManualVinStatusProvider manualVinStatusProvider,
                           @Parser(Parser.Type.Database) Gson gson,
                           @Preferences Lazy<SharedPreferences> sharedPreferences,
                           @Preferences(Preferences.Type.ENCRYPTED) Lazy<SharedPreferences> encryptedPreferences) {
            return new Ident(context,
                    mileageProvider,
                    garageProvider,
                    manualVinStatusProvider,
                    gson,
                    sharedPreferences,
                    encryptedPreferences);
        }
    }

    /**
     * Builds a new component on each call. It relies on SDK.getComponent returning each of the
     * four dependency components when produce runs.
     */
    class Producer {
        public static IdentComponent produce() {
            return DaggerIdentComponent.builder()
                    .garageComponent(SDK.getComponent(GarageComponent.class))
                    .mileageComponent(SDK.getComponent(MileageComponent.class))
                    .manualVinStatusComponent(SDK.getComponent(ManualVinStatusComponent.class))
                    .utilsComponent(SDK.getComponent(UtilsComponent.class))
                    .build();
        }
    }
}
