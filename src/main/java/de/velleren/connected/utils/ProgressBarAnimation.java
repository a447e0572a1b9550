/*
 * Drives a ProgressBar's progress and rotation together as a view animation. animateTo records the
 * start values from the bar, clamps and normalises the targets, and starts itself on the bar;
 * applyTransformation then interpolates both values on every frame. The clockwise and
 * counterClockwise flags decide which way round the rotation goes, and with neither set it takes
 * the direct numeric path. An optional listener receives the progress drawable's level on each
 * frame or on demand.
 */
package de.velleren.connected.utils;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/**
 * Animates the progress and rotation of a progress bar.
 */
public class ProgressBarAnimation extends Animation {
    public ProgressBar progressBar;
    private int startProgress;
    private int targetProgress;
    private long fullDuration;
    private float startRotation;
    private float targetRotation;
    public boolean clockwise;
    public boolean counterClockwise;
    public AnimationStateListener listener;

    public final void notifyStateListener() {
        if (listener != null &&
                progressBar != null &&
                progressBar.getProgressDrawable() != null) {
            listener.onLevelChanged(progressBar.getProgressDrawable().getLevel());
        }
    }

    public interface AnimationStateListener {
        void onLevelChanged(int progress);
    }


    public ProgressBarAnimation(ProgressBar progressBar, long duration) {
        super();
        this.progressBar = progressBar;
        this.fullDuration = duration;
        this.clockwise = false;
        this.counterClockwise = false;
    }


    public final void animateTo(int progress, float rotation) {
        if (progressBar == null) {
            return;
        }

        if (progress < 0) {
            progress = 0;
        }
        // Clamps progress to the range 0 to the bar's max, e.g. 150 on a bar with max 100 becomes
        // 100.
        targetProgress = progress > progressBar.getMax() ? progressBar.getMax() : progress;

        targetRotation = rotation % 360;
        // Brings the bar's current rotation into 0 to 360 first, e.g. -30 becomes 330, so start
        // and target are compared on the same scale.
        if (progressBar.getRotation() < 0f) {
            progressBar.setRotation(progressBar.getRotation() + 360);
        }
        progressBar.setRotation(progressBar.getRotation() % 360);
        startProgress = progressBar.getProgress();
        startRotation = progressBar.getRotation();
        // Forces a direction: start 350 with target 10 becomes 370 clockwise (a 20 degree turn),
        // and start 10 with target 350 becomes -10 counter-clockwise.
        if (clockwise && targetRotation < startRotation) {
            targetRotation += 360f;
        }
        if (counterClockwise && targetRotation > startRotation) {
            targetRotation -= 360f;
        }
        this.setDuration(fullDuration);
        this.progressBar.startAnimation(this);
    }

    @Override
    protected void applyTransformation(float percent, Transformation t) {
        float progress = startProgress + (targetProgress - startProgress) * percent;
        float rotation = startRotation + (targetRotation - startRotation) * percent;
        // The listener is called before this frame's progress is applied to the bar.
        if (listener != null &&
                progressBar != null &&
                progressBar.getProgressDrawable() != null) {
            listener.onLevelChanged(progressBar.getProgressDrawable().getLevel());
        }
        if (progressBar != null) {
            progressBar.setProgress((int) progress);
            progressBar.setRotation(rotation);
        }
    }
}
