/*
 * Drives the app from a fresh start to the tenant list on a 360 by 640 dp screen, reading each
 * row's country text from the RecyclerView's laid-out children. AppStartTest.start returns the
 * activity the app opens on start, so calling it again after the choice checks what was stored.
 * SignedIn.tap and settleUntil run the looper until the tapped row has started its next activity.
 */
package de.velleren.connected.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.firstrunexp.FirstRunExperienceActivity;
import de.velleren.connected.tenantselection.TenantSelectionActivity;

/**
 * Tenant selection as a new user meets it: the countries of the bundled tenant list, sorted by
 * name and without the demo tenant; choosing one stores it, opens the first-run pages, and the
 * launcher sends the user there from then on.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class},
        instrumentedPackages = "net.hockeyapp.android")
public class TenantSelectionJourneyTest {

    @Rule
    public final TestRule app = AppUnderTest.app();

    @Test
    public void chosenTenantLeadsToFirstRunAndIsRemembered() throws Exception {
        Activity screen = AppStartTest.start();
        assertEquals(TenantSelectionActivity.class, screen.getClass());
        assertEquals("Choose your country", ((android.support.v7.widget.Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());

        // Only laid-out rows are children of the RecyclerView, so the 640 dp height is what lets
        // all five countries be read without scrolling.
        RecyclerView list = screen.findViewById(R.id.activity_choose_tenant_recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.list_item_choose_country_text_view)).getText().toString());
        }
        assertEquals(Arrays.asList("Belgium", "Denmark", "France", "Netherlands", "Sweden"), names);
        assertFalse(names.contains("Demo"));

        // Child index 1 is the second row in sorted order, Denmark.
        SignedIn.tap(screen, list.getChildAt(1));
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        SignedIn.settleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FirstRunExperienceActivity.class.getName(), next.getComponent().getClassName());

        // With a tenant stored, a second start skips tenant selection.
        Activity again = AppStartTest.start();
        assertTrue(again instanceof FirstRunExperienceActivity);
    }

}
