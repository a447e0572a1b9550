/*
 * Starts the app through AppStartTest.start until it shows the tenant list, taps the first tenant,
 * then builds by hand the activity that the tap started, because Robolectric only records a
 * started intent and never launches it. The first-run pager is then read page by page through the
 * fragments its adapter tagged, and the login button's intent is checked without being followed.
 */
package de.velleren.connected.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.firstrunexp.FirstRunExperienceActivity;
import de.velleren.connected.login.login.LoginActivity;

/**
 * The first-run pages after a tenant was chosen: they open on the app's name, the next page
 * welcomes the user, and "Login" leads to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class},
        instrumentedPackages = "net.hockeyapp.android")
public class FirstRunJourneyTest {

    @Rule
    public final TestRule app = AppUnderTest.app();

    @Test
    public void pagesShowTheirTextsAndLoginOpensLogin() throws Exception {
        Activity tenants = AppStartTest.start();
        android.support.v7.widget.RecyclerView list = tenants.findViewById(R.id.activity_choose_tenant_recycler_view);
        SignedIn.tap(tenants, list.getChildAt(0));
        // Peek leaves the intent queued, so getNextStartedActivity below still returns it; a get
        // here would consume it.
        SignedIn.settleUntil(() -> shadowOf(tenants).peekNextStartedActivity() != null);
        Activity firstRun = Robolectric.buildActivity(FirstRunExperienceActivity.class,
                shadowOf(tenants).getNextStartedActivity()).setup().get();
        // The pages fill in from the app's background work, so the looper must run before they are
        // read.
        AppStartTest.settle();

        ViewPager pager = firstRun.findViewById(R.id.firstRunExperienceViewPager);
        // The pager opens on item 1, not 0, so the app's name is on page 1 and the welcome on page
        // 2.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Connected", pageTitle(firstRun, pager, 1));
        assertEquals("Welcome", pageTitle(firstRun, pager, 2));

        // The login screen is only recorded as the next intent, not built.
        SignedIn.tap(firstRun, R.id.firstRunExperienceLoginBtn);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(firstRun).getNextStartedActivity().getComponent().getClassName());
    }

    /** The title on a page, found as FragmentPagerAdapter tags its fragments. */
    private static String pageTitle(Activity activity, ViewPager pager, int position) {
        // The tag is "android:switcher:" + pager id + ":" + position, so position 2 looks up
        // "android:switcher:<id>:2"; only pages the pager has already created are found, which
        // with item 1 current covers pages 0 to 2.
        android.support.v4.app.Fragment page = ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
        return ((TextView) page.getView().findViewById(R.id.firstRunExperiencePageTitle)).getText().toString();
    }

}
