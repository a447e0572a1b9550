package de.velleren.connected.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import backend.BackendServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.login.login.LoginActivity;
import de.velleren.connected.setup.DongleUsageActivity;
import de.velleren.connected.utils.dialog.BaseDialog;

/**
 * The login against the backend stand-in with an activated account: a wrong password (typed as
 * dots) is refused (the screen stays and tells the user in a dialog that its Ok closes), the right
 * one logs in and, with an empty garage, goes on to the vehicle setup.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class},
        instrumentedPackages = "net.hockeyapp.android")
public class LoginJourneyTest {

    // Used twice, once to register the account on the backend and again in each login attempt.
    private static final String MAIL = "driver@connected.example";
    private static final String PASSWORD = "Right-Pass-123";

    @Rule
    public final TestRule app = AppUnderTest.app();

    @Test
    public void wrongPasswordIsRefusedRightOneIsAccepted() throws Exception {
        Activity tenants = AppStartTest.start();
        SignedIn.tap(tenants, ((RecyclerView) tenants.findViewById(R.id.activity_choose_tenant_recycler_view)).getChildAt(0));
        // This get consumes the first-run intent, so that screen is never built in this test.
        SignedIn.settleUntil(() -> shadowOf(tenants).getNextStartedActivity() != null); // the first-run pages, not followed here

        // Read after the tenant tap, which writes the chosen server back into this preference, so
        // the calls below reach the same server the app uses.
        String server = RuntimeEnvironment.getApplication()
                .getSharedPreferences("de.velleren.connected.user.preferences", Context.MODE_PRIVATE)
                .getString("serverSelection", null);
        call("POST", server + "v3/cdl/acc", "{\"mail\":\"" + MAIL + "\",\"password\":\"" + PASSWORD + "\"}");
        call("GET", server + "v3/cdl/activate/" + BackendServer.lastCode(MAIL), null);

        // Built without an intent, as if opened directly, since the first-run pages are skipped.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "wrong-password");
        // A refused login starts no activity; the screen stays.
        assertNull(shadowOf(login).getNextStartedActivity());
        BaseDialog error = (BaseDialog) login.getSupportFragmentManager().findFragmentByTag("error_dialog");
        error.buttonPositive.performClick(); // its Ok
        // Closing the dialog removes its fragment only once the main looper runs, so the test
        // waits for the tag to vanish.
        SignedIn.settleUntil(() -> login.getSupportFragmentManager().findFragmentByTag("error_dialog") == null);
        // The password field must still mask its input as dots after the refusal.
        assertTrue(((EditText) login.findViewById(R.id.passwordEditText)).getTransformationMethod() instanceof PasswordTransformationMethod);

        logIn(login, PASSWORD);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        // An account with an empty garage goes on to vehicle setup.
        assertEquals(DongleUsageActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void logIn(LoginActivity login, String password) throws Exception {
        ((EditText) login.findViewById(R.id.emailEditText)).setText(MAIL);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        SignedIn.tap(login, R.id.signInButton);
        SignedIn.answered(login);
    }

    // A null json sends no body, as for the activation GET.
    private static void call(String method, String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Dividing and multiplying by 100 keeps only the status class, so 201 or 204 becomes 200
        // and passes, while 404 becomes 400 and fails.
        assertEquals(200, connection.getResponseCode() / 100 * 100);
        connection.disconnect();
    }

}
