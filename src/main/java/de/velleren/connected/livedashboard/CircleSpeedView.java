package de.velleren.connected.livedashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bosch.CDLSDK.model.SpeedValue;
import com.bosch.CDLSDK.model.trip.Trip;

import de.velleren.connected.R;
import de.velleren.connected.utils.ProgressBarAnimation;

/**
 * The speed gauge of the live screen: an outer ring for the speed (scaled to the vehicle's top
 * speed so far, at least 200 km/h) and an inner ring for the engine speed (up to 5000 rpm for
 * diesel, 7000 rpm otherwise). In manual mode there is no engine data and the rpm rings are
 * hidden by the fragment.
 */
public class CircleSpeedView extends RelativeLayout {
    /**
     * Progress range of both coloured rings. scale maps a value onto 0..FULL_SCALE, which gives
     * finer steps than a 0..100 bar.
     */
    static final int FULL_SCALE = 1000;
    ProgressBar speedCircle;
    ProgressBar speedCircleWhite;
    ProgressBar rpmCircle;
    ProgressBar rpmCircleWhite;
    ProgressBarAnimation speedAnimator;
    ProgressBarAnimation rpmAnimator;
    boolean manualMode;
    private boolean diesel;

    public CircleSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.circle_speed_layout, this, true);
        speedCircle = (ProgressBar) findViewById(R.id.circleSpeed);
        speedCircleWhite = (ProgressBar) findViewById(R.id.circleSpeedWhite);
        rpmCircle = (ProgressBar) findViewById(R.id.circleSpeedRpm);
        rpmCircleWhite = (ProgressBar) findViewById(R.id.circleSpeedRpmWhite);
        speedCircle.setMax(FULL_SCALE);
        rpmCircle.setMax(FULL_SCALE);
        speedAnimator = new ProgressBarAnimation(speedCircle, 1000);
        rpmAnimator = new ProgressBarAnimation(rpmCircle, 500);
    }

    public final void setFuelType(boolean diesel) {
        this.diesel = diesel;
    }

    /** Moves the rings to the trip's latest speed and engine speed. */
    public final void setTrip(Trip trip, SpeedValue maxSpeed) {
        // Full scale is at least 200 km/h. A recorded top speed above that widens the ring, so
        // with a 250 km/h maximum, 125 km/h sits at half (500).
        double top = 200;
        if (maxSpeed != null && maxSpeed.getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR) > top) {
            top = maxSpeed.getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR);
        }
        int speed = scale(trip.getLatestSpeed(), top);
        // In manual mode the speed jumps without animation, and the rpm ring is not touched.
        if (manualMode) {
            speedCircle.setProgress(speed);
        } else {
            speedAnimator.animateTo(speed, speedCircle.getRotation());
            rpmAnimator.animateTo(scale(trip.getLatestEngineSpeed(), diesel ? 5000 : 7000), rpmCircle.getRotation());
        }
    }

    /**
     * Clamps to 0..top before scaling, e.g. 3500 of 7000 rpm gives 500; negative values give 0,
     * values above top give 1000. top is at least 200 or a fixed rpm limit here, never zero.
     */
    static int scale(double value, double top) {
        return (int) Math.round(Math.max(0, Math.min(value, top)) / top * FULL_SCALE);
    }
}
