/*
 * Drives the reminder screens through the running app under Robolectric: clicks lead from the
 * dashboard into "My car" and the edit screen, and results are checked by reading the SDK's
 * reminder store with blocking calls rather than through the UI. The helpers work on an open edit
 * screen. Each edit goes through pickOilChange and mileage before save, whose first step asserts
 * that the save icon is enabled. UI steps are followed by SignedIn.settle or settleUntil so that
 * queued work finishes before assertions run. Store queries key on the vehicle id that
 * registration returns.
 */
package de.velleren.connected.reminders;

import de.velleren.connected.splashscreen.AppUnderTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.mileage.MileageComponent;
import com.bosch.CDLSDK.api.reminder.ReminderComponent;
import com.bosch.CDLSDK.model.reminders.Reminder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.mycar.overview.VehicleHealthActivity;
import de.velleren.connected.reminders.detail.ReminderDetailActivity;
import de.velleren.connected.reminders.edit.ReminderEditActivity;
import de.velleren.connected.reminders.edit.ServiceTypesSearchActivity;

/**
 * A service reminder made on the reminder screen that "My car" opens for a vehicle at 52,037 km:
 * a mileage below that shows the hint and leaves nothing to save; the service type is found by
 * typing into the type search; at 60,000 km it is saved. Opened again, it gets a due date picked in
 * the calendar (the 15th of next month) and a new mileage: the app keeps the one reminder with both.
 * Opened once more, it is deleted (confirmed in the dialog) and "My car" opens again without it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h1600dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class},
        instrumentedPackages = "net.hockeyapp.android")
public class ReminderJourneyTest {

    @Rule
    public final TestRule app = AppUnderTest.app();

    @Test
    public void reminderIsMadeEditedAndDeleted() throws Exception {
        // The id returned here is the key for every later store query in this test.
        String vehicleId = SignedIn.registerWithFamilyCar();
        Activity dashboard = SignedIn.logIn();
        // The store gets 52,037,000 while the hint checked below reads "52,037 km", so this entry
        // counts in thousandths of the shown km; it is recorded before "My car" opens so the edit
        // screen has a lower bound to check against.
        SDK.getComponent(MileageComponent.class).mileageSystemProvider().addMileageEntryLocal(vehicleId, 52_037_000);

        Activity myCar = SignedIn.click(dashboard, R.id.menuMyCarImageView);
        assertEquals(VehicleHealthActivity.class, myCar.getClass());
        Activity made = SignedIn.click(myCar, R.id.carHealthAdd);
        assertEquals(ReminderEditActivity.class, made.getClass());
        pickOilChange(made);
        // 50000 lies below the recorded 52,037 km, so the hint must appear and the save icon must
        // stay disabled.
        mileage(made, "50000");
        SignedIn.shows(made, "greater than 52,037 km");
        assertFalse(made.findViewById(R.id.toolbarRightIcon).isEnabled());
        mileage(made, "60000");
        save(made);
        // Saving completes asynchronously, so settling repeats until the store holds a reminder;
        // the exact count is asserted next, so a double save would fail.
        SignedIn.settleUntil(() -> reminders(vehicleId).size() > 0);
        List<Reminder> reminders = reminders(vehicleId);
        assertEquals(1, reminders.size());
        assertEquals(60000, reminders.get(0).getMileage());
        // No date was picked in this first edit, so the stored date is 0.
        assertEquals(0, reminders.get(0).getDate());

        // "My car" is opened anew from the dashboard; tapping the reminder's text gives the detail
        // screen, whose toolbar icon opens the edit screen.
        Activity detail = SignedIn.clickText(SignedIn.click(dashboard, R.id.menuMyCarImageView), "Oil change");
        Activity edited = SignedIn.click(detail, R.id.toolbarRightIcon);
        assertEquals(ReminderEditActivity.class, edited.getClass());
        mileage(edited, "65000");
        // Tapping the date shows the calendar as a dialog fragment tagged "calendar_dialog"; its
        // views live in the dialog's window, not the activity's, so they are found through that
        // window's decor view.
        SignedIn.tap(edited, R.id.textDate);
        View calendar = ((DialogFragment) ((FragmentActivity) edited).getSupportFragmentManager()
                .findFragmentByTag("calendar_dialog")).getDialog().getWindow().getDecorView();
        // One tap on the right arrow moves the calendar one month ahead, so the day clicked below
        // falls in next month.
        calendar.findViewById(R.id.imageArrowRight).performClick();
        SignedIn.settle();
        RecyclerView days = calendar.findViewById(R.id.list);
        // The day cells are scanned by their label text and the cell showing "15" is clicked.
        for (int i = 0; i < days.getChildCount(); i++) {
            if ("15".equals(((TextView) days.getChildAt(i).findViewById(R.id.textDay)).getText().toString())) {
                days.getChildAt(i).performClick();
            }
        }
        calendar.findViewById(R.id.buttonPositive).performClick();
        SignedIn.settle();
        save(edited);
        // The reminder already exists, so the wait is for the new mileage rather than for a count;
        // the count check after it shows that the edit updated the reminder instead of adding a
        // second one.
        SignedIn.settleUntil(() -> reminders(vehicleId).get(0).getMileage() == 65000);
        reminders = reminders(vehicleId);
        assertEquals(1, reminders.size());
        assertEquals(65000, reminders.get(0).getMileage());
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(reminders.get(0).getDate());
        // The expected month is now plus one month, matching the single arrow tap; in December,
        // for example, add rolls over to January, and the due date must then fall in January.
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.add(Calendar.MONTH, 1);
        assertEquals(nextMonth.get(Calendar.MONTH), due.get(Calendar.MONTH));
        assertEquals(15, due.get(Calendar.DAY_OF_MONTH));

        // The delete button is on the edit screen, reached by the same My car, detail and toolbar
        // path as before.
        Activity deleting = SignedIn.click(SignedIn.clickText(SignedIn.click(dashboard, R.id.menuMyCarImageView), "Oil change"), R.id.toolbarRightIcon);
        // Delete asks for confirmation in a dialog fragment tagged "DeleteReminder"; its positive
        // button is clicked through the dialog's window.
        SignedIn.tap(deleting, R.id.reminderDelete);
        ((DialogFragment) ((FragmentActivity) deleting).getSupportFragmentManager().findFragmentByTag("DeleteReminder"))
                .getDialog().getWindow().getDecorView().findViewById(R.id.buttonPositive).performClick();
        // SignedIn.next gives the activity started after the confirmation, which must be "My car".
        assertEquals(VehicleHealthActivity.class, SignedIn.next(deleting).getClass());
        assertNull(reminders(vehicleId));   // the store's answer for a vehicle without reminders
    }

    // 99999999999 has eleven digits and exceeds int's maximum of 2,147,483,647; the check is only
    // that saving stays unavailable.
    @Test
    public void aMileageOfMoreDigitsThanTheAppCountsLeavesNothingToSave() throws Exception {
        SignedIn.registerWithFamilyCar();
        Activity made = SignedIn.click(SignedIn.click(SignedIn.logIn(), R.id.menuMyCarImageView), R.id.carHealthAdd);
        pickOilChange(made);
        mileage(made, "99999999999");
        assertFalse(made.findViewById(R.id.toolbarRightIcon).isEnabled());
    }

    @Test
    public void theReminderArrowPagesAfterADetailWasOpenedAndClosed() throws Exception {
        String vehicleId = SignedIn.registerWithFamilyCar();
        Activity dashboard = SignedIn.logIn();
        // Two reminders are saved in turn, with mileages "1" + "0000" = 10000 and "2" + "0000" =
        // 20000.
        for (int saved = 1; saved <= 2; saved++) {
            Activity made = SignedIn.click(SignedIn.click(dashboard, R.id.menuMyCarImageView), R.id.carHealthAdd);
            pickOilChange(made);
            mileage(made, saved + "0000");
            save(made);
            // The loop counter is copied into an effectively final local so the lambda can capture
            // it.
            int count = saved;
            // The null check is needed because the store returns null while a vehicle has no
            // reminders, which is the case on the first pass.
            SignedIn.settleUntil(() -> reminders(vehicleId) != null && reminders(vehicleId).size() == count);
        }
        // The tap only queues the start of "My car"; the test builds that activity itself from the
        // started intent so it holds a controller to drive its lifecycle.
        SignedIn.tap(dashboard, R.id.menuMyCarImageView);
        ActivityController<VehicleHealthActivity> myCar = Robolectric.buildActivity(VehicleHealthActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup();
        assertEquals(ReminderDetailActivity.class, SignedIn.clickText(myCar.get(), "Oil change").getClass());
        // My car goes through pause, stop, restart and resume, as it would when the detail screen
        // opened over it is closed.
        myCar.pause().stop().restart().resume();
        SignedIn.tap(myCar.get(), R.id.reminderNextArrow);
        // After one arrow tap, the pager must be at index 1, the second of the two reminders.
        assertEquals(1, ((ViewPager) myCar.get().findViewById(R.id.pagedRemindersViewPager)).getCurrentItem());
    }

    @Test
    public void remindersTheUserCannotEditStayOffMyCar() throws Exception {
        String vehicleId = SignedIn.registerWithFamilyCar();
        Activity dashboard = SignedIn.logIn();
        // The loop runs for 60000, 70000 and 80000; only the first reminder is built with true as
        // its last argument.
        for (int km = 60000; km <= 80000; km += 10000) {   // one reminder the user may edit and two not
            Reminder reminder = new Reminder(0, km, "", new HashMap<>(), km == 60000);
            // Blocking on the first emission makes each insert finish before the next one and
            // before "My car" opens.
            SDK.getComponent(ReminderComponent.class).provide().callReminderInsertOrUpdateToDb(reminder, vehicleId).toBlocking().first();
        }
        Activity myCar = SignedIn.click(dashboard, R.id.menuMyCarImageView);
        // The wait for the heading prefix makes sure the list has loaded before its full text is
        // checked; the texts serve as the failure message.
        SignedIn.shows(myCar, "Reminders (");
        assertTrue(SignedIn.texts(myCar), SignedIn.texts(myCar).contains("Reminders (1)"));
    }

    // Settling after setText lets the edit screen react to the new value, updating the hint and
    // the save icon's state.
    private static void mileage(Activity edit, String mileage) throws Exception {
        ((EditText) edit.findViewById(R.id.editMileage)).setText(mileage);
        SignedIn.settle();
    }

    /** Types "oil" into the service type search, picks "Oil change" from the list and confirms. */
    private static void pickOilChange(Activity edit) throws Exception {
        Activity search = SignedIn.click(edit, R.id.textAddService);
        assertEquals(ServiceTypesSearchActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.editServiceName)).setText("oil");
        RecyclerView list = search.findViewById(R.id.recycleServices);
        // Filtering after "oil" is typed may finish later, so settling repeats until the first row
        // reads "Oil change".
        SignedIn.settleUntil(() -> list.getChildCount() > 0
                && "Oil change".equals(((TextView) list.getChildAt(0).findViewById(R.id.textName)).getText().toString()));
        SignedIn.tap(search, list.getChildAt(0));
        SignedIn.tap(search, R.id.toolbarRightIcon);
        // Robolectric does not pass a finished activity's result back on its own, so the search
        // screen's result code and intent are handed to the edit screen here.
        shadowOf(edit).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        SignedIn.settle();
    }

    // Asserting the icon is enabled first makes a disabled save fail here, instead of later as a
    // reminder that never appears.
    private static void save(Activity edit) throws Exception {
        assertTrue(edit.findViewById(R.id.toolbarRightIcon).isEnabled());
        SignedIn.tap(edit, R.id.toolbarRightIcon);
    }

    // Blocks for the store's first answer for the vehicle, which is null when it has none.
    private static List<Reminder> reminders(String vehicleId) {
        return SDK.getComponent(ReminderComponent.class).provide().callReminders(vehicleId).toBlocking().first();
    }
}
