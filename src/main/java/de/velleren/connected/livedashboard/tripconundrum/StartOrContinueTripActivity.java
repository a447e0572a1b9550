/*
 * Android screen that asks the user whether to continue the previous trip or start a new one, with
 * a countdown that continues the old trip automatically. onCreate reads the intent extras and gets
 * a presenter from the application's Dagger graph. Unless the presenter says to skip, it then
 * shows the layout and starts the countdown. Button clicks, back and destruction are forwarded to
 * the presenter, which calls back through StartOrContinueViewContract to update the timer text or
 * navigate away.
 */
package de.velleren.connected.livedashboard.tripconundrum;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.tools.PermissionsChecker;
import com.bosch.CDLSDK.tools.Utils;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.ConnectedApplication;
import de.velleren.connected.R;
import de.velleren.connected.livedashboard.LiveHealthCheckActivity;
import de.velleren.connected.toolbar.ToolbarNoBackButton;
import de.velleren.connected.utils.TransitionAnimation;

import javax.inject.Inject;

import timber.log.Timber;

@ToolbarNoBackButton
public final class StartOrContinueTripActivity extends BaseActivity implements
        StartOrContinueViewContract {
    @Inject
    AccountProvider mAccountProvider;
    @Inject
    ErrorProvider errorProvider;
    private StartOrContinuePresenter presenter;
    @Inject
    LiveDongleProvider mLiveDongleProvider;
    @BindView(R.id.timerTextView)
    TextView mTimerTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Timber.tag("AUTO_CONT").i("Activity created");

        // When the extra is missing, the flag defaults to true, so the dongle-based presenter is
        // chosen.
        boolean connectedViaDiax = getIntent().getBooleanExtra("isTripBasedOnDiaxDongle", true);
        presenter = ((ConnectedApplication) getApplicationContext())
                .appComponent
                .component(new StartOrContinueComponent.PresenterModule(this, connectedViaDiax))
                .getPresenter();

        boolean isManual = getIntent().getBooleanExtra("show", false);
        // Skipping returns before the permission check, the layout and the countdown, so the
        // screen shows no content of its own.
        if (presenter.shouldSkipCountdown(isManual)) {
            Timber.tag("AUTO_CONT").i("Skipping countdown");
            return;
        }

        PermissionsChecker.resolveLocationPermissionState(this, 209);

        if (Utils.hasLollipop()) {
            getWindow().setStatusBarColor(0xFF00263B);
        }

        setContentView(R.layout.activity_continue_start_trip);

        // A missing counter extra gives 0, so the full 30 seconds are counted down.
        presenter.startCountdown(getIntent().getIntExtra("counter", 0));
    }

    @OnClick(R.id.buttonContinueOldTrip)
    void continueTripClick() {
        Timber.tag("AUTO_CONT").i("continueTripClick");
        presenter.continueTripAndFinish();
    }

    @OnClick(R.id.buttonStartNewTrip)
    void startNewTripClick() {
        Timber.tag("AUTO_CONT").i("startNewTripClick");
        presenter.startTripAndFinish();
    }

    /**
     * The toolbar icon does the same as the continue button: it continues the old trip and leaves
     * the screen.
     */
    @OnClick(R.id.toolbarRightIcon)
    void cancelClick() {
        Timber.tag("AUTO_CONT").i("cancelClick");
        presenter.continueTripAndFinish();
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.title_activity_start_or_continue;
    }

    @Override
    public void onBackPressed() {
        Timber.tag("AUTO_CONT").i("onBackPressed");
        // With the no-dongle presenter, this continues the trip without navigating and cancels the
        // timer. super then finishes the activity, and close in onDestroy does not continue the
        // trip again.
        presenter.continueTrip();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        Timber.tag("AUTO_CONT").i("onDestroy");
        // Lets the presenter release its timer; the no-dongle presenter also continues the old
        // trip here if the countdown was still running.
        presenter.close();
        super.onDestroy();
    }

    @Override
    public void openHealthCheck() {
        ActivityCompat.startActivity(this,
                new Intent(this, LiveHealthCheckActivity.class),
                TransitionAnimation.slideUpOptions(this).toBundle());

        finish();
    }

    @Override
    public void showCountdown(int remainingTime) {
        Resources resources = getResources();
        SpannableString str = new SpannableString(remainingTime + " " + resources.getString(
                R.string.seconds));
        // Bolds the first two characters: for 12 that is "12", and for 5 it is "5" plus the
        // following space.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTimerTextView.setText(str);
    }

    @Override
    public void navigateTo(Class<?> followUpActivity) {
        Timber.tag("AUTO_CONT").i("Starting countdown, followUpActivity: %s",
                followUpActivity.getSimpleName());
        ActivityCompat.startActivity(this,
                new Intent(this, followUpActivity),
                TransitionAnimation.slideOptions(this).toBundle());
        // Finishing removes this screen from the back stack, so pressing back on the next screen
        // does not return to the choice.
        finish();
    }

    @Override
    public void dismiss() {
        finish();
    }
}
