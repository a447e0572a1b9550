/*
 * Shared base of the app's screens. onCreate fills the injected SDK providers, so subclasses read
 * them only after super.onCreate. Each setContentView rebinds the views, sets up the toolbar and,
 * on screens that ask for it, the main menu. Between onResume and onPause a subscription turns
 * sync-failure events into the failure dialog screen. Subclasses choose toolbar behaviour with
 * class annotations and the title with getToolbarTitleRes. handleError and the bottom-menu and
 * debug-menu click handlers are shared by every screen.
 */
package de.velleren.connected;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.model.Event;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.model.webservice.ErrorCode;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import dagger.Lazy;

import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.mycar.overview.VehicleHealthActivity;
import de.velleren.connected.settings.SettingsActivity;
import de.velleren.connected.triplog.overview.TriplogOverviewActivity;
import de.velleren.connected.toolbar.MainToolbar;
import de.velleren.connected.toolbar.MainToolbar_ViewBinding;
import de.velleren.connected.toolbar.ToolbarMainMenu;
import de.velleren.connected.toolbar.ToolbarNoBackButton;
import de.velleren.connected.useraccount.exportdata.SyncFailureDialogActivity;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.AlertDialog;
import de.velleren.connected.utils.webservice.ErrorHandler;

import java.io.IOException;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base of the app's screens: injects the SDK providers (AppComponent through the application's
 * ComponentReflectionInjector), binds the views with ButterKnife when the content is set, sets the
 * Toolbar up as the support action bar, wires the bottom main menu on @ToolbarMainMenu screens and
 * hides the keyboard on a touch outside an input field on @HideKeyboardInterface screens.
 */
public class BaseActivity extends AppCompatActivity implements ActivityHandler {

    /**
     * Nullable because a layout may lack these views; the code here checks toolbar and
     * layoutDebugMenu for null before using them.
     */
    @Nullable protected Toolbar toolbar;
    @Nullable LinearLayout layoutDebugMenu;
    @Nullable Button btnDiaxDemo;
    @Nullable Button btnDiaxDemoSpeed;

    /**
     * Lazy, so the sync manager is only created on the first get().
     */
    @Inject public Lazy<SyncManager> syncManager;
    @Inject public DrivingProvider drivingProvider;
    @Inject public GarageProvider garageProvider;
    @Inject public LiveDongleProvider liveDongleProvider;
    @Inject public AccountProvider accountProvider;
    @Inject public DiaxSwitcher diaxSwitcher;
    @Inject public TripProvider tripProvider;
    @Inject public ManualVinStatusProvider manualVinStatusProvider;
    @Inject public ErrorProvider errorProvider;
    @Inject public MileageProvider mileageProvider;
    @Inject public EventBus eventBus;
    @Inject public GoogleTagManagerModule.TagTracker tracker;

    /**
     * Bindings of the content and of the main menu. Each one is released before the next bind and
     * again in onDestroy.
     */
    private Unbinder unbinder;
    private MainToolbar mainToolbar;
    private Unbinder mainToolbarUnbinder;
    /**
     * Set only between onResume and onPause.
     */
    private Subscription syncFailures;

    /** The string resource of the toolbar title; 0 leaves the toolbar without a title. */
    protected int getToolbarTitleRes() {
        return 0;
    }

    /**
     * Tells the user what went wrong: the message of a server error code, else that the server or
     * the network could not be reached.
     */
    @Override
    public boolean handleError(Throwable throwable) {
        // Fallback for any throwable that is neither a known error code nor an I/O failure.
        int message = R.string.server_error;
        if (throwable instanceof ErrorCode) {
            int known = ErrorHandler.getMessageId((ErrorCode) throwable);
            // -1 marks an error code without its own message; such a code keeps the generic server
            // error.
            if (known != -1) {
                message = known;
            }
        } else if (throwable instanceof IOException) {
            message = R.string.server_not_responding;
        }
        // A finishing screen shows no dialog and returns false, so the caller learns that the
        // error was not shown.
        if (isFinishing()) {
            return false;
        }
        // Errors of the dialog's result are only logged.
        AlertDialog.createWithTitle(null, getString(message), getString(R.string.dialog_ok))
                .showForResult(getSupportFragmentManager(), "error_dialog").subscribe(SafeObserver.e("error dialog"));
        return true;
    }

    @Override
    public Resources getHostResources() {
        return getResources();
    }

    @Override
    public BaseActivity getHostActivity() {
        return this;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the application has no injector, every @Inject field stays null.
        ConnectedApplication application = ConnectedApplication.getInstance(this);
        if (application.componentReflectionInjector != null) {
            application.componentReflectionInjector.inject(this);
        }
    }

