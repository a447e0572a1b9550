/*
 * Finds each of the fragment's twelve bound views in the inflated layout and assigns them to its
 * fields, and unbind clears all twelve. The fragment keeps the Unbinder it gets from
 * ButterKnife.bind in onSafeCreateView and calls unbind in onDestroyView, so the fields are valid
 * only between those two calls.
 */
package de.velleren.connected.livedashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;
import de.velleren.connected.utils.OpenRingProgressView;

public final class TripRecordCostsFragment_ViewBinding implements Unbinder {
    private TripRecordCostsFragment target;

    /**
     * Each lookup fails if the id is absent or the view has another type. The quoted field name is
     * used in that error message.
     */
    public TripRecordCostsFragment_ViewBinding(final TripRecordCostsFragment target, final View source) {
        this.target = target;

        target.mLiveDashboardFuelConsumption = Utils.findRequiredViewAsType(source, R.id.liveDashboardFuelConsumption, "field 'mLiveDashboardFuelConsumption'", TextView.class);
        target.mLiveDashboardCost = Utils.findRequiredViewAsType(source, R.id.liveDashboardCost, "field 'mLiveDashboardCost'", TextView.class);
        target.calculationInProgress = Utils.findRequiredViewAsType(source, R.id.tripCalculationProgress, "field 'calculationInProgress'", TextView.class);
        target.liveAverageConsumptionTV = Utils.findRequiredViewAsType(source, R.id.fragmentRecordCostsAverageConsumptionTV, "field 'liveAverageConsumptionTV'", TextView.class);
        target.fragmentRecordCostsAverageConsumptionUnitTV = Utils.findRequiredViewAsType(source, R.id.fragmentRecordCostsAverageConsumptionUnitTV, "field 'fragmentRecordCostsAverageConsumptionUnitTV'", TextView.class);
        target.arrowImage = Utils.findRequiredViewAsType(source, R.id.fragmentRecordCostsArrow, "field 'arrowImage'", ImageView.class);
        target.circleConsumptionView = Utils.findRequiredViewAsType(source, R.id.liveDashboardCircleConsumptionView, "field 'circleConsumptionView'", CircleConsumptionView.class);
        target.emptyCosts = Utils.findRequiredViewAsType(source, R.id.fragmentCostEmpty, "field 'emptyCosts'", LinearLayout.class);
        target.calculationProgress = Utils.findRequiredViewAsType(source, R.id.fuelCalculationProgressBar, "field 'calculationProgress'", ProgressBar.class);
        target.calculationIndeterminateProgress = Utils.findRequiredViewAsType(source, R.id.fuelCalculationIndeterminateProgressBar, "field 'calculationIndeterminateProgress'", OpenRingProgressView.class);
        target.calculationProgressText = Utils.findRequiredViewAsType(source, R.id.fuelCalculationTextProgress, "field 'calculationProgressText'", TextView.class);
        target.bottomBoxes = Utils.findRequiredViewAsType(source, R.id.fragmentRecordCostValueBoxes, "field 'bottomBoxes'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        // A local copy lets the fields be cleared after the stored reference has been dropped.
        final TripRecordCostsFragment target = this.target;
        // A second unbind throws here, which is why the fragment nulls its unbinder after calling
        // it.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Dropping the reference first means this binding no longer holds the fragment.
            this.target = null;

            // After this, the fragment no longer refers to the destroyed view hierarchy. Any
            // callback that touches these fields later will meet null.
            target.mLiveDashboardFuelConsumption = null;
            target.mLiveDashboardCost = null;
            target.calculationInProgress = null;
            target.liveAverageConsumptionTV = null;
            target.fragmentRecordCostsAverageConsumptionUnitTV = null;
            target.arrowImage = null;
            target.circleConsumptionView = null;
            target.emptyCosts = null;
            target.calculationProgress = null;
            target.calculationIndeterminateProgress = null;
            target.calculationProgressText = null;
            target.bottomBoxes = null;
        }
    }
}
