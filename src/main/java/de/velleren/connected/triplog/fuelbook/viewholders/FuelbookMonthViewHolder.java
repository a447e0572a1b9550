/*
 * Fills a month header row with the upper-cased month name in bold followed by the year. The date
 * comes from the first refuel found among the trips of the month's first day. When no refuel is
 * found, a warning is logged and the header text is left empty. A top shadow is shown only on the
 * second row, and a trailing arrow appears only when the item view has a click listener.
 */
package de.velleren.connected.triplog.fuelbook.viewholders;

import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.model.trip.Refueling;
import com.bosch.CDLSDK.model.triplog.TriplogTile;
import com.bosch.CDLSDK.model.triplog.TriplogTileDay;
import com.bosch.CDLSDK.model.triplog.TriplogTileMonth;
import com.bosch.CDLSDK.model.triplog.TriplogTileRefuel;

import de.velleren.connected.R;
import de.velleren.connected.triplog.overview.TriplogOverviewAdapter;
import de.velleren.connected.triplog.overview.viewholders.BaseTriplogViewHolder;

import java.util.Calendar;

import timber.log.Timber;

public class FuelbookMonthViewHolder extends BaseTriplogViewHolder {

    private TriplogTileMonth monthTile = null;

    @BindView(R.id.monthNameTextView)
    TextView monthNameTextView;

    @BindView(R.id.topShadowView)
    ImageView topShadow;

    public FuelbookMonthViewHolder(TriplogOverviewAdapter adapter, View itemView) {
        super(adapter, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bind(TriplogTile triplogTile, boolean isFirst) {
        // Non-month tiles return early and leave whatever an earlier bind displayed.
        if (!(triplogTile instanceof TriplogTileMonth)) {
            return;
        }
        monthTile = (TriplogTileMonth) triplogTile;

        //Month
        String[] monthName = itemView.getContext().getResources().getStringArray(R.array.month_name);

        Calendar rightNow;

        Refueling refueling = null;
        // Only the first day is searched, and the loop stops at the first refuel. The day list
        // must be non-empty, and its first entry must be a TriplogTileDay.
        for (TriplogTile t : ((TriplogTileDay) monthTile.getDays().get(0)).getTrips()) {
            if (t instanceof TriplogTileRefuel) {
                refueling = ((TriplogTileRefuel) t).getRefueling();
                break;
            }
        }

        // Stays empty when no refuel is found, so the header is cleared rather than keeping stale
        // text.
        String text = "";
        if (refueling != null) {
            rightNow = Calendar.getInstance();
            rightNow.setTimeInMillis(refueling.getEventTimestamp().getMilliseconds());
            // Calendar.MONTH is zero-based and indexes month_name directly; for example, MONTH 2
            // gives monthName[2] upper-cased with the default locale, then a space and the year.
            text = "<b>" + monthName[rightNow.get(Calendar.MONTH)].toUpperCase() + "</b> " + rightNow.get(Calendar.YEAR);
        } else {
            Timber.w("Get first refueling failed for the month: %s", monthTile.toString());
        }

        monthNameTextView.setText(Html.fromHtml(text));

        // Layout position 1 is the row right after the first one. The view is set both to visible
        // and to gone, so a recycled holder does not keep a stale shadow.
        topShadow.setVisibility(getLayoutPosition() == 1 ? View.VISIBLE : View.GONE);

        //Show the arrow only when the item is clickable
        monthNameTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                itemView.hasOnClickListeners()
                        ? ContextCompat.getDrawable(itemView.getContext(), R.drawable.triplog_month_arrow)
                        : null, null);
    }
}
