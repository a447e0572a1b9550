/*
 * Drives the app's account screens end to end under Robolectric by tapping views, settling, and
 * moving to each started screen through the SignedIn helpers, while BackendServer supplies the
 * links it mails and SignedIn.call reads the stored account. Each test begins from app start or a
 * fresh registration and walks forms, dialogs and mailed links in the order a user would. The
 * private helpers share that work: type and submit fill forms, logIn drains pending starts before
 * signing in, open resolves a link through the package manager, and dialog, title and confirm find
 * and answer the BaseDialog tagged "dialog_fragment". Pending starts are a shared queue, so
 * forgetStarts must run before any step whose next started screen is read.
 */
package de.velleren.connected.useraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import backend.BackendServer;

import com.bosch.CDLSDK.internal.EventBusWriter;
import com.bosch.CDLSDK.model.Event;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.login.ActivationActivity;
import de.velleren.connected.login.ChangeForgottenPasswordActivity;
import de.velleren.connected.login.PasswordChangeActivity;
import de.velleren.connected.login.RegisterThanksActivity;
import de.velleren.connected.login.login.LoginActivity;
import de.velleren.connected.setup.DongleUsageActivity;
import de.velleren.connected.splashscreen.AppStartTest;
import de.velleren.connected.splashscreen.AppUnderTest;
import de.velleren.connected.splashscreen.SplashScreenActivity;
import de.velleren.connected.useraccount.deleteaccount.AccountDeletedActivity;
import de.velleren.connected.useraccount.exportdata.ExportUserDataActivity;
import de.velleren.connected.useraccount.exportdata.SyncFailureDialogActivity;
import de.velleren.connected.utils.dialog.BaseDialog;

