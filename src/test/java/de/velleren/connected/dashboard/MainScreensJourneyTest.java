package de.velleren.connected.dashboard;

import de.velleren.connected.splashscreen.AppUnderTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import de.velleren.connected.R;
import de.velleren.connected.garage.overview.GarageOverviewActivity;
import de.velleren.connected.settings.SettingsActivity;
import de.velleren.connected.useraccount.UserAccountActivity;

/**
 * A user with two vehicles in the backend logs in: the dashboard shows the current vehicle, the
 * bottom menu opens the settings, and from there the user account (the account's mail) and the
 * garage (both vehicles).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class},
        instrumentedPackages = "net.hockeyapp.android")
public class MainScreensJourneyTest {

    @Before
    public void prepare() throws Exception {
        SignedIn.prepare();
    }

    @After
    public void release() throws Exception {
        SignedIn.release();
    }

    @Test
    public void dashboardSettingsAccountAndGarageShowTheUsersData() throws Exception {
        SignedIn.register();
        SignedIn.vehicle("Family Car", "B-FC 100", 0);
        SignedIn.vehicle("Work Van", "B-WV 200", 1);

        Activity dashboard = SignedIn.logIn();
        assertEquals(DashboardActivity.class, dashboard.getClass());
        assertTrue(SignedIn.texts(dashboard), SignedIn.texts(dashboard).contains("Family Car"));

        Activity settings = SignedIn.click(dashboard, R.id.menuMoreImageView);
        assertEquals(SettingsActivity.class, settings.getClass());

        Activity account = SignedIn.click(settings, R.id.accountView);
        assertEquals(UserAccountActivity.class, account.getClass());
        assertTrue(SignedIn.texts(account), SignedIn.texts(account).contains(SignedIn.MAIL));

        Activity garage = SignedIn.click(settings, R.id.garageView);
        assertEquals(GarageOverviewActivity.class, garage.getClass());
        String shown = SignedIn.texts(garage);
        assertTrue(shown, shown.contains("Family Car") && shown.contains("Work Van") && shown.contains("B-WV 200"));
    }
}
