/*
 * Runs an animated health check of the connected vehicle, then either returns to a dashboard or
 * stays on a summary of the errors found. In onStart it waits for the first connected-vehicle
 * event, looks the vehicle up by VIN, loads its picture, fetches its current errors and sorts each
 * code into one of four systems in systemHealthy. When that list arrives, a main-looper Handler
 * runs updateRunnable, which starts the progress animation and, if nothing failed, leaves after a
 * countdown. With the SHOW_ONLY_ERROR extra the error view is shown at once instead. Separate
 * trip-state and engine-state subscriptions send the user back to the dashboard when the trip ends
 * or the engine stops; onStop drops all three subscriptions and onDestroy removes pending Handler
 * callbacks.
 */
package de.velleren.connected.livedashboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.dongle.EngineManager;
import com.bosch.CDLSDK.model.carhealth.Error;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.trip.TripMode;
import com.bosch.CDLSDK.model.trip.TripState;
import com.bosch.CDLSDK.tools.PermissionsChecker;
import com.bosch.CDLSDK.tools.Utils;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.mycar.error.ErrorDetailActivity;
import de.velleren.connected.mycar.overview.VehicleHealthActivity;
import de.velleren.connected.toolbar.ToolbarNoBackButton;
import de.velleren.connected.utils.CircularBitmap;
import de.velleren.connected.utils.TransitionAnimation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * A screen with no toolbar back button that shows each of four systems as checking, OK or error,
 * plus one overall result layout. systemHealthy and errors are written by the error-list
 * subscriber and read by the countdown runnable, the animation and the details click, all on the
 * main thread.
 */
@ToolbarNoBackButton
public class LiveHealthCheckActivity extends BaseActivity {


    @BindView(R.id.activity_live_health_check_image_vehicle) ImageView mVehicleImage;
    @BindView(R.id.activity_live_health_check_progress_bar) ProgressBar mProgressBar;
    @BindView(R.id.activity_live_health_check_ok_text) TextView mOkTextView;
    @BindView(R.id.activity_live_health_check_system_check_layout) LinearLayout mSystemCheckLayout;
    @BindView(R.id.activity_live_health_check_system_check_ok_layout) LinearLayout mSystemCheckOkLayout;
    @BindView(R.id.activity_live_health_check_system_check_error_layout) LinearLayout mSystemCheckErrorLayout;
    @BindView(R.id.activity_live_health_check_error_icon) ImageView mErrorImageView;
    @BindView(R.id.activity_live_health_check_error_text) TextView tvErrorMessage;

    @BindView(R.id.activity_health_check_system_powertrain_image) ImageView mPowertrainImageView;
    @BindView(R.id.activity_health_check_system_powertrain_text) TextView mPowertrainTextView;

    @BindView(R.id.activity_health_check_system_chassis_image) ImageView mChassisImageView;
    @BindView(R.id.activity_health_check_system_chassis_text) TextView mChassisTextView;

    @BindView(R.id.activity_health_check_system_body_image) ImageView mBodyImageView;
    @BindView(R.id.activity_health_check_system_body_text) TextView mBodyTextView;

    @BindView(R.id.activity_health_check_system_electricity_image) ImageView mElectricityImageView;
    @BindView(R.id.activity_health_check_system_electricity_text) TextView mElectricityTextView;


    @Inject LiveDongleProvider dongleLiveDataProvider;
    @Inject GarageProvider garageVehicleProvider;
    @Inject TripProvider mTripProvider;
    @Inject ErrorProvider errorProvider;
    @Inject AccountProvider mAccountProvider;
    /**
     * Held so onStop can release them; each is set to null once unsubscribed, so a later onStart
     * subscribes again.
     */
    private Subscription tripStateSubscription;
    private Subscription engineStateSubscription;

    private Subscription vehicleConnectionSubscription;
    /**
     * Stays null until the error list arrives in the normal (not SHOW_ONLY_ERROR) path, so every
     * use is guarded by a null check.
     */
    Handler handler;
    /**
     * Entries start true and are only ever set to false by the error classification; nothing sets
     * them back to true.
     */
    boolean[] systemHealthy = {true, true, true, true}; //0=Powertrain, 1=Chassis, 2=Body, 3=Electricity
    /**
     * The last list delivered by the error query; null until then, which onDetailsClick treats as
     * having no result.
     */
    List<Error> errors;

