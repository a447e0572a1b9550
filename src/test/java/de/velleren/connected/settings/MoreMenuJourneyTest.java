/*
 * Opens the screens behind the dashboard's "more" menu under Robolectric with native graphics, so
 * that views can be drawn into bitmaps and their pixels read. prepare creates a temporary
 * directory as AppStartTest.backendData, registers a car, logs in and opens the more menu, which
 * every test starts from; release clears that directory field and calls SignedIn.release. Web
 * pages are checked through the URL a WebView last loaded and, for local files, their contents.
 * tenant() reads the tenant configuration held by the SDK account component, which gives the
 * expected imprint path, phone and base URL.
 */
package de.velleren.connected.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.internal.webservice.interceptor.TenantInformation;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.feedback.FeedbackFormActivity;
import de.velleren.connected.setup.ConnectToOBD2Activity;
import de.velleren.connected.splashscreen.AppStartTest;
import de.velleren.connected.splashscreen.AppUnderTest;

/**
 * A user with a car (no classification, no dongle) opens the screens of the dashboard's "more"
 * menu by their labels: the imprint of the tenant (bundled, then the server's newer one), the
 * licences, breakdown assist at the location Android gives, the system check, and, from setup, the
 * socket locator; the feedback form mails the helpdesk.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class},
        instrumentedPackages = "net.hockeyapp.android")
public class MoreMenuJourneyTest {
    // The more menu activity opened in prepare, fresh for each test.
    private Activity more;

    @Before
    public void prepare() throws Exception {
        // Each test gets its own empty directory; the imprint test writes a file into it that the
        // About us screen then shows.
        AppStartTest.backendData = Files.createTempDirectory("backend").toFile();
        SignedIn.prepare();
        SignedIn.registerWithFamilyCar();
        more = SignedIn.click(SignedIn.logIn(), R.id.menuMoreImageView);
    }

    @After
    public void release() throws Exception {
        // The field is static, so it is reset to keep a later test from seeing this test's
        // directory.
        AppStartTest.backendData = null;
        SignedIn.release();
    }

    private static TenantInformation tenant() {
        return SDK.getComponent(AccountComponent.class).provide().getTenantConfiguration();
    }

    // Returns the URL and the file's text, so that a single assertion message shows both; new
    // File(URI) throws IllegalArgumentException unless the URL has the file scheme.
    private static String page(Activity activity, int webView) throws Exception {
        String url = shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
        return url + "\n" + new String(Files.readAllBytes(new File(new URI(url)).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void helpShowsTheTenantsImprintAndTheLicences() throws Exception {
        Activity help = SignedIn.clickText(more, "Help");
        String bundled = page(SignedIn.clickText(help, "About us"), R.id.aboutUsWebView);
        // The bundled imprint's path ends in the tenant name in lower case plus "/en.html", and
        // its text holds the tenant's phone number.
        assertTrue(bundled, bundled.contains(tenant().tenant.toLowerCase() + "/en.html") && bundled.contains(tenant().phone));

        // The newer imprint is written under imprints/<tenant>/en.html in the backend directory;
        // About us, opened again, must load it, and settling repeats because the fetch is
        // asynchronous.
        File served = new File(AppStartTest.backendData, "imprints/" + tenant().tenant.toLowerCase() + "/en.html");
        served.getParentFile().mkdirs();
        Files.write(served.toPath(), "<p>Imprint from the server</p>".getBytes(StandardCharsets.UTF_8));
        Activity about = SignedIn.clickText(help, "About us");
        SignedIn.settleUntil(() -> page(about, R.id.aboutUsWebView).contains("Imprint from the server"));

        Activity licences = SignedIn.clickText(help, "Licences");
        // Licences loads a packaged asset; the asset itself is read to check that it lists "Dagger
        // 2.11".
        assertEquals("file:///android_asset/licenses_list.htm", shadowOf((WebView) licences.findViewById(R.id.helpWebView)).getLastLoadedUrl());
        assertTrue(new String(licences.getAssets().open("licenses_list.htm").readAllBytes(), StandardCharsets.UTF_8).contains("Dagger 2.11"));
    }

    @Test
    public void breakdownAssistShowsTheUsersLocation() throws Exception {
        // Both location permissions are granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // offline: the address lookup would ask Google's geocoder
        shadowOf((ConnectivityManager) more.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The position is simulated through the LocationManager shadow only after the breakdown
        // screen has opened; its time is set to the present.
        FragmentActivity breakdown = (FragmentActivity) SignedIn.clickText(more, "Breakdown service");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.137);
        here.setLongitude(11.575);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) breakdown.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        SignedIn.settle();

        // the marker (red) stands where the camera looks
        View map = breakdown.getSupportFragmentManager().findFragmentById(R.id.breakdownAssistMap).getView();
        // The map view is drawn into an ARGB bitmap, and the pixel 12 px above its centre must be
        // strongly red with little green; its hex value is the failure message.
        Bitmap drawn = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(drawn));
        int marker = drawn.getPixel(map.getWidth() / 2, map.getHeight() / 2 - 12);
        assertTrue(Integer.toHexString(marker), Color.red(marker) > 200 && Color.green(marker) < 60);
    }

    @Test
    public void systemCheckListsEachCheckOnceUnderColouredToolbars() throws Exception {
        // The toolbar background must be a ColorDrawable in app_core_primary; any other drawable
        // type fails the cast.
        int primary = more.getResources().getColor(R.color.app_core_primary);
        assertEquals(primary, ((ColorDrawable) more.findViewById(R.id.toolbar).getBackground()).getColor());
        // the bottom menu shows its words, its current screen's item (more) on another colour
        SignedIn.shows(more, Stream.of(R.string.title_activity_main, R.string.title_activity_my_car, R.string.title_activity_my_trips,
                R.string.menu_workshop, R.string.title_activity_more).map(word -> more.getString(word) + "\n").toArray(String[]::new));
        // The selected item's corner colour must differ from that of an unselected item.
        assertTrue(corner(more, R.id.menuMoreImageView) != corner(more, R.id.menuDashboardImageView));
        // System check is reached through the Settings screen.
        Activity check = SignedIn.clickText(SignedIn.clickText(more, "Settings"), "System check");
        SignedIn.shows(check, "VIN");
        String shown = SignedIn.texts(check);
        // indexOf equal to lastIndexOf means "VIN" appears exactly once, since shows has already
        // found it.
        assertTrue(shown, shown.contains("Bluetooth on") && shown.indexOf("VIN") == shown.lastIndexOf("VIN"));
    }

    /** The colour drawn at the view's top left corner. */
    private static int corner(Activity on, int id) {
        // Bitmap.createBitmap throws for zero width or height, so the view must already be laid
        // out; the colour is read at (1, 1).
        View view = on.findViewById(id);
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(1, 1);
    }

    @Test
    public void socketLocatorShowsTheTenantsPage() throws Exception {
        // The connect screen is built directly with an empty "vin" extra rather than through the
        // setup flow.
        Activity connect = Robolectric.buildActivity(ConnectToOBD2Activity.class,
                new Intent().putExtra("vin", "")).setup().get();
        Activity locator = SignedIn.click(connect, R.id.connectFindDongle);
        WebView page = locator.findViewById(R.id.findODB2ConnectorWebView);
        // The locator page is the tenant's webViewBaseUrl plus "/cdl/socket-locator".
        assertEquals(tenant().webViewBaseUrl + "/cdl/socket-locator", shadowOf(page).getLastLoadedUrl());

        // a link to another site that asks for a login: that site does not get the app's login, the tenant's does
        String[] answer = new String[1];
        // The handler records which method the client called; a one-element array lets the
        // anonymous class write to it.
        HttpAuthHandler login = new HttpAuthHandler() {
            @Override
            public void proceed(String user, String password) {
                answer[0] = "login";
            }

            @Override
            public void cancel() {
                answer[0] = "cancelled";
            }
        };
        // The same handler is reused: a foreign host must lead to cancel, then the tenant host,
        // taken from webViewBaseUrl, must lead to proceed, overwriting the answer.
        shadowOf(page).getWebViewClient().onReceivedHttpAuthRequest(page, login, "other.example", "Other");
        assertEquals("cancelled", answer[0]);
        shadowOf(page).getWebViewClient().onReceivedHttpAuthRequest(page, login, Uri.parse(tenant().webViewBaseUrl).getHost(), "Tenant");
        assertEquals("login", answer[0]);
    }

    @Test
    public void feedbackOfACarWithoutClassificationIsMailedToTheHelpdesk() throws Exception {
        // The feedback form is built directly and submitted untouched.
        Activity feedback = Robolectric.buildActivity(FeedbackFormActivity.class).setup().get();
        SignedIn.tap(feedback, R.id.feedbackSubmit);
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the loop discards other
        // started activities until a chooser turns up or the queue is empty; settleUntil repeats
        // this until a chooser has been found.
        SignedIn.settleUntil(() -> {
            do {
                started[0] = shadowOf(feedback).getNextStartedActivity();
            } while (started[0] != null && !Intent.ACTION_CHOOSER.equals(started[0].getAction()));
            return started[0] != null;
        });
        // The chooser carries the mail intent in EXTRA_INTENT.
        Intent mail = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:contact@helpdesk.example", mail.getDataString());
        // The body must name the signed-in user's mail address; the whole body is the failure
        // message.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).contains("Email: " + SignedIn.MAIL));
    }
}
