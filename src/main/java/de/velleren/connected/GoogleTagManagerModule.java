/*
 * Builds the tag-tracking objects: a ContainerHolderSingleton, a TagManager bound to the
 * application context with verbose logging off, and a TagTracker. The TagTracker takes the
 * TagManager's data layer and mirrors an on/off flag stored in shared preferences. The factory
 * classes call these methods, and the TagManager must exist before a TagTracker, since the
 * tracker's constructor reads the data layer from it.
 */
package de.velleren.connected;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.model.prefs.BooleanPreference;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

public class GoogleTagManagerModule {

    ContainerHolderSingleton createContainerHolderSingleton() {
        return new ContainerHolderSingleton();
    }

    TagManager createTagManager(Context context) {
        // TagManager.getInstance returns one shared instance, and passing the application context
        // keeps it from holding the caller's context.
        TagManager tagManager = TagManager.getInstance(context.getApplicationContext());
        tagManager.setVerboseLoggingEnabled(false);
        return tagManager;
    }

    TagTracker createTagTracker(TagManager tagManager, @Preferences SharedPreferences preferences) {
        return new TagTracker(tagManager, preferences);
    }

    public static class TagTracker {

        final DataLayer dataLayer;

        public final BooleanPreference enabledPreference;

        public boolean enabled;

        public TagTracker(TagManager tagManager, SharedPreferences preferences) {
            this.dataLayer = tagManager.getDataLayer();
            // The flag is stored under "GAEnabled" and defaults to false, so tracking stays off
            // until setEnabled(true) is called.
            this.enabledPreference = new BooleanPreference(preferences, "GAEnabled", /*defaultValue*/false);
            // The stored flag is read only here; only setEnabled updates both the field and the
            // preference afterwards.
            this.enabled = enabledPreference.get();
        }

        /** Switches tracking on or off and keeps the choice in the "GAEnabled" preference. */
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
            enabledPreference.set(enabled);
        }

        public boolean getEnabled() {
            return enabled;
        }

    }

}
