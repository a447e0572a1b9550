/*
 * Shows the live trip dashboard as a swipeable pager whose pages are fed by several reactive
 * streams. onCreate reads the trip mode once and uses it to set up the toolbar. In non-manual mode
 * it adds fuel pages at once, or after a 12-second delayed check. In DIAX mode it closes the
 * screen when the engine reports off. onStart subscribes to the live trip, fuel results and the
 * first vehicle-bearing trip state, and each one pushes data into the pager adapter on the main
 * thread. onStop releases those subscriptions so the next onStart can recreate them, while the
 * engine subscription lives until onDestroy.
 */
package de.velleren.connected.livedashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.bosch.CDLSDK.api.fuel.FuelProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.dongle.EngineManager;
import com.bosch.CDLSDK.dongle.EngineState;
import com.bosch.CDLSDK.dongle.availablerequest.AvailableResponses;
import com.bosch.CDLSDK.dongle.fuelCalculation.FuelResults;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripMode;
import com.bosch.CDLSDK.tools.PermissionsChecker;
import com.bosch.CDLSDK.tools.Utils;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.setup.VehicleIdentUtils;
import de.velleren.connected.utils.ToolbarExtraTextView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public final class LivedashboardActivity extends BaseActivity {
    @BindView(R.id.liveDashboardPageIndicator)
    CirclePageIndicator liveDashboardPageIndicator;
    @BindView(R.id.liveDashboardViewPager)
    ViewPager liveDashboardViewPager;
    @BindView(R.id.toolbarRightIcon)
    ToolbarExtraTextView toolbarStopTrip;
    @BindView(R.id.toolbarCenterIcon)
    ToolbarExtraTextView toolbarTripState;
    @BindView(R.id.liveDashboardBlinkingIcon)
    View blinkingView;
    @Inject
    TriplogProvider triplogProvider;
    /**
     * Latest trip from the live trip stream, replaced on every emission while the activity is
     * started.
     */
    Trip trip;
    @Inject
    FuelProvider fuelProvider;
    DynamicLiveDashboardPagerAdapter pagerAdapter;
    /**
     * Latest non-null fuel results; a null emission leaves the previous value in place.
     */
    FuelResults fuelResults;
    /**
     * Read once in onCreate, so a later change of trip mode is not picked up. It decides the
     * toolbar layout, whether fuel pages and fuel subscriptions are used at all, and whether the
     * stop button asks before stopping the trip.
     */
    boolean manualMode;
    /**
     * True only when the vehicle's fuel type equals "diesel" ignoring case; a null or failed
     * lookup gives false.
     */
    boolean diesel;

    /**
     * The live trip, fuel request and trip state subscriptions are created in onCreate or onStart
     * and released and nulled in onStop.
     */
    private Subscription liveTripSubscription;
    /**
     * Created in onCreate, so it is released in onDestroy rather than onStop.
     */
    private Subscription engineStateSubscription;
    private Subscription fuelRequestSubscription;
    private Subscription tripStateSubscription;
    /**
     * Set to true once the pager reports SCROLL_STATE_SETTLING.
     */
    private boolean pageSettling = false;
    /**
     * Null means fuel results are not subscribed; the delayed check in onCreate subscribes only
     * while this is null, and onStop resets it so onStart can subscribe again.
     */
    private Subscription fuelResultsSubscription = null;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Utils.hasLollipop()) getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.bosch_service_petrol_dark));
        PermissionsChecker.resolveLocationPermissionState(this, 209);
        setContentView(R.layout.activity_livedashboard);
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        manualMode = tripProvider.getCurrentTripMode() == TripMode.MANUAL;
        // The action bar is hidden and the toolbar views are configured directly below.
        getSupportActionBar().hide();
        // Manual mode: the back arrow only closes the screen, the right toolbar item becomes a
        // labelled stop-trip button, and the blinking indicator's layout params are adjusted.
        if (manualMode) {
            toolbar.setNavigationIcon(R.drawable.icon_back_button);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            toolbarStopTrip.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.stop_trip, 0);
            toolbarStopTrip.setText(R.string.button_manual_stop_trip);
            // Increments the blinking view's gravity value and clears its left margin, then
            // invalidates the view.
            Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) blinkingView.getLayoutParams();
            layoutParams.gravity++;
            layoutParams.leftMargin = 0;
            blinkingView.invalidate();
        } else {
            // Automatic modes: no navigation icon, the trip state text is left-aligned with a
            // fixed left padding, and the right item shows a cancel icon.
            toolbar.setNavigationIcon(null);
            toolbarTripState.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            toolbarTripState.setPadding(getResources().getDimensionPixelSize(R.dimen.velleren_2BU), 0,
                                        toolbarTripState.getPaddingRight(), 0);
            toolbarStopTrip.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_cancel, 0);
        }

        pagerAdapter = new DynamicLiveDashboardPagerAdapter(getSupportFragmentManager());
        liveDashboardViewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so swiping does not
        // recreate their fragments.
        liveDashboardViewPager.setOffscreenPageLimit(5);
        // Opens on the page passed in the "position" extra, or the first page when none is given.
        liveDashboardViewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        liveDashboardPageIndicator.setViewPager(liveDashboardViewPager);

        if (!manualMode) {
            // When the signal is already done and fuel can be requested, fuel pages are added
            // immediately; otherwise a single check is scheduled.
            if (AvailableResponses.SIGNAL_IS_DONE && AvailableResponses.getInstance().canRequestForFuel()) {
                refreshFuelPages();
            } else {
                // Cancels a still-pending check before scheduling a new one, so only one delayed
                // check can be outstanding.
                if((fuelRequestSubscription != null) && (!fuelRequestSubscription.isUnsubscribed())){
                    fuelRequestSubscription.unsubscribe();
                }
                // Emits once after a 12-second delay on the computation scheduler and delivers the
                // result on the main thread, because the callback touches the pager.
                fuelRequestSubscription = Observable
                        .just(true)
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {

                            }
                        })
                        .delaySubscription(12, TimeUnit.SECONDS, Schedulers.computation())
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object arg) {
                                // If the signal is still not done after the delay, nothing
                                // happens; this check does not retry.
                                if (AvailableResponses.SIGNAL_IS_DONE) {
                                    refreshFuelPages();
                                    // The null check stops a second fuel subscription when onStart
                                    // already created one.
                                    if (fuelResultsSubscription == null && AvailableResponses.getInstance().canRequestForFuel()) {
                                        subscribeFuelResults();
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Timber.e(throwable, "DYNAMIC_CONFIG SIGNAL_IS_DONE error", new Object[0]);
                            }
                        });
            }
        }

        // In DIAX mode the screen follows the engine: any cached engine state with the engine off
        // closes it.
        if (tripProvider.getCurrentTripMode() == TripMode.DIAX) {
            engineStateSubscription = EngineManager.getInstance().getCachedEngineState()
                                                   .subscribe(SafeObserver.e("LivedashboardActivity engineStateChange",
                                                                                         new Action1<EngineState>() {
                                                                                             @Override
                                                                                             public void call(EngineState engineState) {
                                                                                                 if (!engineState.isEngineOn())
                                                                                                     finish();
                                                                                             }
                                                                                         }));
        }
    }

    /**
     * The empty override suppresses the base class's back transition for this screen.
     */
    @Override
    protected final void applyBackTransition() {
        // No back transition for this screen.
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_livedashboard_start_or_continue;
    }

    @Override
    protected final void onStart() {
        super.onStart();
        try {
           // Each live trip is stored and passed to the adapter on the main thread.
           liveTripSubscription = drivingProvider.getLiveTripStream()
                                                  .observeOn(AndroidSchedulers.mainThread())
                                                  .subscribe(SafeObserver.e("live subs", new Action1<Trip>() {
                                                      @Override
                                                      public void call(Trip liveTrip) {
                                                          trip = liveTrip;
                                                          pagerAdapter.updateTrip(liveTrip);
                                                      }
                                                  }));
        } catch (NullPointerException e) {
            Timber.e(e, "LivedashboardActivity dongle not connected to the car", new Object[0]);
        }
        // Fuel results are subscribed only outside manual mode and only when fuel can be
        // requested.
        if (!manualMode && AvailableResponses.getInstance().canRequestForFuel()) {
            subscribeFuelResults();
        }
        // Waits for the first state pair whose second element is set, then reads that vehicle's
        // fuel type. Any error in the lookup maps to null. For example "Diesel" sets diesel to
        // true, while "petrol" or null sets it to false.
        tripStateSubscription = tripProvider.getTripStateStream()
                                            .takeFirst(new Func1<Pair, Boolean>() {
                                                @Override
                                                public Boolean call(Pair pair) {
                                                    return pair.second != null;
                                                }
                                            })
                                            .single()
                                            .map(new Func1<Pair, String>() {
                                                @Override
                                                public String call(Pair pair) {
                                                    try {
                                                        return ((GarageVehicle) pair.second).getConnectedVehicle()
                                                                                            .getFuelType(VehicleIdentUtils.getFirstOemCode());
                                                    } catch (Throwable throwable) {
                                                        return null;
                                                    }
                                                }
                                            })
                                            .subscribe(SafeObserver.e("fuel type", new Action1<String>() {
                                                @Override
                                                public void call(String fuelType) {
                                                    if ("diesel".equalsIgnoreCase(fuelType)) {
                                                        diesel = true;
                                                    } else
                                                        diesel = false;
                                                    pagerAdapter.setFuelType(diesel);
                                                }
                                            }));
    }

    /**
     * Does not unsubscribe an earlier subscription itself, so callers rely on onStop's reset or
     * the null check in the delayed task.
     */
    private void subscribeFuelResults() {
        fuelResultsSubscription = fuelProvider.getFuelResults()
                                              .observeOn(AndroidSchedulers.mainThread())
                                              .subscribe(SafeObserver.e(
                                                      "fuel info update error", new Action1<FuelResults>() {
                                                          @Override
                                                          public void call(FuelResults results) {
                                                              // Null results are skipped so the adapter keeps
                                                              // showing the last valid values.
                                                              if (results != null) {
                                                                  fuelResults = results;
                                                                  pagerAdapter.updateFuelResults(results);
                                                              }
                                                          }
                                                      }));
    }

    /**
     * Adds the fuel pages only when fuel can be requested and the adapter holds at most three
     * pages. For example, with 3 pages it adds them, but with 4 or more it does nothing. The
     * indicator is then refreshed to reflect the new page count.
     */
    final void refreshFuelPages() {
        final boolean canRequestForFuel = AvailableResponses.getInstance().canRequestForFuel();
        if (canRequestForFuel && !(pagerAdapter.pages.size() > 3)) {
            pagerAdapter.addFuelPages();
            liveDashboardPageIndicator.refreshViewPager(liveDashboardViewPager);
        }
    }

    /**
     * Each subscription is released and nulled so onStart starts fresh. Cancelling the fuel
     * request also drops a pending delayed check, so stopping within the 12-second window skips
     * that path to the fuel pages.
     */
    @Override
    protected final void onStop() {
        if (liveTripSubscription != null && !liveTripSubscription.isUnsubscribed()) liveTripSubscription.unsubscribe();
        liveTripSubscription = null;
        if (fuelResultsSubscription != null) fuelResultsSubscription.unsubscribe();
        fuelResultsSubscription = null;
        if (tripStateSubscription != null && !tripStateSubscription.isUnsubscribed()) tripStateSubscription.unsubscribe();
        tripStateSubscription = null;
        if (fuelRequestSubscription != null && !fuelRequestSubscription.isUnsubscribed()) fuelRequestSubscription.unsubscribe();
        fuelRequestSubscription = null;
        super.onStop();
    }

    @Override
    protected final void onDestroy() {
        if (engineStateSubscription != null && !engineStateSubscription.isUnsubscribed()) engineStateSubscription.unsubscribe();
        engineStateSubscription = null;
        super.onDestroy();
    }

    /**
     * In manual mode a confirmation dialog stops the trip for the current mode and closes the
     * screen, while cancel only dismisses the dialog. In other modes the button just closes the
     * screen and leaves the trip running.
     */
    @SuppressWarnings("unused")
    @OnClick
         final void stopTrip(View v) {
        if (manualMode) {
            try {
                final Context context = v.getContext();
                new AlertDialog.Builder(context, R.style.LiveDashBoardDialog)
                        .setMessage(R.string.stop_trip_message)
                        .setPositiveButton(R.string.stop_trip_button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tripProvider.stopTrip(tripProvider.getCurrentTripMode());
                                finish();
                            }
                        })
                        .setNegativeButton(context.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } catch (NullPointerException e) {
                // A NullPointerException while building or showing the dialog is logged and the
                // screen stays open.
                Timber.e(e, "Livedashboard stop trip error", new Object[0]);
            }
        } else
            finish();
    }

    /**
     * Every scroll state change syncs the indicator to the pager's current item.
     */
    @OnPageChange
         final void onPageScrollStateChanged(int state) {
        liveDashboardPageIndicator.setCurrentItem(liveDashboardViewPager.getCurrentItem());
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            pageSettling = true;
        }
    }
}
