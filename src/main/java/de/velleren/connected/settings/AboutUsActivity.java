/*
 * Shows the imprint page for the current tenant and device language in a web view, read from a
 * local HTML file supplied by HtmlDownloaderManager. onCreate first loads the file already on disk
 * and, when that lookup fails, unpacks the bundled imprints.zip asset. Then, if the network is up,
 * it asks the downloader for fresh imprints and reloads the page on the main thread when an update
 * is reported. The subscription from that request is kept so onDestroy can cancel it.
 */
package de.velleren.connected.settings;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.bosch.CDLSDK.tools.Utils;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.R;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;
import de.velleren.connected.utils.webview.Endpoint;
import de.velleren.connected.webview.StoredWebViewActivity;
import de.velleren.connected.webview.offline.HtmlDownloaderManager;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public final class AboutUsActivity extends StoredWebViewActivity implements TransparentProgressDialog.OnDismissAfterBackPressed {

    @BindView(R.id.aboutUsWebView)
    WebView aboutUsWebView;
    @Inject
    Endpoint endpoint;
    @Inject
    OkHttpClient networkClient;
    /**
     * Source of the imprint file, the unpack state and the download; every page load in this class
     * resolves its file through it.
     */
    @Inject
    HtmlDownloaderManager imprintsDownloader;

    private Subscription subscription;

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.about_us_title;
    }

    @Override
    protected final String getPrefKey() {
        // Uses the fully qualified class name, so this key differs from DataPrivacyActivity's.
        return AboutUsActivity.class.getName();
    }

    @Override
    protected final WebView dismiss() {
        // Hands the bound about-us web view to the base class.
        return aboutUsWebView;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holding aboutUsWebView is set before any load uses that field.
        setContentView(R.layout.activity_about_us);

        try {
            // The file is picked by tenant and the locale's language code, e.g. the tenant plus
            // "de" on a German device; a NullPointerException anywhere here sends control to the
            // fallback below.
            final File imprintsFile = imprintsDownloader.getImprintFile(accountProvider.getTenantConfiguration().tenant, getResources().getConfiguration().locale.getLanguage());
            aboutUsWebView.loadUrl("file://" + imprintsFile.getAbsolutePath());
        } catch (NullPointerException e) {
            final boolean fileExist = imprintsDownloader.isArchiveUnpacked();
            if (!fileExist) {
                try {
                    // Runs only when nothing is unpacked yet: the bundled archive is unpacked, the
                    // fixed last-update constant is stored, and the same lookup is repeated.
                    imprintsDownloader.unpackArchive(getResources().getAssets().open("imprints.zip"));
                    imprintsDownloader.setLastUpdate(1540901013000L);
                    final File imprintsFile = imprintsDownloader.getImprintFile(accountProvider.getTenantConfiguration().tenant, getResources().getConfiguration().locale.getLanguage());
                    aboutUsWebView.loadUrl("file://" + imprintsFile.getAbsolutePath());
                } catch (final IOException e1) {
                    Timber.e(e1, "Opening assets failed!");
                }
            } else {
                // The archive is present, so the failure has another cause; it is only logged and
                // the web view stays unloaded.
                Timber.e(e, "Error which is not related to missing unpacked archive. Needs to be investigated.");
            }
        }

        if (Utils.isNetworkAvailable(this)) {
            // filter drops false results, so the page reloads only when the download reports new
            // content; observeOn moves the reload to the main thread, where WebView calls must
            // run.
            subscription = imprintsDownloader.downloadImprints(networkClient)
                    .subscribeOn(Schedulers.io())
                    .filter(updated -> updated)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SafeObserver.d("Network problem while request for new imprint was made. Most likely can be ignored.", b -> {
                        final File imprintsFile = imprintsDownloader.getImprintFile(accountProvider.getTenantConfiguration().tenant, getResources().getConfiguration().locale.getLanguage());
                        aboutUsWebView.loadUrl("file://" + imprintsFile.getAbsolutePath());
                    }));
        }
    }

    @Override
    protected final void onDestroy() {
        // Null when no network was available in onCreate; unsubscribing stops the callback from
        // loading into the web view of a destroyed activity.
        if (subscription != null)
            subscription.unsubscribe();

        super.onDestroy();
    }

    @Override
    public final void onBackDismissed() {
        // Closes the activity when the progress dialog reports a back-press dismissal.
        finish();
    }
}
