package de.velleren.connected.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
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
        tapRow(tenants, list.getChildAt(0));
        SignedIn.settleUntil(() -> shadowOf(tenants).peekNextStartedActivity() != null);
        Activity firstRun = Robolectric.buildActivity(FirstRunExperienceActivity.class,
                shadowOf(tenants).getNextStartedActivity()).setup().get();
        AppStartTest.settle();

        ViewPager pager = firstRun.findViewById(R.id.firstRunExperienceViewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Connected", pageTitle(firstRun, pager, 1));
        assertEquals("Welcome", pageTitle(firstRun, pager, 2));

        SignedIn.tap(firstRun, R.id.firstRunExperienceLoginBtn);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(firstRun).getNextStartedActivity().getComponent().getClassName());
    }

    /** The title on a page, found as FragmentPagerAdapter tags its fragments. */
    private static String pageTitle(Activity activity, ViewPager pager, int position) {
        android.support.v4.app.Fragment page = ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
        return ((TextView) page.getView().findViewById(R.id.firstRunExperiencePageTitle)).getText().toString();
    }

    /** A finger's tap on the middle of this row of the screen's list, given to the screen's window as SignedIn.tap gives it. */
    private static void tapRow(Activity on, View row) throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // laid out as shown
        int[] at = new int[2];
        row.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            on.getWindow().getDecorView().dispatchTouchEvent(
                    MotionEvent.obtain(now, now, action, at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f, 0));
        }
        SignedIn.settle();
    }
}
