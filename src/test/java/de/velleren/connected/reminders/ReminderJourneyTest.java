package de.velleren.connected.reminders;

import de.velleren.connected.splashscreen.AppUnderTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.reminder.ReminderComponent;
import com.bosch.CDLSDK.model.reminders.Reminder;
import com.bosch.CDLSDK.model.reminders.ServiceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.mycar.overview.VehicleHealthActivity;
import de.velleren.connected.reminders.edit.ReminderEditActivity;
import de.velleren.connected.reminders.edit.ServiceTypesSearchActivity;

/**
 * A service reminder made on the reminder screen that "My car" opens (due at a mileage, with the
 * service type the type search hands back), then opened again and moved to another mileage: the
 * app keeps the one reminder with the new mileage.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h1600dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class},
        instrumentedPackages = "net.hockeyapp.android")
public class ReminderJourneyTest {

    @Before
    public void prepare() throws Exception {
        SignedIn.prepare();
    }

    @After
    public void release() throws Exception {
        SignedIn.release();
    }

    @Test
    public void reminderIsMadeAndEdited() throws Exception {
        SignedIn.register();
        String vehicleId = SignedIn.vehicle("Family Car", "B-FC 100", 0);
        Activity dashboard = SignedIn.logIn();

        Activity myCar = SignedIn.click(dashboard, R.id.menuMyCarImageView);
        assertEquals(VehicleHealthActivity.class, myCar.getClass());
        Activity made = SignedIn.click(myCar, R.id.carHealthAdd);
        assertEquals(ReminderEditActivity.class, made.getClass());
        save(made, "60000");
        List<Reminder> reminders = reminders(vehicleId);
        assertEquals(1, reminders.size());
        assertEquals(60000, reminders.get(0).getMileage());

        Activity detail = SignedIn.clickText(SignedIn.click(dashboard, R.id.menuMyCarImageView), "Oil change");
        Activity edited = SignedIn.click(detail, R.id.toolbarRightIcon);
        assertEquals(ReminderEditActivity.class, edited.getClass());
        save(edited, "65000");
        reminders = reminders(vehicleId);
        assertEquals(1, reminders.size());
        assertEquals(65000, reminders.get(0).getMileage());
    }

    /** Enters the mileage, adds the service type the search screen answers with and saves. */
    private static void save(Activity edit, String mileage) throws Exception {
        ((EditText) edit.findViewById(R.id.editMileage)).setText(mileage);
        if (reminderTypes(edit)) {
            edit.findViewById(R.id.textAddService).performClick();
            SignedIn.settle();
            ShadowActivity.IntentForResult search = shadowOf(edit).getNextStartedActivityForResult();
            assertEquals(ServiceTypesSearchActivity.class.getName(), search.intent.getComponent().getClassName());
            shadowOf(edit).getNextStartedActivity();
            ServiceType oil = new ServiceType(true, "Oil change", null, false, 0, false, false, "oil", false);
            shadowOf(edit).receiveResult(search.intent, Activity.RESULT_OK,
                    new Intent().putExtra("types", new ArrayList<>(Collections.singletonList(oil))));
            SignedIn.settle();
        }
        edit.findViewById(R.id.toolbarRightIcon).performClick();
        SignedIn.settle();
    }

    private static boolean reminderTypes(Activity edit) {
        return !SignedIn.texts(edit).contains("Oil change");
    }

    private static List<Reminder> reminders(String vehicleId) {
        return SDK.getComponent(ReminderComponent.class).provide().callReminders(vehicleId).toBlocking().first();
    }
}
