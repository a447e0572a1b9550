package de.velleren.connected.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.account.AccountComponent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.tenantselection.TenantSelectionActivity;

/**
 * The program's start under Robolectric, as the README's start command runs it: the backend
 * stand-in on this machine with its shipped data, the app pointed at it through its "serverSelection" setting,
 * ConnectedApplication created, the launcher started as Android does, each screen it opens
 * followed; the screen it ends on is printed (view tree with ids and texts) and drawn to
 * target/start-screen.png. A new user ends on tenant selection.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class},
        instrumentedPackages = "net.hockeyapp.android")
public class AppStartTest {

    @Rule
    public final TestRule app = AppUnderTest.app();

    @Test
    public void newUserStartsOnTenantSelection() throws Exception {
        Activity screen = start();
        assertEquals(TenantSelectionActivity.class, screen.getClass());
    }

    /** The backend stand-in's data folder; null for the data it ships with (stubs/backend/data). */
    public static File backendData;

    /** Starts the backend and the app, follows the launcher's screens; returns the last one. */
    public static Activity start() throws Exception {
        // start returns the port the backend listens on; both server settings below use it.
        int port = BackendServer.start(0, backendData != null ? backendData : BackendServer.shippedData());
        // The app's own server setting, in its preferences file in the app's data folder, written
        // before the application (and so the SDK) starts.
        Path prefs = RuntimeEnvironment.getTempDirectory()
                .createIfNotExists("de.velleren.connected-dataDir").resolve("shared_prefs");
        // A fresh temporary data folder has no shared_prefs folder yet.
        Files.createDirectories(prefs);
        Files.write(prefs.resolve("de.velleren.connected.user.preferences.xml"),
                ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                        + "<string name=\"serverSelection\">http://127.0.0.1:" + port + "/</string>\n"
                        + "</map>\n").getBytes(StandardCharsets.UTF_8));

        // With lazy loading, this call creates the application, so it must come after the
        // preferences file is written.
        RuntimeEnvironment.getApplication();
        // The same setting through the SDK's own setter, on the server selection that every request
        // passes and that the tenant choice writes back: it holds even where the SDK read its
        // preferences before the file above was written (Robolectric may create the application early).
        SDK.getComponent(AccountComponent.class).provide()
                .setWebServiceUrlWithoutWipeDatabase(HttpUrl.parse("http://127.0.0.1:" + port + "/"));
        // The launcher intent Android sends when the app's icon is tapped.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("de.velleren.connected", SplashScreenActivity.class.getName());
        Activity activity = null;
        // Follows the screens one by one. It ends when a screen starts no other, and 10 bounds a
        // chain of screens that keep starting each other.
        for (int i = 0; i < 10 && intent != null; i++) {
            Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(next, intent);
            // setup runs create, start, resume and makes the screen visible, as a real start does.
            activity = controller.setup().get();
            settle();
            // Takes and clears the screen's started intent; null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        Activity last = activity;   // the tenant list comes from the app's background work
        // Only tenant selection is waited on; it must show at least one tenant row.
        SignedIn.settleUntil(() -> !(last instanceof TenantSelectionActivity)
                || ((RecyclerView) last.findViewById(R.id.activity_choose_tenant_recycler_view)).getChildCount() > 0);
        print(activity);
        return activity;
    }

    /**
     * Runs the main looper until the app's background work has posted its results; the time waited
     * passes on the clock of the app's and its services' handlers too.
     */
    public static void settle() throws InterruptedException {
        // The sleep gives the app's background threads real time, and idleFor moves the looper
        // clock by the same 100 ms. Twenty rounds make 2 seconds of each.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Runs whatever the background work posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void print(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        List<String> lines = new ArrayList<>();
        lines.add("Screen: " + activity.getClass().getName());
        tree(root, "", lines);
        for (String line : lines) {
            System.out.println(line);
        }
        // createBitmap throws on a zero size, so the root must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        // target may not exist yet in a fresh checkout.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless; the quality value does not apply to it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    static void tree(View view, String indent, List<String> lines) {
        // Hidden and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamed) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        lines.add(line.toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                tree(group.getChildAt(i), indent + "  ", lines);
            }
        }
    }
}
