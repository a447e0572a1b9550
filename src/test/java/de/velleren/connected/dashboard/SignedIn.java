package de.velleren.connected.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.account.AccountCreateRequest;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.trip.Address;
import com.bosch.CDLSDK.model.trip.Trip;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import org.junit.rules.RuleChain;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import de.velleren.connected.R;
import de.velleren.connected.login.login.LoginActivity;
import de.velleren.connected.splashscreen.AppStartTest;
import de.velleren.connected.splashscreen.AppUnderTest;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

/**
 * The app as a signed-in user sees it, for the screen journeys: the program started as
 * splashscreen.AppStartTest starts it (backend stand-in, launcher, tenant chosen), an account
 * registered and activated at the backend, data stored there over HTTP with the account's token,
 * the login made on the app's login screen.
 */
public final class SignedIn {
    public static final String MAIL = "screens@connected.example";
    private static final String PASSWORD = "Screens-Pass-123";
    /**
     * Written by register() and read by call(); every method here depends on register() having run
     * first.
     */
    private static String server;
    private static String token;
    public static String userId;

    private SignedIn() {
    }

    public static void prepare() throws Exception {
        AppUnderTest.prepare();
    }

    public static void release() throws Exception {
        AppUnderTest.release();
    }

    /** Starts the app, picks the first tenant, registers and activates the account and takes a token. */
    public static void register() throws Exception {
        register(0);
    }

    /** As register(), with the tenant in this row of the tenant list. */
    public static void register(int tenantRow) throws Exception {
        // Cleared so the calls before the new access token go without an Authorization header, not
        // with a token from an earlier test.
        token = null;
        Activity tenants = AppStartTest.start();
        // getChildAt indexes the rows laid out on screen, so tenantRow must be one of them.
        tap(tenants, ((RecyclerView) tenants.findViewById(R.id.activity_choose_tenant_recycler_view)).getChildAt(tenantRow));
        settleUntil(() -> shadowOf(tenants).getNextStartedActivity() != null);   // the first-run pages, once the tenant is set up
        // The backend URL that the app stored when the tenant was chosen; call() puts it in front
        // of every path.
        server = RuntimeEnvironment.getApplication()
                .getSharedPreferences("de.velleren.connected.user.preferences", Context.MODE_PRIVATE)
                .getString("serverSelection", null);
        // made by the app's own sign-up, which gives the account its trip log and Lifeview settings
        AccountCreateRequest account = new AccountCreateRequest();
        account.setMail(MAIL);
        account.setPassword(PASSWORD);
        account.setSurname("Tester");
        SDK.getComponent(AccountComponent.class).provide().callCreateUser(account).toBlocking().first();
        call("GET", "v3/cdl/activate/" + BackendServer.lastCode(MAIL), null, null);
        // Form-encoded, as this token endpoint is called here.
        token = call("POST", "v3/oauth2/access_token", "grant_type=password&username=" + MAIL + "&password=" + PASSWORD,
                "application/x-www-form-urlencoded").get("access_token").getAsString();
        // vehicle() needs the user id to put vehicles in the user's garage.
        userId = call("GET", "v3/cdl/currentAccount", null, null).get("userId").getAsString();
    }

    /** A vehicle in the backend and in the user's garage; returns its id. */
    public static String vehicle(String name, String registration, int orderIndex) throws IOException {
        // Name and registration go into the JSON as they are, so they must hold no quote or
        // backslash.
        String id = call("POST", "v3/vehicle/vehicle", "{\"name\":\"" + name + "\",\"registration\":\"" + registration + "\"}", null)
                .get("vehicleId").getAsString();
        call("POST", "v3/garage/garageVehicle/", "{\"vehicleId\":\"" + id + "\",\"userId\":\"" + userId
                + "\",\"orderIndex\":" + orderIndex + "}", null);
        return id;
    }