    /** While a screen is shown, a failed synchronisation the SDK reports is offered again in the sync-failure dialog. */
    @Override
    protected void onResume() {
        super.onResume();
        // Each event is switched to the main thread and then starts the failure dialog screen once
        // more.
        syncFailures = eventBus.ofType(Event.SYNC_FAILURE).observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.d("sync failure event", event -> startActivity(new Intent(this, SyncFailureDialogActivity.class))));
    }

    @Override
    protected void onPause() {
        // Ends the subscription made in onResume, so events that arrive while paused start no
        // dialog. onResume always runs before onPause, so the field is set here.
        syncFailures.unsubscribe();
        super.onPause();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after super.setContentView finds the new views. The decor view is the root used
        // for the main-menu binding.
        bindContent(getWindow().getDecorView());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindContent(getWindow().getDecorView());
    }

    private void bindContent(View root) {
        // A second setContentView releases the earlier bindings instead of leaving them bound to
        // the old views.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this);
        if (toolbar != null) {
            setupToolbar(toolbar);
        }
        // Only screens marked @ToolbarMainMenu get a MainToolbar, which binds its own clicks
        // against the root view. A new MainToolbar is made on each content change.
        if (getClass().isAnnotationPresent(ToolbarMainMenu.class)) {
            if (mainToolbarUnbinder != null) {
                mainToolbarUnbinder.unbind();
            }
            mainToolbar = new MainToolbar(this, garageProvider);
            mainToolbarUnbinder = new MainToolbar_ViewBinding(mainToolbar, root);
        }
    }

    /**
     * Sets the toolbar as the support action bar with the screen's title; screens other than the
     * main menu ones and those marked @ToolbarNoBackButton get an up arrow that acts as back.
     */
    protected void setupToolbar(Toolbar toolbar) {
        int titleRes = getToolbarTitleRes();
        // When the screen gives no title resource, the title is an empty string, not the activity
        // label.
        setTitle(titleRes != 0 ? getString(titleRes) : "");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Example: a @ToolbarMainMenu screen gets no up arrow even without @ToolbarNoBackButton. A
        // screen with neither annotation gets an arrow that calls onBackPressed.
        boolean back = !getClass().isAnnotationPresent(ToolbarNoBackButton.class)
                && !getClass().isAnnotationPresent(ToolbarMainMenu.class);
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(back);
        }
        if (back) {
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set after super has finished the screen, which is when
        // overridePendingTransition takes effect.
        applyBackTransition();
    }

    /** The animation of leaving this screen backwards. */
    protected void applyBackTransition() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the start of a touch is checked, so this runs once per gesture, and only on
        // @HideKeyboardInterface screens.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && getClass().isAnnotationPresent(HideKeyboardInterface.class)) {
            View focused = getCurrentFocus();
            if (focused instanceof EditText) {
                Rect bounds = new Rect();
                focused.getGlobalVisibleRect(bounds);
                // A touch outside the focused field's visible rectangle drops its focus and hides
                // the keyboard. A touch inside it leaves both alone.
                if (!bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                    focused.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                    }
                }
            }
        }
        // The touch is always passed on, so the tapped view still receives it after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Both bindings are released and set to null before super.onDestroy.
        if (mainToolbarUnbinder != null) {
            mainToolbarUnbinder.unbind();
            mainToolbarUnbinder = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    // Bottom main menu, for layouts that hold it (on @ToolbarMainMenu screens MainToolbar takes
    // these clicks over).
    void menuDashboardClick() {
        openMainScreen(DashboardActivity.class);
    }

    void menuMyCarClick() {
        openMainScreen(VehicleHealthActivity.class);
    }

    void menuMyTripsClick() {
        openMainScreen(TriplogOverviewActivity.class);
    }

    void menuMoreClick() {
        openMainScreen(SettingsActivity.class);
    }

    private void openMainScreen(Class<?> screen) {
        // Tapping the menu item of the screen already shown does nothing. REORDER_TO_FRONT brings
        // a running instance of the target forward instead of stacking a new one.
        if (getClass() != screen) {
            ActivityCompat.startActivity(this, new Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
                    TransitionAnimation.noAnimationOptions(this).toBundle());
        }
    }

    // Debug menu, for layouts that hold it.
    void clickShowMenu() {
        if (layoutDebugMenu != null) {
            // Toggles the menu between shown and gone; on layouts without the debug menu the click
            // does nothing.
            layoutDebugMenu.setVisibility(layoutDebugMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The two debug demo buttons switch DiaxSwitcher on and off respectively.
     */
    void clickDiax() {
        diaxSwitcher.turnOn();
    }

    void clickDiaxDemoSpeed() {
        diaxSwitcher.turnOff();
    }

    void click_dash() {
        // Unlike openMainScreen, this uses the default transition and starts the dashboard even
        // when it is the current screen.
        startActivity(new Intent(this, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    /**
     * These three debug entries only toggle the debug menu.
     */
    void scalpel() {
        clickShowMenu();
    }

    void clickLogs() {
        clickShowMenu();
    }

    void clickBackupPrefs() {
        clickShowMenu();
    }
}