    /**
     * One instance per activity, so its countdown state is kept across every repost.
     */
    Runnable updateRunnable = new Runnable() {

        // Counts down once per second after the animation starts, and is changed to -1000 as an
        // exit marker.
        private int countdown = 4;

        @Override
        public void run() {
            if (handler == null) {
                return;
            }
            // The first run starts the progress animation, OK only if all four systems are
            // healthy; the countdown then ticks alongside it.
            if (countdown == 4) {

                if (systemHealthy[0] && systemHealthy[1] && systemHealthy[2] && systemHealthy[3]) {

                    startHealthAnimation(HealthType.OK);
                } else {

                    startHealthAnimation(HealthType.ERROR);
                }
            }
            // -1000 marks that everything was healthy and the screen should be left now
            if (countdown == -1000) {
                runOnUiThread(() -> {
                    navigateToDashboard();
                    finish();
                });
                return;
            }

            // Trace: runs at 0s (4→3), 1s (3→2), 2s (2→1) and 3s (1→0); at 4s the countdown is 0.
            // If all systems are healthy, the marker is set and the exit run comes at 7s. With any
            // error nothing is reposted and the screen stays.
            if (countdown > 0) {
                countdown--;
                handler.postDelayed(this, 1000);
            } else if (countdown == 0) {
                if (systemHealthy[0] && systemHealthy[1] && systemHealthy[2] && systemHealthy[3]) {
                    countdown = -1000;
                    handler.postDelayed(this, 3000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Manual trip mode skips the check entirely and leaves before any layout is set.
        if (mTripProvider.getCurrentTripMode() == TripMode.MANUAL) {
            navigateToDashboard();
            finish();
            return;
        }

        // Asks about the location permission under request code 209.
        PermissionsChecker.resolveLocationPermissionState(this, 209);
        // Keeps the display awake while the check runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Utils.hasLollipop()) {
            getWindow().setStatusBarColor(0xFF00263B);
        }
        setContentView(R.layout.activity_live_health_check);

        TextView textView = mOkTextView;
        SpannableStringBuilder ssb = new SpannableStringBuilder(textView.getText());
        try {
            // Bolds from the last space to the end of the text, so in "All systems OK" the span
            // covers " OK". With no space, lastIndexOf is -1, the start becomes 0 and the whole
            // text is bold. A span failure is only logged and the text is set unstyled.
            ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    textView.getText().toString().lastIndexOf(" ") >= 0 ? textView.getText().toString().lastIndexOf(" ") : 0, textView.getText().length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (final Exception e) {
            Timber.e(e, "setLastBold error span", new Object[0]);
        }
        textView.setText(ssb);


        // Each system label gets a smaller second line; see applyTextSize.
        applyTextSize(mPowertrainTextView);
        applyTextSize(mChassisTextView);
        applyTextSize(mBodyTextView);
        applyTextSize(mElectricityTextView);

        // All four systems start in the spinning checking state until the animation reveals a
        // result.
        setSystemStatus(mPowertrainTextView, mPowertrainImageView, HealthType.CHECK);
        setSystemStatus(mChassisTextView, mChassisImageView, HealthType.CHECK);
        setSystemStatus(mBodyTextView, mBodyImageView, HealthType.CHECK);
        setSystemStatus(mElectricityTextView, mElectricityImageView, HealthType.CHECK);

    }

    /**
     * Like goBack, this leaves for the dashboard and closes this screen.
     */
    @OnClick void cancelClick() {
        navigateToDashboard();
        finish();
    }

    /**
     * Applies the 14px text dimension from the first newline to the end. For "A\nB" the span
     * covers "\nB". With no newline the whole text is resized.
     */
    private void applyTextSize(TextView mTextView) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(mTextView.getText());
        try {
            // A failure while building the span is logged and the text is set without it.
            ssb.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.velleren_text_14px)),
                    mTextView.getText().toString().contains("\n") ? mTextView.getText().toString().indexOf("\n") : 0, mTextView.getText().length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (final Exception e) {
            Timber.e(e, "setUpText error span", new Object[0]);
        }
        mTextView.setText(ssb);
    }

    /**
     * CHECK only switches to the checking layout. OK and ERROR animate the progress bar up to 600
     * and reveal each system's result as the progress passes a threshold.
     */
    final void startHealthAnimation(HealthType status) {
        // Only used when the overall status is ERROR, to swap the progress ring to its error look.
        Drawable drawableAll = ContextCompat.getDrawable(this, R.drawable.spinner_ring_live_health_error);
        if (status == HealthType.CHECK) {
            mSystemCheckLayout.setVisibility(View.VISIBLE);
            mSystemCheckOkLayout.setVisibility(View.GONE);
            mSystemCheckErrorLayout.setVisibility(View.GONE);

        } else {
            // Animates from the bar's current progress rather than from zero, over four seconds.
            ValueAnimator animation = ValueAnimator.ofInt(mProgressBar.getProgress(), 600);
            animation.setDuration(4000L);

            // Every frame re-applies the status of each threshold already passed. For example, at
            // progress 350 Powertrain (200) and Chassis (300) show their result, while Body (400)
            // and Electricity (500) keep spinning.
            animation.addUpdateListener(valueAnimator -> {
                mProgressBar.setProgress((Integer) valueAnimator.getAnimatedValue());
                if (mProgressBar.getProgress() >= 200) {
                    setSystemStatus(mPowertrainTextView, mPowertrainImageView, systemHealthy[0] ? HealthType.OK : HealthType.ERROR);
                    if (status == HealthType.ERROR) {
                        mProgressBar.setProgressDrawable(drawableAll);
                    }
                }
                if (mProgressBar.getProgress() >= 300) {
                    setSystemStatus(mChassisTextView, mChassisImageView, systemHealthy[1] ? HealthType.OK : HealthType.ERROR);
                    if (status == HealthType.ERROR) {
                        mProgressBar.setProgressDrawable(drawableAll);
                    }
                }
                if (mProgressBar.getProgress() >= 400) {
                    setSystemStatus(mBodyTextView, mBodyImageView, systemHealthy[2] ? HealthType.OK : HealthType.ERROR);
                    if (status == HealthType.ERROR) {
                        mProgressBar.setProgressDrawable(drawableAll);
                    }
                }
                if (mProgressBar.getProgress() >= 500) {
                    setSystemStatus(mElectricityTextView, mElectricityImageView, systemHealthy[3] ? HealthType.OK : HealthType.ERROR);
                    if (status == HealthType.ERROR) {
                        mProgressBar.setProgressDrawable(drawableAll);
                    }
                }
            });
            // When the animation ends, the overall OK or error layout replaces the checking
            // layout, and the error icon is shown in both cases with its selected state telling OK
            // from error.
            animation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (status == HealthType.OK) {
                        mSystemCheckLayout.setVisibility(View.GONE);
                        mSystemCheckOkLayout.setVisibility(View.VISIBLE);
                        mSystemCheckErrorLayout.setVisibility(View.GONE);
                        mErrorImageView.setSelected(false);
                    } else {
                        showErrorState();
                    }
                    mErrorImageView.setVisibility(View.VISIBLE);

                }
            });
            animation.start();
        }
    }

    /**
     * The text view's selected state marks an error, which the layout can style. OK and ERROR
     * reset the rotation and stop the loader animation that CHECK started.
     */
    final void setSystemStatus(TextView textView, ImageView systemImage, HealthType status) {
        if (status == HealthType.OK) {
            textView.setSelected(false);
            systemImage.setImageResource(R.drawable.checked);
            systemImage.setRotation(0);
            systemImage.clearAnimation();
        } else if (status == HealthType.ERROR) {
            textView.setSelected(true);
            systemImage.setImageResource(R.drawable.live_error_2);
            systemImage.setRotation(0);
            systemImage.clearAnimation();
        } else {
            textView.setSelected(false);
            // The checking state shows the loader icon spinning clockwise.
            systemImage.setImageResource(R.drawable.loader);
            systemImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise));
        }
    }

    @OnClick void goBack() {
        navigateToDashboard();
        finish();
    }

    /**
     * The target depends on the error list. With exactly one error it opens that error's details
     * by its uuid. With an empty list or several errors it opens the vehicle health overview. If
     * the list never arrived it opens the live dashboard or the plain dashboard, depending on the
     * user's lifeview permission. This screen stays open underneath.
     */
    @OnClick void onDetailsClick() {
        int errorsCount;
        if (errors != null) {
            errorsCount = errors.size();
            if (errorsCount == 1) {
                ActivityOptionsCompat options = TransitionAnimation.slideOptions(this);
                Intent intent = new Intent(this, ErrorDetailActivity.class);
                intent.putExtra("error_uuid", errors.get(0).getUuid());

                ActivityCompat.startActivity(this, intent, options.toBundle());

            } else {
                ActivityOptionsCompat options = TransitionAnimation.slideOptions(this);
                Intent intent = new Intent(this, VehicleHealthActivity.class);
                ActivityCompat.startActivity(this, intent, options.toBundle());
            }
        } else {
            if (mAccountProvider.getCurrentUserQuick().getLifeviewConfiguration().isAllowed()) {
                ActivityOptionsCompat options = TransitionAnimation.slideOptions(this);
                Intent intent = new Intent(this, LivedashboardActivity.class);
                ActivityCompat.startActivity(this, intent, options.toBundle());
            } else {
                ActivityOptionsCompat options = TransitionAnimation.slideOptions(this);
                Intent intent = new Intent(this, DashboardActivity.class);
                ActivityCompat.startActivity(this, intent, options.toBundle());
            }
        }

    }

    /**
     * Switches to the error layout and marks the error icon as selected.
     */
    final void showErrorState() {
        mSystemCheckLayout.setVisibility(View.GONE);
        mSystemCheckOkLayout.setVisibility(View.GONE);
        mSystemCheckErrorLayout.setVisibility(View.VISIBLE);
        mErrorImageView.setSelected(true);
        // With 3 errors the plural string is filled with 3. With 0 or 1 errors the text from the
        // layout is kept.
        int errorsCount = errors != null ? errors.size() : 0;
        if (errorsCount > 1) {
            tvErrorMessage.setText(getString(R.string.car_health_number_of_errors_found_plural, errorsCount));
        }
    }

    /**
     * The toolbar title shown during the check.
     */
    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_live_health_check_checking;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Waits for the first trip state that is neither STARTED nor CONTINUED. It then stops the
        // countdown and restarts the dashboard as a new, cleared task.
        tripStateSubscription = mTripProvider.getTripStateStream()
                .takeFirst(tripState -> tripState.first != TripState.STARTED && tripState.first != TripState.CONTINUED)
                .single()
                .subscribe(SafeObserver.e("TripStateStream", o -> {
                    if (handler != null) {
                        handler.removeCallbacks(updateRunnable);
                    }
                    ActivityOptionsCompat options = TransitionAnimation.back(this);
                    ActivityCompat.startActivity(this, new Intent(this, DashboardActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK), options.toBundle());
                }));

        // Only in DIAX mode is the engine state watched; the first report of the engine being off
        // ends the check the same way as a finished trip.
        if (mTripProvider.getCurrentTripMode() == TripMode.DIAX) {
            engineStateSubscription = EngineManager.getInstance().getCachedEngineState()
                    .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                    .subscribe(SafeObserver.e("LiveHealthCheck isEngineOn error", engineStateSubscription -> {
                        if (!engineStateSubscription.isEngineOn()) {
                            if (handler != null) {
                                handler.removeCallbacks(updateRunnable);
                            }
                            ActivityOptionsCompat options = TransitionAnimation.back(this);
                            ActivityCompat.startActivity(this, new Intent(this, DashboardActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK), options.toBundle());
                        }
                    }));
        }

        // When true, the two-second delay and the countdown animation are skipped and the error
        // view is shown directly.
        boolean onlyError = getIntent().getBooleanExtra("SHOW_ONLY_ERROR", false);
        // Chain: first connected event → garage vehicle by its VIN → image load on the main thread
        // → back to the io scheduler → optional 2-second delay → current errors for that vehicle.
        // The whole chain must finish within 28 seconds.
        Observable<List<Error>> vehicleListObservable = dongleLiveDataProvider.checkVehicleConnectionStatus()
                .takeFirst(vehicleConnectionEvent -> vehicleConnectionEvent.isConnected())
                .single()
                .flatMap(vehicleConnectionEvent -> garageVehicleProvider.getGarageVehicleByVin(
                        vehicleConnectionEvent.getVehicleVin())
                        .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                        .doOnNext(new ImageLoadingAction())
                        .observeOn(Schedulers.io(), RxRingBuffer.SIZE)
                        .delay(onlyError ? 0L : 2L, TimeUnit.SECONDS, Schedulers.computation())
                        .flatMap(garageVehicle -> errorProvider.getErrorsActualForVehicle(garageVehicle)))
                .timeout(28L, TimeUnit.SECONDS, null, Schedulers.computation());
        // The first lambda receives the error list on the main thread; the second receives any
        // failure, including the timeout.
        vehicleConnectionSubscription = vehicleListObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .subscribe(SafeObserver.d("live health check error", error -> {
                            // A code sets its system's flag to false; several codes for the same
                            // system have the same effect as one.
                            errors = error;
                            if (errors != null) {
                                for (Error errorI : errors) {
                                    // A code is classified by its leading letter: P, C, B or U.
                                    // A code starting with any other character marks nothing.
                                    if (errorI.getDtc().startsWith("P")) {
                                        systemHealthy[0] = false;
                                    } else if (errorI.getDtc().startsWith("C")) {
                                        systemHealthy[1] = false;
                                    } else if (errorI.getDtc().startsWith("B")) {
                                        systemHealthy[2] = false;
                                    } else if (errorI.getDtc().startsWith("U")) {
                                        systemHealthy[3] = false;
                                    }
                                }
                            }
                            // The normal path creates the Handler here, so the countdown and
                            // animation only start once the errors are known.
                            if (!onlyError) {
                                handler = new Handler(Looper.getMainLooper());
                                handler.post(updateRunnable);
                            } else {
                                // Fills the bar to its maximum in the error style with no
                                // animation, then shows the error layout.
                                mProgressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.spinner_ring_live_health_error));
                                mProgressBar.setProgress(mProgressBar.getMax());
                                mErrorImageView.setVisibility(View.VISIBLE);
                                showErrorState();
                            }
                        },
                        throwable -> {
                            // Any failure, including the timeout, closes this screen; a
                            // RuntimeException from finish is logged instead of thrown.
                            try {

                                finish();
                            } catch (RuntimeException runtimeException) {
                                Timber.e("Timed out activity was already removed! Nothing to clean up here.", new Object[0]);
                            }
                        }));

    }

    @Override
    protected void onStop() {
        // Unsubscribing also stops work still in flight, such as the delayed error query. Pending
        // countdown runs keep going until onDestroy removes them.
        if (tripStateSubscription != null && !tripStateSubscription.isUnsubscribed()) {
            tripStateSubscription.unsubscribe();
            tripStateSubscription = null;
        }
        if (engineStateSubscription != null && !engineStateSubscription.isUnsubscribed()) {
            engineStateSubscription.unsubscribe();
            engineStateSubscription = null;
        }
        if (vehicleConnectionSubscription != null && !vehicleConnectionSubscription.isUnsubscribed()) {
            vehicleConnectionSubscription.unsubscribe();
            vehicleConnectionSubscription = null;
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending countdown step, so the runnable does not fire after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(updateRunnable);
        }
        super.onDestroy();
    }

    /**
     * Starts the live dashboard with a slide animation when the user's lifeview configuration
     * allows it; otherwise it starts nothing, and callers still finish this activity. Any
     * exception while starting is swallowed.
     */
    final void navigateToDashboard() {
        if (accountProvider.getCurrentUserQuick().getLifeviewConfiguration().isAllowed()) {
            try {
                Class nextActivityClass = LivedashboardActivity.class;
                if (!mAccountProvider.getCurrentUserQuick().getLifeviewConfiguration().isAllowed()) {
                    nextActivityClass = DashboardActivity.class;
                }
                ActivityCompat.startActivity(this, new Intent(LiveHealthCheckActivity.this, nextActivityClass),
                        TransitionAnimation.slideOptions(this).toBundle());
            } catch (Exception e) {
                return;
            }
        }
    }


    /**
     * Loads the vehicle thumbnail with Picasso into mVehicleImage. It runs as a doOnNext step that
     * the chain has already moved to the main thread.
     */
    class ImageLoadingAction implements Action1<GarageVehicle> {

        private LiveHealthCheckActivity activity;

        {
            // Holds the enclosing activity, which is used as the Picasso context and for
            // resources.
            activity = LiveHealthCheckActivity.this;
        }

        @Override
        public void call(GarageVehicle garageVehicle) {
            String imagePath = garageVehicle.getConnectedVehicle().getThumbnailUrl();
            RequestCreator requestCreator = Picasso.with(activity).load(imagePath);
            // The image is resized to a square with both sides set to the velleren_14BU dimension
            // in pixels.
            requestCreator.resize(activity.getResources().getDimensionPixelSize(R.dimen.velleren_14BU),
                    activity.getResources().getDimensionPixelSize(R.dimen.velleren_14BU));
            // Center-crops to that square, then applies the circular transform built from the
            // connected vehicle.
            RequestCreator circularCreator = requestCreator.centerCrop()
                    .transform(new CircularBitmap(garageVehicle.getConnectedVehicle()));
            // The garage_empty drawable is shown while loading and also if loading fails; no
            // completion callback is passed.
            circularCreator.placeholder(R.drawable.garage_empty);
            circularCreator.error(R.drawable.garage_empty)
                    .into(activity.mVehicleImage, null);
        }
    }

    /**
     * CHECK is the spinning in-progress state; OK and ERROR are final results for one system or
     * for the whole check.
     */
    enum HealthType {
        CHECK,
        OK,
        ERROR
    }
}
