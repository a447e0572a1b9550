/*
 * Builds the rows of the vehicle health screen from status elements. loadOverview reads
 * activeFilter once and drops null, invalid and filtered-out elements. It sorts the rest by
 * orderNumber, highest first, and replaces the items on the main thread. View types are enum
 * ordinals that onCreateViewHolder maps back to a holder per type. For the sticky headers, rows of
 * the three history types with a positive orderNumber are grouped by day, and all other rows get
 * no header.
 */
package de.velleren.connected.mycar.overview;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.R;
import de.velleren.connected.mycar.overview.elements.StatusElement;
import de.velleren.connected.mycar.overview.stickyheaders.StickyOverviewAdapter;
import de.velleren.connected.mycar.overview.viewholders.BaseViewHolder;
import de.velleren.connected.mycar.overview.viewholders.CheckOkViewHolder;
import de.velleren.connected.mycar.overview.viewholders.ErrorFixedViewHolder;
import de.velleren.connected.mycar.overview.viewholders.ErrorHeaderViewHolder;
import de.velleren.connected.mycar.overview.viewholders.ErrorViewHolder;
import de.velleren.connected.mycar.overview.viewholders.FiltersViewHolder;
import de.velleren.connected.mycar.overview.viewholders.HistoryHeaderViewHolder;
import de.velleren.connected.mycar.overview.viewholders.NoErrorsHolder;
import de.velleren.connected.mycar.overview.viewholders.NoServiceViewHolder;
import de.velleren.connected.mycar.overview.viewholders.PagedReminderViewHolder;
import de.velleren.connected.mycar.overview.viewholders.ServiceViewHolder;
import de.velleren.connected.mycar.overview.viewholders.TeaserViewHolder;
import de.velleren.connected.mycar.overview.viewholders.WorkshopSearchViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * The rows of the vehicle health screen. loadOverview collects the status elements of the
 * selected vehicle, keeps those the active filter lets through and sorts them by order number,
 * highest first. Rows below the history header with a real timestamp get a sticky day header.
 */
