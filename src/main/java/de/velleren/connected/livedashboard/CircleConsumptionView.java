/*
 * Compound dial that inflates a layout of four progress bars and an arrow view, then drives them
 * from consumption and rpm readings. For each gauge one bar shows the value as progress while its
 * "White" bar marks it by rotation. The first reading sets both directly, and later readings
 * animate them through ProgressBarAnimation. The consumption text is forwarded to the arrow view.
 */
package de.velleren.connected.livedashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;
import de.velleren.connected.utils.ProgressBarAnimation;

public class CircleConsumptionView extends RelativeLayout {

    @BindView(R.id.circleAverageConsumption)
    ProgressBar averageConsumptionCircle;

    @BindView(R.id.circleAverageConsumptionWhite)
    ProgressBar averageConsumptionCircleWhite;

    @BindView(R.id.circleRpm)
    ProgressBar rpmCircle;

    @BindView(R.id.circleRpmWhite)
    ProgressBar rpmCircleWhite;

    @BindView(R.id.circleConsumptionArrowView)
    CircleConsumptionArrowView circleConsumptionArrowView;

    ProgressBarAnimation consumptionAnimation;
    private ProgressBarAnimation consumptionWhiteAnimation;
    private ProgressBarAnimation rpmWhiteAnimation;
    private ProgressBarAnimation rpmAnimation;
    private boolean consumptionInitialized;
    private boolean rpmInitialized;

    public CircleConsumptionView(Context context) {
        super(context);
        initViews(context);
    }

    public CircleConsumptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CircleConsumptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.circle_consumption_layout, this, true);
        ButterKnife.bind(this, view);

        // Consumption bars are built with 1000 and rpm bars with 500 as second argument; the flags
        // stay false until a first reading is set without animation.
        consumptionAnimation = new ProgressBarAnimation(averageConsumptionCircle, 1000);
        consumptionWhiteAnimation = new ProgressBarAnimation(averageConsumptionCircleWhite, 1000);
        rpmAnimation = new ProgressBarAnimation(rpmCircle, 500);
        rpmWhiteAnimation = new ProgressBarAnimation(rpmCircleWhite, 500);
        consumptionInitialized = false;
        rpmInitialized = false;
    }

    public void setAverageConsumptionCircle(double value, double totalAverageValue) {
        if (value < 0.0) {
            value = 0;
        }

        if (totalAverageValue < 0.0) {
            totalAverageValue = 0;
        }

        // Negatives count as zero; if both are zero nothing changes, and if only the average is
        // zero the value becomes its own average, so it shows at half scale.
        if (totalAverageValue == 0.0 && value == 0.0) {
            return;
        }

        if (totalAverageValue == 0.0) {
            totalAverageValue = value;
        }

        double consumptionFactor;
        // Values above twice the average are capped, keeping progress on a 0 to 1000 scale with
        // the average at 500. Example: value 6, average 4 gives 6/8*1000 = 750; value 10 is capped
        // to 8 and gives 1000.
        if (value > 2.0 * totalAverageValue) {
            consumptionFactor = totalAverageValue * 2.0;
        } else {
            consumptionFactor = value;
        }

        double halfMeterFactor = 2.0;
        int progressInPercent = (int) Math.round(consumptionFactor / (totalAverageValue * halfMeterFactor) * 1000.0);

        // zero consumption is at 90 degree rotation, maximum at (90 + 270) = 360 degree
        float rotation = (float) ((90 - 0.79f) + ((double) progressInPercent / 1000.0) * 270);

        // The rotation maps 0 to 1000 onto 89.21 to 359.21 degrees, so 750 gives 291.71. Later
        // readings animate the coloured bar's progress while passing back its current rotation,
        // and the white bar keeps its progress while its rotation animates.
        if (consumptionInitialized) {
            if (consumptionAnimation.progressBar != null) {
                consumptionAnimation.animateTo(progressInPercent, consumptionAnimation.progressBar.getRotation());
            }

            if (consumptionWhiteAnimation.progressBar != null) {
                consumptionWhiteAnimation.animateTo(consumptionWhiteAnimation.progressBar.getProgress(), rotation);
            }

        } else {
            // The first reading is applied without animation, and only this path notifies the
            // state listener.
            averageConsumptionCircle.setProgress(progressInPercent);
            averageConsumptionCircleWhite.setRotation(rotation);

            if (consumptionAnimation != null) {
                consumptionAnimation.notifyStateListener();
            }

            consumptionInitialized = true;
        }
    }

    public void setRpmCircle(int value) {
        // Readings are clamped to 500 to 3500; progress is the offset above 500 (0 to 3000), and
        // rotation spreads 4000 rpm over 360°, from 89.325° to 359.325°. Example: 2500 gives
        // progress 2000 and rotation 89.325 + 180 = 269.325.
        if (value < Math.abs(-500)) {
            value = Math.abs(-500);
        }

        if (value > 3500) {
            value = 3500;
        }

        float rotation = (float) ((90 - 0.675f) + ((value - 500.0) / 4000.0) * 360.0);

        // Same two-bar pattern as consumption, without a state listener notification.
        if (rpmInitialized) {
            if (rpmAnimation.progressBar != null) {
                rpmAnimation.animateTo(value - 500, rpmAnimation.progressBar.getRotation());
            }

            if (rpmWhiteAnimation.progressBar != null) {
                rpmWhiteAnimation.animateTo(rpmWhiteAnimation.progressBar.getProgress(), rotation);
            }
        } else {
            rpmCircle.setProgress(value - 500);
            rpmCircleWhite.setRotation(rotation);

            rpmInitialized = true;
        }
    }

    public void setConsumptionTextForLast30Days(String valueToDisplay) {
        circleConsumptionArrowView.setConsumptionForLast30Days(valueToDisplay);
    }

}
