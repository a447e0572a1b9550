/*
 * Shows the fuel prices web page for finding gas stations, with a full-screen progress dialog
 * while it loads. Back first walks the page's own history and leaves the activity only when there
 * is none. Dismissing the dialog with back finishes the activity through onBackDismissed.
 */
package de.velleren.connected.settings;

import android.os.Bundle;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;
import de.velleren.connected.utils.webview.Endpoint;
import de.velleren.connected.utils.webview.WebViewUtils;

import javax.inject.Inject;

public class GasStationActivity extends BaseActivity implements TransparentProgressDialog.OnDismissAfterBackPressed {

  private TransparentProgressDialog progressDialog;
  @Inject Endpoint endpoint;

  @BindView(R.id.gasStationWebView) WebView gasStationWebView;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_gas_station);
    progressDialog = TransparentProgressDialog.newInstance();
    // These flags make the dialog fill the screen and report a back-press dismissal to this
    // activity, which is set as its listener.
    progressDialog.callbackEnabled = true;
    progressDialog.dismissListener = this;
    progressDialog.fullScreen = true;
    progressDialog.show(getSupportFragmentManager(), "gasStationSearch");
    // Geolocation in the page needs both JavaScript and the geolocation setting; the location
    // prompt itself is answered by the client set below.
    gasStationWebView.getSettings().setJavaScriptEnabled(true);
    gasStationWebView.getSettings().setGeolocationEnabled(true);
    gasStationWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);



    // Only the fuel prices page's own origin is granted location without a prompt; others are denied. Because retain is false,
    // the grant is not stored and is asked for again later.
    gasStationWebView.setWebChromeClient(new WebChromeClient() {

      @Override
      public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, WebViewUtils.isSameOrigin(origin, endpoint.getFuelPricesUrl()), false);
      }
    });

    // The geolocation database is placed in the app's private files directory.
    gasStationWebView.getSettings().setGeolocationDatabasePath(getBaseContext().getFilesDir().getPath());

    final String fuelPricesUrl = endpoint.getFuelPricesUrl();
    endpoint.getFuelPricesUrl();
    WebViewUtils.loadPageOrRestore(
        gasStationWebView,
        fuelPricesUrl,
        null,
        progressDialog);
  }

  @Override
  protected final int getToolbarTitleRes() {
    return R.string.settings_gas_station_activity_title;
  }

  @Override
  protected void onDestroy(){
    // The dialog is dismissed through the helper before super.onDestroy, so it does not outlive
    // the activity.
    TransparentProgressDialog.dismissSafely(progressDialog);
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // While the WebView has history, back returns to the previous page and the activity stays
    // open.
    if(gasStationWebView.canGoBack()) {
      gasStationWebView.goBack();
    }else {
      super.onBackPressed();
    }
  }

  @Override
  public final void onBackDismissed() {
    finish();
  }
}
