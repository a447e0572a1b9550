/*
 * Component contract exposing one DownloadContentStrategy; its Module supplies the implementation,
 * built from user SharedPreferences, with a new instance on every provideStrategy call.
 */
package com.bosch.mome.cdl.sdk;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.dongle.content.DownloadContentStrategy;
import com.bosch.CDLSDK.api.dongle.content.DownloadContentStrategyComponent;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.mome.cdl.sdk.internal.DownloadContentStrategyImplementation;

public interface DownloadContentComponent extends DownloadContentStrategyComponent {
    public static class Module {
        DownloadContentStrategy provideStrategy(@Preferences SharedPreferences userPrefs) {
            return new DownloadContentStrategyImplementation(userPrefs);
        }
    }

    DownloadContentStrategy strategy();
}