/**
 * The account jobs against the backend stand-in, from the app's screens: sign-up, activation and
 * password reset through the links the backend mails (opened as Android opens them); then a
 * signed-in user's firmware check in the settings, privacy switch, name, e-mail (with its
 * confirmation link), password and newsletter changes, the data export with its sync-failure
 * dialog, logout, and account deletion. Each form is first given one harmless mistake that it
 * refuses; password fields show dots.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class},
        instrumentedPackages = "net.hockeyapp.android")
public class AccountJourneyTest {
    // Address of the account created in the first test; BackendServer.lastLink looks up the links
    // mailed to it.
    private static final String MAIL = "new.driver@connected.test";

    // Wraps every test method; the app and backend state the tests start from comes from
    // AppUnderTest.
    @Rule
    public final TestRule app = AppUnderTest.app();

    @Test
    public void signUpAndPasswordResetRunThroughTheMailedLinks() throws Exception {
        Activity tenants = AppStartTest.start();
        SignedIn.tap(tenants, ((RecyclerView) tenants.findViewById(R.id.activity_choose_tenant_recycler_view)).getChildAt(0));
        // Picking the first tenant starts a screen; the test waits until that start is queued,
        // consumes it, and builds the login screen directly instead.
        SignedIn.settleUntil(() -> shadowOf(tenants).getNextStartedActivity() != null);   // the first-run pages, not followed
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity register = SignedIn.click(login, R.id.registerTextView);
        type(register, R.id.emailEditText, MAIL);
        type(register, R.id.passwordEditText, "First-Pass-123");
        // The retyped password differs in its last digit, so this first attempt must be refused;
        // the null link checked below proves no mail went out.
        type(register, R.id.passwordRetypeEditText, "First-Pass-124");
        dots(register, R.id.passwordEditText, R.id.passwordRetypeEditText);
        ((CheckBox) register.findViewById(R.id.termsCheckBox)).setChecked(true);
        SignedIn.tap(register, R.id.registerButton);
        SignedIn.settle();
        assertNull(BackendServer.lastLink(MAIL));
        // Matching the retype makes the same form succeed and open the thanks screen.
        type(register, R.id.passwordRetypeEditText, "First-Pass-123");
        assertEquals(RegisterThanksActivity.class, SignedIn.click(register, R.id.registerButton).getClass());

        Activity activation = open(BackendServer.lastLink(MAIL));
        assertEquals(ActivationActivity.class, activation.getClass());
        confirm(activation);
        // Confirming the activation dialog moves on to the login screen, which is reused for the
        // following steps.
        login = (LoginActivity) SignedIn.next(activation);
        // A new account's first login lands on the dongle usage screen.
        assertEquals(DongleUsageActivity.class, logIn(login, MAIL, "First-Pass-123").getClass());

        Activity forgotten = SignedIn.click(login, R.id.forgottenPasswordTextView);
        // An address with no account: the test waits until the inline mail error becomes visible
        // instead of a dialog.
        type(forgotten, R.id.forgottenPasswordEditText, "someone.else@connected.test");
        SignedIn.tap(forgotten, R.id.forgottenPasswordButton);
        SignedIn.settle();
        SignedIn.settleUntil(() -> forgotten.findViewById(R.id.errorMailTextView).getVisibility() == View.VISIBLE);
        type(forgotten, R.id.forgottenPasswordEditText, MAIL);
        SignedIn.tap(forgotten, R.id.forgottenPasswordButton);
        SignedIn.settle();
        confirm(forgotten);
        // Confirming the sent-mail dialog closes the forgotten-password screen.
        assertTrue(forgotten.isFinishing());

        // The reset mail is now the last link for MAIL, so open lands on the reset screen rather
        // than activation.
        Activity reset = open(BackendServer.lastLink(MAIL));
        assertEquals(ChangeForgottenPasswordActivity.class, reset.getClass());
        type(reset, R.id.changePasswordNew_forgotten, "Second-Pass-456");
        type(reset, R.id.changePasswordRepeat_forgotten, "Second-Pass-456");
        dots(reset, R.id.changePasswordNew_forgotten, R.id.changePasswordRepeat_forgotten);
        SignedIn.tap(reset, R.id.save_forgotten_password_button);
        SignedIn.settle();
        confirm(reset);
        login = (LoginActivity) SignedIn.next(reset);
        // The old password is refused: logIn returns null because no screen was started.
        assertNull(logIn(login, MAIL, "First-Pass-123"));
        assertEquals(DongleUsageActivity.class, logIn(login, MAIL, "Second-Pass-456").getClass());
    }

    @Test
    public void signedInUserChangesTheAccountExportsLogsOutAndDeletesIt() throws Exception {
        // Registers a user with one car, then logs in and opens the settings menu.
        SignedIn.registerWithFamilyCar();
        Activity settings = SignedIn.click(SignedIn.logIn(), R.id.menuMoreImageView);

        FragmentActivity appSettings = (FragmentActivity) SignedIn.click(settings, R.id.settingsView);
        SignedIn.tap(appSettings, R.id.appSettingsFirmwareUpdate); // no dongle: no firmware for it
        // With no dongle the firmware check answers with the dialog fragment tagged
        // "noFirmwareAvailable".
        assertNotNull(appSettings.getSupportFragmentManager().findFragmentByTag("noFirmwareAvailable"));
        Activity privacy = SignedIn.click(appSettings, R.id.appSettingsPrivacyByDesign);
        RecyclerView rows = privacy.findViewById(R.id.privacy_by_design_recycler_view);
        SignedIn.tap(privacy, rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.appSettingsSwitch)); // live screen
        // Waiting on both the adapter count and the laid-out child count makes sure the list is
        // redrawn before the next tap reads position 2 again; 5 rows after the switch turns off, 8
        // after it turns back on.
        for (int count : new int[] {5, 8}) { // trips off and on: their three rows leave the list and come back shown
            SignedIn.tap(privacy, rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.appSettingsSwitch));
            SignedIn.settleUntil(() -> rows.getAdapter().getItemCount() == count && rows.getChildCount() == count);
        }
        SignedIn.shows(privacy, "Store start and end locations", "Store route", "Store maximum speed");
        privacy.onBackPressed();
        // onBackPressed only starts finishing; the wait covers the asynchronous part.
        SignedIn.settleUntil(privacy::isFinishing);

        Activity account = SignedIn.click(settings, R.id.accountView);
        Activity name = SignedIn.click(account, R.id.userAccountUserNameChange);
        // A blank name is refused, so submit returns false and the screen stays open with its
        // error shown.
        assertFalse(submit(name, R.id.changeUsername, " ", R.id.changeUsernameOk));
        assertEquals(View.VISIBLE, name.findViewById(R.id.changeUsernameError).getVisibility());
        assertTrue(submit(name, R.id.changeUsername, "Driver Two", R.id.changeUsernameOk));

        Activity email = SignedIn.click(account, R.id.userAccountEmailChange);
        // An address without a domain is refused the same way.
        assertFalse(submit(email, R.id.changeEmail, "moved@", R.id.changeEmailOk));
        assertTrue(submit(email, R.id.changeEmail, "moved@connected.test", R.id.changeEmailOk));
        // The change mails a confirmation link to the new address; it opens the account screen,
        // whose dialog must be confirmed before the new address is shown.
        Activity confirmed = open(BackendServer.lastLink("moved@connected.test"));
        assertEquals(UserAccountActivity.class, confirmed.getClass());
        confirm(confirmed);
        SignedIn.shows(confirmed, "moved@connected.test");

        SignedIn.tap(account, R.id.userAccountPasswordChange);
        // Tapping and then taking the next start, instead of SignedIn.click, leaves the account
        // screen as the one the later taps go to.
        Activity password = SignedIn.next(account);
        dots(password, R.id.changePasswordNew, R.id.changePasswordRepeat);
        // The repeat is typed first and differs from the new password in its last digit, so the OK
        // button stays disabled until the repeat is corrected below.
        type(password, R.id.changePasswordRepeat, "Third-Pass-780");
        type(password, R.id.changePasswordNew, "Third-Pass-789");
        assertFalse(password.findViewById(R.id.changePasswordOk).isEnabled());
        assertTrue(submit(password, R.id.changePasswordRepeat, "Third-Pass-789", R.id.changePasswordOk));

        SignedIn.tap(account, R.id.newsLetterSwitch);
        // The newsletter switch saves asynchronously, so the stored account is polled until the
        // subscription reads true.
        SignedIn.settleUntil(() -> SignedIn.call("GET", "v3/cdl/currentAccount", null, null).get("newsletterSubscription").getAsBoolean());
        JsonObject stored = SignedIn.call("GET", "v3/cdl/currentAccount", null, null);
        assertEquals("Driver Two", stored.get("surname").getAsString());
        assertEquals("moved@connected.test", stored.get("mail").getAsString());
        assertTrue(stored.get("newsletterSubscription").getAsBoolean());
        // Reads the stored account once more to check every change above reached the backend.
        assertFalse(stored.getAsJsonObject("lifeviewConfiguration").get("allowed").getAsBoolean());

        Activity export = SignedIn.click(account, R.id.userExportPersonalData);
        SignedIn.tap(export, R.id.userExportPersonalDataButton);
        SignedIn.settle();
        confirm(export);
        // Confirming the export question replaces it with the export-started dialog; the wait
        // matches on that title.
        SignedIn.settleUntil(() -> dialog(export) != null && dialog(export).getView() != null
                && export.getString(R.string.export_user_data_started_title).equals(title(export)));
        // the SDK reports a failed synchronisation; the dialog's "try again" syncs with the backend again
        String van = SignedIn.vehicle("Work Van", "B-WV 200", 1);
        // Reaches the sync manager's private event bus by reflection and pushes SYNC_FAILURE on
        // its subject, the way a failed synchronisation is reported to the app.
        EventBusWriter events = ReflectionHelpers.getField(((BaseActivity) export).syncManager.get(), "eventBusWriter");
        events.subject.onNext(Event.SYNC_FAILURE);
        SignedIn.settle();
        Activity syncFailed = SignedIn.next(export);
        assertEquals(SyncFailureDialogActivity.class, syncFailed.getClass());
        confirm(syncFailed);
        // Drops the further dialog starts so that logIn and next below read only starts made after
        // this point.
        forgetStarts(); // every screen still resumed here offered the dialog
        SignedIn.settleUntil(() -> ((BaseActivity) export).garageProvider.getGarageVehicleSimple(van) != null);

        SignedIn.tap(account, R.id.userAccountLogout);
        SignedIn.settle();
        confirm(account);
        assertEquals(LoginActivity.class, SignedIn.next(account).getClass());
        // A fresh splash screen after logout goes straight to the login screen.
        Activity start = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        SignedIn.settle();
        LoginActivity login = (LoginActivity) SignedIn.next(start);
        // The original address no longer works after the mail change, even with the current
        // password.
        assertNull(logIn(login, SignedIn.MAIL, "Third-Pass-789"));
        // Logs in with the new address and the newest password and opens the settings menu again.
        settings = SignedIn.click(logIn(login, "moved@connected.test", "Third-Pass-789"), R.id.menuMoreImageView);

        account = SignedIn.click(settings, R.id.accountView);
        SignedIn.tap(account, R.id.userDeleteAccount);
        Activity delete = SignedIn.next(account);
        SignedIn.tap(delete, R.id.deleteUserAccountButton);
        SignedIn.settle();
        confirm(delete);
        Activity deleted = SignedIn.next(delete);
        assertEquals(AccountDeletedActivity.class, deleted.getClass());
        login = (LoginActivity) SignedIn.click(deleted, R.id.accountDeletedLogoutButton);
        // After deletion the login is refused and the error dialog fragment tagged "error_dialog"
        // is shown.
        assertNull(logIn(login, "moved@connected.test", "Third-Pass-789"));
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("error_dialog"));
    }

    @Test
    public void exportQuestionKeepsItsTextsAndCancelsAfterTheScreenTurns() throws Exception {
        SignedIn.registerWithFamilyCar();
        Activity account = SignedIn.click(SignedIn.click(SignedIn.logIn(), R.id.menuMoreImageView), R.id.accountView);
        SignedIn.tap(account, R.id.userExportPersonalData);
        // Builds the export screen under a controller from the intent the account screen started,
        // so the test can recreate it later.
        ActivityController<ExportUserDataActivity> export = Robolectric.buildActivity(ExportUserDataActivity.class,
                shadowOf(account).getNextStartedActivity()).setup();
        SignedIn.tap(export.get(), R.id.userExportPersonalDataButton);
        SignedIn.settleUntil(() -> dialog(export.get()) != null && dialog(export.get()).getView() != null);
        export.recreate(); // the phone turned while the question is shown
        // recreate builds a new activity whose dialog fragment is restored asynchronously, so the
        // wait runs again before reading its title.
        SignedIn.settleUntil(() -> dialog(export.get()) != null && dialog(export.get()).getView() != null);
        assertEquals(export.get().getString(R.string.export_user_data_sync_and_export_title), title(export.get()));
        // The negative button removes the dialog, so the lookup by tag returns null.
        dialog(export.get()).buttonNegative.performClick();
        SignedIn.settle();
        assertNull(dialog(export.get()));
    }

    @Test
    public void passwordChangeLinkKeepsItsAnswerWhenTheScreenTurns() throws Exception {
        SignedIn.register();
        // Asks for a password change straight through the backend, which mails a link for the
        // user's address.
        SignedIn.call("POST", "v3/cdl/changePassword", "{\"password\":\"Fourth-Pass-012\"}", null); // asked for on another device
        // Same resolution as open, but the linked activity is kept so the password-change screen
        // it starts can be built under a controller.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(BackendServer.lastLink(SignedIn.MAIL))).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        link.setClassName(found.activityInfo.packageName, found.activityInfo.name);
        Activity linked = Robolectric.buildActivity(Class.forName(found.activityInfo.name).asSubclass(Activity.class), link).setup().get();
        SignedIn.settle();
        ActivityController<PasswordChangeActivity> change = Robolectric.buildActivity(PasswordChangeActivity.class,
                shadowOf(linked).getNextStartedActivity()).setup();
        String changed = change.get().getString(R.string.password_has_been_changed_title);
        SignedIn.settleUntil(() -> dialog(change.get()) != null && dialog(change.get()).getView() != null);
        assertEquals(changed, title(change.get()));
        change.recreate(); // the phone turned while the answer is shown
        SignedIn.settle();
        // After recreation exactly one BaseDialog exists, so the restored answer is not shown a
        // second time.
        assertEquals(1, change.get().getSupportFragmentManager().getFragments().stream().filter(BaseDialog.class::isInstance).count());
        assertEquals(changed, title(change.get()));
        confirm(change.get());
        // Confirming the answer leads to the login screen.
        assertEquals(LoginActivity.class, SignedIn.next(change.get()).getClass());
    }

    /** The password fields show dots for what is typed. */
    private static void dots(Activity on, int... fields) {
        // Each field must use the password transformation, so its text is drawn as dots.
        for (int id : fields) {
            assertTrue(((EditText) on.findViewById(id)).getTransformationMethod() instanceof PasswordTransformationMethod);
        }
    }

    // Sets the text directly, without key events.
    private static void type(Activity on, int id, String text) {
        ((EditText) on.findViewById(id)).setText(text);
    }

    /** Types into a form, taps its button; whether the form was taken (the screen closes). */
    private static boolean submit(Activity on, int field, String text, int button) throws Exception {
        // SignedIn.answered waits for the reply; a form that was taken has called finish by then,
        // which isFinishing reports.
        type(on, field, text);
        SignedIn.tap(on, button);
        SignedIn.answered(on);
        return on.isFinishing();
    }

    /** Logs in on the login screen; the screen it opens, or null if it stays. */
    private static Activity logIn(LoginActivity login, String mail, String password) throws Exception {
        // Pending starts from earlier steps are dropped first, so any start seen below comes from
        // this login.
        forgetStarts();
        type(login, R.id.emailEditText, mail);
        type(login, R.id.passwordEditText, password);
        SignedIn.tap(login, R.id.signInButton);
        SignedIn.answered(login);
        // peekNextStartedActivity leaves the start queued, so SignedIn.next can still take it.
        return shadowOf(login).peekNextStartedActivity() == null ? null : SignedIn.next(login);
    }

    /** Drops the screen starts not followed. */
    private static void forgetStarts() {
        // Each call removes one pending start; the loop ends when none is left.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // not followed
        }
    }

    /** Opens a mailed link as Android does: the activity the link resolves to, then the screen that one opens. */
    private static Activity open(String link) throws Exception {
        // The browsable category matches the intent filters links are delivered through.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // The link is the failure message, so an unresolved link shows which one.
        assertNotNull(link, found);
        // Making the intent explicit lets the built activity receive the same component the
        // package manager chose.
        intent.setClassName(found.activityInfo.packageName, found.activityInfo.name);
        Activity linked = Robolectric.buildActivity(Class.forName(found.activityInfo.name).asSubclass(Activity.class), intent)
                .setup().get();
        SignedIn.settle();
        return SignedIn.next(linked);
    }

    private static BaseDialog dialog(Activity on) {
        // Null while no dialog is shown under that tag.
        return (BaseDialog) ((FragmentActivity) on).getSupportFragmentManager().findFragmentByTag("dialog_fragment");
    }

    private static String title(Activity on) {
        // Needs the dialog and its view to exist; callers wait for both first.
        return ((android.widget.TextView) dialog(on).getView().findViewById(R.id.titleDialog)).getText().toString();
    }

    /** Presses the positive button of the dialog the screen shows. */
    private static void confirm(Activity on) throws Exception {
        // The dialog's view is created after the fragment is added, so both are waited for before
        // the click.
        SignedIn.settleUntil(() -> dialog(on) != null && dialog(on).getView() != null);
        dialog(on).buttonPositive.performClick();
        SignedIn.settle();
    }
}
