/*
 * Shows the license list page bundled in the app's assets in a WebView, under the license title.
 */
package de.velleren.connected.settings;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;

public class LicenseActivity extends BaseActivity {

    @BindView(R.id.helpWebView)
    WebView helpWebView;

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.more_section_help_license_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_license);

        // Android serves the android_asset path from the app's packaged assets, so the page loads
        // without network access.
        helpWebView.loadUrl("file:///android_asset/licenses_list.htm");
    }
}
