/*
 * Wires a MapViewHolder to its layout: each required view is looked up by id, cast and stored in
 * the holder's fields, and the spinner and the two filter text views get listeners that forward
 * their events to the holder's methods. unbind undoes this in one step, clearing the holder's
 * fields and detaching the listeners, and may be called only once per binding.
 */
package de.velleren.connected.triplog.overview.viewholders;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;
import de.velleren.connected.custom.view.SelfSelectableSpinner;

public class MapViewHolder_ViewBinding implements Unbinder {
    private MapViewHolder target;
    /**
     * References to the three views that carry listeners, kept apart from the holder's fields so
     * unbind can still detach the listeners after clearing those fields.
     */
    private View spinnerView;
    private View filterAllView;
    private View filterGasView;

    public MapViewHolder_ViewBinding(final MapViewHolder target, View source) {
        this.target = target;

        View view;
        // If the id is missing from the layout, Utils throws with this description, so a layout
        // mismatch fails as soon as the holder is created.
        view = Utils.findRequiredView(source, R.id.filterSpinner, "field 'mFilterSpinner' and method 'filterTypeSelected'");
        target.mFilterSpinner = Utils.castView(view, R.id.filterSpinner, "field 'mFilterSpinner'", SelfSelectableSpinner.class);
        spinnerView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                // Selections reach filterTypeSelected with all four arguments unchanged.
                target.filterTypeSelected(p0, p1, p2, p3);
            }

            // Losing the selection is not forwarded to the holder.
            @Override
            public void onNothingSelected(AdapterView<?> p0) {

            }
        });
        view = Utils.findRequiredView(source, R.id.filterAllTextView, "field 'filterAllTextView' and method 'filterAllClick'");
        target.filterAllTextView = Utils.castView(view, R.id.filterAllTextView, "field 'filterAllTextView'", TextView.class);
        filterAllView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so a
        // double tap calls filterAllClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.filterAllClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.filterGasTextView, "field 'filterGasTextView' and method 'filterGasClick'");
        target.filterGasTextView = Utils.castView(view, R.id.filterGasTextView, "field 'filterGasTextView'", TextView.class);
        filterGasView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.filterGasClick(p0);
            }
        });
        target.carLocationTextView = Utils.findRequiredViewAsType(source, R.id.carLocation, "field 'carLocationTextView'", TextView.class);
        target.mapButton = Utils.findRequiredViewAsType(source, R.id.mapButton, "field 'mapButton'", ImageView.class);
    }

    @Override
    public void unbind() {
        MapViewHolder target = this.target;
        // Each binding can be undone only once; a second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFilterSpinner = null;
        target.filterAllTextView = null;
        target.filterGasTextView = null;
        target.carLocationTextView = null;
        target.mapButton = null;

        ((AdapterView<?>) spinnerView).setOnItemSelectedListener(null);
        spinnerView = null;
        filterAllView.setOnClickListener(null);
        filterAllView = null;
        filterGasView.setOnClickListener(null);
        filterGasView = null;
    }
}
