/*
 * Translates spinner positions into TripType values and emits them on a subject, with the first
 * selection callback skipped. Tapping the "all" label emits null instead of a trip type.
 */
package de.velleren.connected.triplog.fuelbook.viewholders;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.bosch.CDLSDK.model.triplog.TripType;
import com.bosch.CDLSDK.model.triplog.TriplogTile;

import de.velleren.connected.R;
import de.velleren.connected.custom.view.SelfSelectableSpinner;
import de.velleren.connected.triplog.overview.viewholders.BaseTriplogViewHolder;

import rx.subjects.PublishSubject;

/**
 * Header row with the trip-type spinner and the "all" filter. Each choice is pushed to
 * filterSelectSubject, which is created with the view holder.
 */
public class FuelbookFilterViewHolder extends BaseTriplogViewHolder {
    private PublishSubject<TripType> filterSelectSubject = PublishSubject.create();

    /**
     * Starts false. The first onItemSelected call, whatever its position, only sets this flag, so
     * nothing is emitted for it.
     */
    private boolean firstSelectionDone;

    @BindView(R.id.filterSpinner)
    SelfSelectableSpinner mFilterSpinner;

    @BindView(R.id.filterAllTextView)
    TextView filterAllTextView;

    @BindView(R.id.filterGasTextView)
    TextView filterGasTextView;

    @BindView(R.id.filterToolbar)
    Toolbar mFilterToolbar;

    /**
     * Passes no adapter and no item view to the base class, and binds no views itself.
     */
    protected FuelbookFilterViewHolder() {
        super(null, null);
    }

    /**
     * Left empty because the header's content does not depend on a tile.
     */
    @Override
    public final void bind(TriplogTile triplogTile, boolean isFirst) {
        // nothing to do here
    }

    @OnItemSelected(R.id.filterSpinner)
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // the first selection event is ignored
        if (firstSelectionDone) {
            // Positions 0 to 3 map in order to ALL_BUT_REFUEL, BUSINESS, WAY_TO_WORK and PRIVATE;
            // for example, position 2 emits WAY_TO_WORK. Any higher position emits nothing.
            if (position == 0) {
                filterSelectSubject.onNext(TripType.ALL_BUT_REFUEL);
            } else if (position == 1) {
                filterSelectSubject.onNext(TripType.BUSINESS);
            } else if (position == 2) {
                filterSelectSubject.onNext(TripType.WAY_TO_WORK);
            } else if (position == 3) {
                filterSelectSubject.onNext(TripType.PRIVATE);
            }
        } else {
            firstSelectionDone = true;
        }

    }

    @OnClick(R.id.filterAllTextView)
    void filterAllClick(View view) {
        // Null stands for the "all" choice and is distinct from spinner position 0, which emits
        // ALL_BUT_REFUEL, so subscribers must accept null items.
        filterSelectSubject.onNext(null);
    }
}
