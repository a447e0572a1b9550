/*
 * Abstract activity that keeps a subclass's web view state in the web SharedPreferences under a
 * key that the subclass supplies. The state is saved on pause, but only while the network is
 * available. Subclasses read it back with getSavedWebState(). Back presses walk the web view
 * history first and close the activity only when there is no history left.
 */
package de.velleren.connected.webview;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.model.prefs.BundlePreference;
import com.bosch.CDLSDK.tools.Utils;

import de.velleren.connected.BaseActivity;

import javax.inject.Inject;

public abstract class StoredWebViewActivity extends BaseActivity {

    private BundlePreference bundlePreference;

    @Inject
    @Preferences(Preferences.Type.WEB)
    SharedPreferences sharedPreferences;

    @Override
    protected void onPause() {
        super.onPause();
        // dismiss() must return the same WebView on each call, because it is called again below to
        // save the state.
        if (dismiss() != null && Utils.isNetworkAvailable(this)) {
            final Bundle savedState = new Bundle();
            dismiss().saveState(savedState);
            // Created lazily here and in getSavedWebState(). Both paths need sharedPreferences to
            // be injected before they run.
            if (bundlePreference == null) {
                bundlePreference = new BundlePreference(sharedPreferences, getPrefKey());
            }
            bundlePreference.set(savedState);
        }
    }

    @Override
    public void onBackPressed() {
        if (dismiss() != null && dismiss().canGoBack()) {
            dismiss().goBack();
        } else {
            super.onBackPressed();
        }
    }

    protected abstract String getPrefKey();

    /**
     * Returns the activity's WebView, or null when there is none, in which case saving and history
     * navigation are skipped.
     */
    protected abstract WebView dismiss();

    protected final Bundle getSavedWebState() {
        if (bundlePreference == null) {
            bundlePreference = new BundlePreference(sharedPreferences, getPrefKey());
        }
        return bundlePreference.get();
    }
}
