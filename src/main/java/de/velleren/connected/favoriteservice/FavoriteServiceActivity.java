/*
 * Loads the favourite-workshops page for one vehicle in a web view, restoring any saved web state,
 * and keys that state by the tail of the page URL. Back steps through the page's history first.
 * When there is no history left, the dashboard replaces the whole task.
 */
package de.velleren.connected.favoriteservice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.webkit.WebView;

import butterknife.BindView;

import com.bosch.CDLSDK.dongle.ident.IdentStatus;
import com.bosch.CDLSDK.dongle.ident.IdentLock;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.toolbar.ToolbarNoBackButton;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.webview.Endpoint;
import de.velleren.connected.utils.webview.WebViewUtils;
import de.velleren.connected.webview.StoredWebViewActivity;

import javax.inject.Inject;

/**
 * Shown after a vehicle was set up when the tenant offers favourite services: the web page where
 * the user picks his workshops for the vehicle ("key_vehicle_vin"). Leaving it opens the
 * dashboard, handing on the ident status ("IDENT_STATUS") that the setup ended with.
 */
@IdentLock
@ToolbarNoBackButton
public class FavoriteServiceActivity extends StoredWebViewActivity {

    @BindView(R.id.favoriteServiceWebView)
    WebView favoriteServiceWebView;

    @Inject
    Endpoint endpoint;

    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_service);
        String url = endpoint.webViewBaseUrl + "/webview/workshop/#/workshop/favorites";
        String vin = getIntent().getStringExtra("key_vehicle_vin");
        // Without a VIN extra, only the platform parameter is added.
        webUrl = Endpoint.appendQueryDelimiter(url) + "platform=android" + (vin != null ? "&vin=" + vin : "");
        WebViewUtils.loadPageOrRestore(favoriteServiceWebView, webUrl, getSavedWebState(), null);
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_favorite_service;
    }

    @Override
    protected final String getPrefKey() {
        // Class name plus the URL from its last '/' onwards. With the route above, that tail
        // starts at '/favorites' and carries the VIN query, so each vehicle gets its own key. It
        // needs webUrl, which onCreate sets.
        return FavoriteServiceActivity.class.getName() + webUrl.substring(webUrl.lastIndexOf("/"));
    }

    @Override
    protected final WebView dismiss() {
        return favoriteServiceWebView;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the last back press opens the dashboard instead
        // of just finishing.
        if (favoriteServiceWebView.canGoBack()) {
            favoriteServiceWebView.goBack();
        } else {
            openDashboard();
        }
    }

    private void openDashboard() {
        // The OK ident status is passed on only when the intent carries exactly "OK"; a missing
        // extra passes nothing.
        if (IdentStatus.OK.name().equals(getIntent().getStringExtra("IDENT_STATUS"))) {
            liveDongleProvider.setIdentStatusEvent(IdentStatus.OK);
        }
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.putExtra("FORCE_IDENT_FOR_DONGLE_CAR", true);
        // NEW_TASK with CLEAR_TASK empties the back stack, so the dashboard becomes the only
        // screen and back cannot return to the setup.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityCompat.startActivity(this, intent, TransitionAnimation.noAnimationOptions(this).toBundle());
        finish();
    }
}
