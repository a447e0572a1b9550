/*
 * Shows the live speed page: a circular speed gauge, the current speed, and the trip's max and
 * average speed. onCreateView inflates and binds the layout. In manual mode it also stops the
 * gauge animations and hides the RPM rings. updateTrip fetches the vehicle's stored max speed once
 * through the activity's triplog provider, caches it in maxSpeedValue and hands it to the gauge
 * with each trip. Fuel type changes are forwarded to both circle views. Fuel results are not shown
 * on this page.
 */
package de.velleren.connected.livedashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bosch.CDLSDK.dongle.fuelCalculation.FuelResults;
import com.bosch.CDLSDK.model.SpeedValue;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.R;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.utils.LiveFormatter;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.TextTools;

import rx.Observer;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class TripRecordSpeedFragment extends LiveFragment {
    private Unbinder unbinder;
    /**
     * Caches the vehicle's stored max speed; it stays null until the provider emits a value, and a
     * -1 km/h value stands for a null emission.
     */
    SpeedValue maxSpeedValue = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (container == null) {
            getActivity().onBackPressed();
            return null;
        } else {
            view = inflater.inflate(R.layout.fragment_trip_speed, container, false);
        }

        unbinder = ButterKnife.bind(this, view);

        // Init components to indicate that the device is running in manual mode
        boolean manualMode = ((LivedashboardActivity) getActivity()).manualMode;
        // Manual mode is read from the activity once, when the view is created; both circle views
        // get the flag, the running speed and RPM animations are cancelled, and both RPM circles
        // are hidden.
        if (manualMode) {
            circleSpeedView.manualMode = true;
            // stop the running animations
            circleSpeedView.speedAnimator.cancel();
            circleSpeedView.rpmAnimator.cancel();
            circleSpeedView.rpmCircle.setVisibility(View.GONE);
            circleSpeedView.rpmCircleWhite.setVisibility(View.GONE);
            circleSpeedBackgroundView.manualMode = true;
            // Redraws the background so that it picks up the manual mode flag.
            circleSpeedBackgroundView.invalidate();
        }

        // Max and average start as placeholders until the first updateTrip.
        TextTools.setThreeLineText(getString(R.string.live_max), getString(R.string.unit_speed), this.liveDashboardMaxSpeed, LiveFormatter.getPlaceholder());
        TextTools.setThreeLineText(getString(R.string.average_sign), getString(R.string.unit_speed), this.liveDashboardAverageSpeed, LiveFormatter.getPlaceholder());

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.unbinder != null) {
            this.unbinder.unbind();
            this.unbinder = null;
        }
    }

    @Override
    public final void updateTrip(final Trip trip) {
        if (trip != null) {
            // The provider is queried only while no value is cached. Because a null emission is
            // stored as -1 km/h, the query is not repeated after any emission.
            if (maxSpeedValue == null) {
                Observer<SpeedValue> observer = SafeObserver.d("getMaxSpeed error", new Action1<SpeedValue>() {
                    @Override
                    public void call(SpeedValue speedValue) {
                        if (speedValue == null) {
                            maxSpeedValue = new SpeedValue(-1, SpeedValue.Unit.KILOMETERS_PER_HOUR);
                        } else {
                            maxSpeedValue = speedValue;
                        }
                    }
                });
                ((LivedashboardActivity) getActivity()).triplogProvider.getMaxSpeed(trip.getVehicleId())
                    .subscribeOn(Schedulers.immediate())
                    .subscribe(observer);
            }
            circleSpeedView.setTrip(trip, maxSpeedValue);
            // The latest speed is rounded, while the max speed below is floored and the average
            // uses the short format.
            fragmentRecordSpeedTV.setText(StringTools.formatConvertedWithFormat(trip.getLatestSpeed(), Unit.SPEED, Format.ROUND));

            // A negative max speed shows the placeholder.
            TextTools.setThreeLineText(getString(R.string.live_max), getString(R.string.unit_speed), liveDashboardMaxSpeed, trip.getMaxSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR) >= 0 ? StringTools.formatConvertedWithFormat(trip.getMaxSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR), Unit.SPEED, Format.FLOOR) : LiveFormatter.getPlaceholder());
            TextTools.setThreeLineText(getString(R.string.average_sign), getString(R.string.unit_speed), liveDashboardAverageSpeed, StringTools.formatConvertedWithFormat(trip.getAverageSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR), Unit.SPEED, Format.SHORT));
        }
    }

    @Override
    public final void updateFuelResults(FuelResults results) {
    }

    @Override
    public final void onFuelTypeChanged(boolean fuelType) {
        // Both circle views get the same fuel type so that the gauge and its background stay
        // consistent.
        circleSpeedView.setFuelType(fuelType);
        circleSpeedBackgroundView.setFuelType(fuelType);
    }


    /**
     * These view fields are filled by TripRecordSpeedFragment_ViewBinding and are null after
     * onDestroyView.
     */
    @BindView(R.id.liveDashboardCircleSpeedView) CircleSpeedView circleSpeedView;
    @BindView(R.id.circleSpeedBackgroundView) CircleSpeedBackgroundView circleSpeedBackgroundView;
    @BindView(R.id.fragmentRecordSpeedTV) TextView fragmentRecordSpeedTV;
    @BindView(R.id.liveDashboardMaxSpeed) TextView liveDashboardMaxSpeed;
    @BindView(R.id.liveDashboardAverageSpeed) TextView liveDashboardAverageSpeed;
}