    /** Logs in on the app's login screen and opens the screen it goes on to. */
    public static Activity logIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.emailEditText)).setText(MAIL);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(PASSWORD);
        tap(login, R.id.signInButton);
        return next(login);
    }

    /** Opens the screen that the given one started last. */
    public static Activity next(Activity from) throws Exception {
        // peek leaves the intent in place; getNextStartedActivity below consumes it.
        settleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, () -> "no screen started from " + from.getClass().getSimpleName());
        Intent intent = shadowOf(from).getNextStartedActivity();
        // setup() runs the started screen up to resumed, with the intent that started it.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    /** Taps the view with this id and opens the screen the tap started. */
    public static Activity click(Activity on, int id) throws Exception {
        tap(on, id);
        return next(on);
    }

    /** A finger's tap on the middle of the view, given to the screen's window as a touch is: a hidden or 0-size view gets none. */
    public static void tap(Activity on, int id) throws Exception {
        tap(on, on.findViewById(id));
    }

    /** As tap(on, id), for this view of the screen. */
    public static void tap(Activity on, View view) throws Exception {
        // The view has a size and a place in the window only after the posted layout has run.
        shadowOf(Looper.getMainLooper()).idle(); // laid out as shown
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp: a tap, not a long press.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            on.getWindow().getDecorView().dispatchTouchEvent(
                    MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        settle();
    }

    /** Taps the row that shows this text and opens the screen the tap started. */
    public static Activity clickText(Activity on, String text) throws Exception {
        clickRow(on, text);
        return next(on);
    }

    /** Taps the row that shows this text (the view around it that takes clicks), as tap does. */
    public static void clickRow(Activity on, String text) throws Exception {
        settleUntil(() -> find(on.getWindow().getDecorView(), text) != null, () -> text + " not shown on " + on.getClass().getSimpleName());
        View view = find(on.getWindow().getDecorView(), text);
        // Climbs to the nearest ancestor that takes clicks; if there is none, the tap lands on the
        // top view.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(on, view);
    }

    private static View find(View view, String text) {
        // Depth-first in child order; the first view whose text contains the wanted text wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void settle() throws Exception {
        AppStartTest.settle();
    }

    /** Lets the app, its services and the dongle work until the condition holds (five minutes of wall time at most). */
    public static void settleUntil(Callable<Boolean> condition) throws Exception {
        settleUntil(condition, () -> "");
    }

    /** As settleUntil(condition); past the five minutes, fails with what the app then shows. */
    public static void settleUntil(Callable<Boolean> condition, Supplier<String> shown) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();   // what the app posted first, as a user's next tap finds it done
        // 300,000,000,000 ns is five minutes. nanoTime does not jump with the wall clock, and the
        // condition is checked before every settle.
        for (long end = System.nanoTime() + 300_000_000_000L; !condition.call(); settle()) {
            assertTrue("still not so after five minutes of the app's work (the caller below waits for it)\n" + shown.get(), System.nanoTime() < end);
        }
    }

    /** Lets the app work until the screen shows all these texts (as settleUntil). */
    public static void shows(Activity on, String... wanted) throws Exception {
        // Matched against the joined screen text, so a wanted text may span lines, as "\n37.0
        // km\n" does. Each check reads the screen anew.
        settleUntil(() -> Arrays.stream(wanted).allMatch(texts(on)::contains), () -> texts(on));
    }

    /** Settles, then lets the app work until the screen shows no progress overlay: the app's work answered (as settleUntil). */
    public static void answered(Activity on) throws Exception {
        settle();
        // A null fragment list counts as empty.
        settleUntil(() -> Objects.requireNonNullElse(((FragmentActivity) on).getSupportFragmentManager().getFragments(), List.of())
                .stream().noneMatch(TransparentProgressDialog.class::isInstance));
    }

    /** The texts the screen shows, one a line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Views that are not VISIBLE are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // A text that contains line breaks takes several lines.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** An HTTP call to the backend (with the account's token once there is one); the JSON answer. */
    public static JsonObject call(String method, String path, String body, String type) throws IOException {
        // Paths have no leading slash, so the stored server URL must end with one.
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type != null ? type : "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status other than 200 fails the test, naming the method and the path.
        assertEquals(method + " " + path, 200, connection.getResponseCode());
        // The "\A" delimiter reads the whole body as one token; an empty body counts as "{}".
        try (InputStream in = connection.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            String answer = all.hasNext() ? all.next() : "{}";
            // An answer that is not a JSON object becomes an empty object.
            return answer.trim().startsWith("{") ? new JsonParser().parse(answer).getAsJsonObject() : new JsonObject();
        } finally {
            connection.disconnect();
        }
    }

    /** For a test class's @Rule: as AppUnderTest.app(), the account also registered and logged in on the login screen before each test. */
    public static TestRule loggedIn() {
        // The app rule is the outer one, so the app is up before the account is registered.
        return RuleChain.outerRule(AppUnderTest.app()).around((test, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                // The screen that logIn opens is not kept; tests open their own screens.
                register();
                logIn();
                test.evaluate();
            }
        });
    }

    /** Registers (first tenant) with the vehicle "Family Car", B-FC 100, first in the garage; returns its id. */
    public static String registerWithFamilyCar() throws Exception {
        register();
        return vehicle("Family Car", "B-FC 100", 0);
    }

    /** A trip entered by hand for the vehicle: half an hour from one place to the other, between these mileages (km). */
    public static Trip trip(String vehicleId, String from, String to, long start, int startKm, int endKm) {
        Trip trip = new Trip(vehicleId);
        trip.setIsManual(true);
        trip.setStartAddress(address(from, start, startKm));
        trip.setEndAddress(address(to, start + 1800_000L, endKm));
        // 1800 seconds, matching the 1,800,000 ms between the start and end timestamps.
        trip.setDrivingTime(1800);
        // Taken from the mileages: 52030 to 52037 gives 7 km.
        trip.setDistance(new DistanceValue(endKm - startKm, DistanceValue.Unit.KILOMETER));
        trip.setCalculated(true);
        return trip;
    }

    private static Address address(String name, long time, int km) {
        Address address = new Address();
        address.setLocationName(name);
        address.setTimestamp(new Timestamp(time));
        address.setMileage(km, DistanceValue.Unit.KILOMETER, Mileage.Type.MANUAL);
        return address;
    }
}