public class VehicleHealthAdapter extends RecyclerView.Adapter<BaseViewHolder>
        implements StickyOverviewAdapter<VehicleHealthAdapter.DayHeaderViewHolder> {

    /**
     * Types shown by filter 1. FILTERS and WORKSHOP_SEARCH are in both this set and SERVICE, so
     * the filter row and the workshop search stay visible under either filter.
     */
    private static final Set<VehicleHealthType> CONDITION = EnumSet.of(VehicleHealthType.FILTERS,
            VehicleHealthType.ERROR_HEADER, VehicleHealthType.ERROR, VehicleHealthType.HISTORY_HEADER,
            VehicleHealthType.CHECK_OK, VehicleHealthType.ERROR_FIXED, VehicleHealthType.DAYS_WITHOUT_ERROR,
            VehicleHealthType.WORKSHOP_SEARCH);
    /**
     * Types shown by filter 2. This filter hides error and history rows.
     */
    private static final Set<VehicleHealthType> SERVICE = EnumSet.of(VehicleHealthType.FILTERS,
            VehicleHealthType.REMINDERS, VehicleHealthType.SERVICE, VehicleHealthType.NO_SERVICE,
            VehicleHealthType.WORKSHOP_SEARCH);
    /**
     * The only types that can carry a sticky day header.
     */
    private static final Set<VehicleHealthType> HISTORY = EnumSet.of(VehicleHealthType.CHECK_OK,
            VehicleHealthType.ERROR_FIXED, VehicleHealthType.DAYS_WITHOUT_ERROR);

    /** Filter 0 shows all rows, 1 the condition rows, 2 the service rows (see FiltersViewHolder). */
    public final List<Func1<StatusElement, Boolean>> elementFilters = Arrays.asList(
            element -> true,
            element -> CONDITION.contains(element.type),
            element -> SERVICE.contains(element.type));
    /**
     * All rows are shown by default. A new filter assigned here takes effect only at the next
     * loadOverview call.
     */
    public Func1<StatusElement, Boolean> activeFilter = elementFilters.get(0);
    public final List<StatusElement> items = new ArrayList<>();
    /**
     * Each loadOverview call adds one subscription. Clearing this set stops loads that are still
     * running, before they replace the rows.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * A reference to this adapter itself, under the RecyclerView.Adapter type.
     */
    public final RecyclerView.Adapter<BaseViewHolder> itemNotifier = this;
    final VehicleHealthStatusFactory statusProvider;

    public VehicleHealthAdapter(VehicleHealthStatusFactory statusProvider) {
        this.statusProvider = statusProvider;
    }

    /** Reloads all rows through the active filter; the list is replaced when the load completes. */
    public final void loadOverview() {
        // Captured at call time, so a filter switch during a load does not affect the load already
        // running.
        final Func1<StatusElement, Boolean> filter = activeFilter;
        subscriptions.add(statusProvider.getStatusElements()
                .map(element -> (StatusElement) element)
                .filter(element -> element != null && element.valid && filter.call(element))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.d("loading vehicle health failed", elements -> {
                    // The collected list is copied before sorting. Long.compare(b, a) sorts in
                    // descending order, so order numbers 100, 300 and 200 end up as 300, 200, 100.
                    List<StatusElement> sorted = new ArrayList<>(elements);
                    Collections.sort(sorted, (a, b) -> Long.compare(b.orderNumber, a.orderNumber));
                    // Clearing and refilling happen together on the main thread just before the
                    // notify, so the RecyclerView never sees a half-filled list.
                    items.clear();
                    items.addAll(sorted);
                    notifyDataSetChanged();
                })));
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal serves as the view type, and onCreateViewHolder turns it back into the
        // type with values()[viewType].
        return items.get(position).type.ordinal();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // WORKSHOP_SEARCH has no case of its own and falls through to default, as does any type
        // not listed here.
        switch (VehicleHealthType.values()[viewType]) {
            case FILTERS:
                return new FiltersViewHolder(inflater.inflate(R.layout.item_health_filters, parent, false));
            case REMINDERS:
                return new PagedReminderViewHolder(inflater.inflate(R.layout.item_health_reminders, parent, false));
            case ERROR_HEADER:
                return new ErrorHeaderViewHolder(inflater.inflate(R.layout.item_health_error_header, parent, false));
            case ERROR:
                return new ErrorViewHolder(inflater.inflate(R.layout.item_health_error, parent, false));
            case SERVICE:
                return new ServiceViewHolder(inflater.inflate(R.layout.item_health_service, parent, false));
            case NO_SERVICE:
                return new NoServiceViewHolder(inflater.inflate(R.layout.item_health_no_service, parent, false));
            case HISTORY_HEADER:
                return new HistoryHeaderViewHolder(inflater.inflate(R.layout.item_health_history_header, parent, false));
            case CHECK_OK:
                return new CheckOkViewHolder(inflater.inflate(R.layout.item_health_check_ok, parent, false));
            case ERROR_FIXED:
                return new ErrorFixedViewHolder(inflater.inflate(R.layout.item_health_error_fixed, parent, false));
            case DAYS_WITHOUT_ERROR:
                return new NoErrorsHolder(inflater.inflate(R.layout.item_health_no_errors, parent, false));
            case TEASER:
                return new TeaserViewHolder(inflater.inflate(R.layout.list_item_teaser, parent, false));
            default:
                return new WorkshopSearchViewHolder(inflater.inflate(R.layout.item_health_workshop_search, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    /** History rows are grouped by their day; all other rows have no header. */
    @Override
    public long getHeaderId(int position) {
        StatusElement element = items.get(position);
        // -1 means no header. Non-history rows and history rows whose orderNumber is zero or
        // negative get none.
        if (!HISTORY.contains(element.type) || element.orderNumber <= 0) {
            return -1L;
        }
        // Integer division of the millisecond orderNumber by one day gives a day index. For
        // example, 172800000 / 86400000 = 2, so rows from the same day share a header.
        return element.orderNumber / DateUtils.DAY_IN_MILLIS;
    }

    @Override
    public DayHeaderViewHolder createHeaderViewHolder(RecyclerView parent) {
        return new DayHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_health_day_header, parent, false));
    }

    @Override
    public void bindHeaderViewHolder(DayHeaderViewHolder holder, int position) {
        // The header shows the date with the year for the row's orderNumber, read as milliseconds.
        holder.dayText.setText(DateUtils.formatDateTime(holder.itemView.getContext(), items.get(position).orderNumber,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
    }

    /** The sticky day header above history rows. */
    public static class DayHeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView dayText;

        public DayHeaderViewHolder(View itemView) {
            super(itemView);
            // Text view of the header layout that bindHeaderViewHolder fills with the formatted
            // day.
            dayText = (TextView) itemView.findViewById(R.id.healthDayHeaderText);
        }
    }
}
