/*
 * Shows a live trip's driving time, standing time, total time, distance and a circle chart inside
 * a fragment. onCreateView inflates and binds the layout and fills in placeholders. It also starts
 * a ten-second timer that swaps the time block and the distance block on the main thread.
 * onTripUpdated formats the trip's times through LiveFormatter, reusing earlier result objects,
 * and writes every view. onDestroyView unbinds the views, stops the timer and drops the cached
 * results, so the next view formats from scratch.
 */
package de.velleren.connected.livedashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.dongle.fuelCalculation.FuelResults;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.R;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.utils.LiveFormatter;
import de.velleren.connected.utils.LiveFormatterTimeResult;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.TextTools;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;

public class TripRecordBaseFragment extends LiveFragment {
    @Inject
    AccountProvider accountProvider;
    @BindView(R.id.liveDashboardCircleTimeView)
    CircleTimeView circleTimeView;
    /**
     * The three cached format results work the same way. When a result is null, the next trip
     * update builds it with formatElapsed; otherwise fillElapsed refills the existing one.
     */
    private LiveFormatterTimeResult durationResult;
    @BindView(R.id.fragmentBaseTripDistanceLayout)
    RelativeLayout fragmentBaseTripDistanceLayout;
    @BindView(R.id.fragmentBaseTripDistanceTV)
    TextView fragmentBaseTripDistanceTV;
    @BindView(R.id.fragmentBaseTripDistanceUnitTV)
    TextView fragmentBaseTripDistanceUnitTV;
    @BindView(R.id.fragmentBaseTripTimeLayout)
    RelativeLayout fragmentBaseTripTimeLayout;
    @BindView(R.id.fragmentBaseTripTimeTV)
    TextView fragmentBaseTripTimeTV;
    @BindView(R.id.fragmentBaseTripTimeUnitTV)
    TextView fragmentBaseTripTimeUnitTV;
    private LiveFormatterTimeResult drivingTimeResult;
    @BindView(R.id.liveDashboardDriveTime)
    TextView liveDashboardDriveTime;
    @BindView(R.id.liveDashboardStandTime)
    TextView liveDashboardStandTime;
    private LiveFormatterTimeResult standingTimeResult;
    private Subscription subscription;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container the fragment backs out of the activity and returns no view.
        // In that case nothing is bound and no timer is started.
        if (container == null) {
            getActivity().onBackPressed();
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_base_trip, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        // "--" stays in both time fields until the first non-null trip arrives.
        TextTools.setSmallValueText(getString(R.string.low_short_minutes), this.liveDashboardDriveTime, "--");
        TextTools.setSmallValueText(getString(R.string.low_short_minutes), this.liveDashboardStandTime, "--");
        // The circle starts empty, with zero distance and zero driving and standing time.
        this.circleTimeView.setData(0.0d, 0, 0);
        // The interval ticks every ten seconds on a new thread. observeOn moves each tick to the
        // main thread, where view visibility may be changed, with a buffer of RxRingBuffer.SIZE.
        // The tick value itself is ignored.
        this.subscription = Observable.interval(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .subscribe(SafeObserver.e("Problem with text subcription", (Action1<Long>) tick -> toggleTimeAndDistance()));
        return view;
    }

    // Alternates between showing the trip time block and the trip distance block.
    private void toggleTimeAndDistance() {
        // If the time block is GONE, the time block is shown and the distance block hidden. Any
        // other state, VISIBLE or INVISIBLE, shows the distance block and hides the time block.
        // After each tick exactly one block is visible.
        if (this.fragmentBaseTripTimeLayout.getVisibility() == View.GONE) {
            this.fragmentBaseTripTimeLayout.setVisibility(View.VISIBLE);
            this.fragmentBaseTripDistanceLayout.setVisibility(View.GONE);
            return;
        }
        this.fragmentBaseTripTimeLayout.setVisibility(View.GONE);
        this.fragmentBaseTripDistanceLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.unbinder != null) {
            this.unbinder.unbind();
            this.unbinder = null;
        }
        // Unsubscribing stops the timer, so no tick touches the layouts that unbind has just
        // nulled.
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
            this.subscription = null;
        }
        // Clearing the results makes the next view's first update go through formatElapsed again.
        this.drivingTimeResult = null;
        this.standingTimeResult = null;
        this.durationResult = null;
    }

    @Override
    public final void onConnectionStateChanged(boolean connecting) {
    }

    @Override
    public final void onFuelResults(FuelResults fuelResults) {
    }

    @Override
    public final void onTripUpdated(Trip trip) {
        // A null trip leaves every view as it was.
        if (trip != null) {
            if (this.drivingTimeResult == null) {
                // Trip times are scaled by 1000 before formatting; for example, 90 becomes 90000.
                // The long literal keeps the product in long arithmetic, so a large int time
                // cannot overflow.
                this.drivingTimeResult = LiveFormatter.formatElapsed(1000L * trip.getDrivingLiveTime(), getActivity());
            } else {
                this.drivingTimeResult = LiveFormatter.fillElapsed(this.drivingTimeResult, 1000L * trip.getDrivingLiveTime(), getActivity());
            }
            if (this.standingTimeResult == null) {
                this.standingTimeResult = LiveFormatter.formatElapsed(1000L * trip.getFullStandingLiveTime(), getActivity());
            } else {
                this.standingTimeResult = LiveFormatter.fillElapsed(this.standingTimeResult, 1000L * trip.getFullStandingLiveTime(), getActivity());
            }
            if (this.durationResult == null) {
                this.durationResult = LiveFormatter.formatElapsed(1000L * trip.getDurationLive(), getActivity());
            } else {
                // On later updates the total is the sum of driving and standing time. For example,
                // 600 and 120 give 720000. The first update uses getDurationLive instead.
                this.durationResult = LiveFormatter.fillElapsed(this.durationResult, 1000L * (trip.getDrivingLiveTime() + trip.getFullStandingLiveTime()), getActivity());
            }
            TextTools.setSmallValueText(LiveFormatterTimeResult.abbreviate(this.drivingTimeResult.unit), this.liveDashboardDriveTime, this.drivingTimeResult.value);
            TextTools.setSmallValueText(LiveFormatterTimeResult.abbreviate(this.standingTimeResult.unit), this.liveDashboardStandTime, this.standingTimeResult.value);
            this.fragmentBaseTripTimeTV.setText(this.durationResult.value);
            this.fragmentBaseTripTimeUnitTV.setText(LiveFormatterTimeResult.abbreviate(this.durationResult.unit));
            // The distance text uses the kilometre value, while the circle below uses the metre
            // value.
            this.fragmentBaseTripDistanceTV.setText(StringTools.formatConvertedWithFormat(trip.getDistance().getValue(DistanceValue.Unit.KILOMETER), Unit.DISTANCE, Format.SHORT));
            // localeData is split at "_", and its first two parts become the language and country
            // of the Locale that picks the unit label. For example, "de_DE" gives Locale("de",
            // "DE").
            String[] data = this.accountProvider.getTenantConfiguration().localeData.split("_");
            this.fragmentBaseTripDistanceUnitTV.setText(StringTools.getLocalizedText(new Locale(data[0], data[1]), R.string.unit_length, getActivity()));
            this.circleTimeView.setData(trip.getDistance().getValue(DistanceValue.Unit.METER), trip.getDrivingLiveTime(), trip.getFullStandingLiveTime());
        }
    }
}
