/*
 * Butter Knife binding for StartOrContinueTripActivity. The constructor looks up the timer text
 * and three clickable views in source and wires each click to the matching activity method. It
 * keeps the views so that unbind can detach the listeners and clear the references before handing
 * off to the base binding.
 */
package de.velleren.connected.livedashboard.tripconundrum;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public final class StartOrContinueTripActivity_ViewBinding extends BaseActivity_ViewBinding {
    private StartOrContinueTripActivity target;

    private View continueButton;
    private View startNewTripButton;
    private View cancelButton;

    public StartOrContinueTripActivity_ViewBinding(StartOrContinueTripActivity target, View source) {
        super(target, source);
        this.target = target;

        // A required lookup: a layout without timerTextView makes binding fail instead of leaving
        // the field null.
        target.mTimerTextView = Utils.findRequiredViewAsType(source, R.id.timerTextView, "field 'mTimerTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.buttonContinueOldTrip, "method 'continueTripClick'");
        continueButton = view;
        // DebouncingOnClickListener swallows rapid repeat clicks, so a quick double tap reaches
        // continueTripClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.continueTripClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonStartNewTrip, "method 'startNewTripClick'");
        startNewTripButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.startNewTripClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbarRightIcon, "method 'cancelClick'");
        cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        StartOrContinueTripActivity target = this.target;
        // Target is cleared before anything else, so a second unbind throws here instead of
        // touching views that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTimerTextView = null;

        // Removing the listeners drops the anonymous listener classes' hold on the activity.
        continueButton.setOnClickListener(null);
        continueButton = null;
        startNewTripButton.setOnClickListener(null);
        startNewTripButton = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;

        super.unbind();
    }
}
