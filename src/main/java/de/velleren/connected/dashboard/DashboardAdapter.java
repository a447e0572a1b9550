/*
 * Holds the ordered list of dashboard cards shown in a RecyclerView and keeps it in step with two
 * item streams from the factory. Items arrive on the main thread and are kept sorted by their
 * integer type. Each change is reported to RecyclerView with a matching notify call. The same type
 * picks the view holder and layout that onCreateViewHolder builds, and holders are bound from the
 * list by position. close() ends both subscriptions, closes the factory and calls refresh() on
 * every item still in the list; after it, no stream changes the list.
 */
package de.velleren.connected.dashboard;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bosch.CDLSDK.tools.Disposable;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.viewholder.BaseDashboardViewHolder;
import de.velleren.connected.dashboard.viewholder.BatteryViewHolder;
import de.velleren.connected.dashboard.viewholder.ButtonsViewHolder;
import de.velleren.connected.dashboard.viewholder.ContentUpdatedViewHolder;
import de.velleren.connected.dashboard.viewholder.DashboardItem;
import de.velleren.connected.dashboard.viewholder.DiagnosticCheckViewHolder;
import de.velleren.connected.dashboard.viewholder.DrivingModeViewHolder;
import de.velleren.connected.dashboard.viewholder.FirmwareUpdateViewHolder;
import de.velleren.connected.dashboard.viewholder.FuelLevelViewHolder;
import de.velleren.connected.dashboard.viewholder.FuelPricePickerViewHolder;
import de.velleren.connected.dashboard.viewholder.LastTripViewHolder;
import de.velleren.connected.dashboard.viewholder.OilLevelDashboardViewHolder;
import de.velleren.connected.dashboard.viewholder.TankCapacityViewHolder;
import de.velleren.connected.dashboard.viewholder.TeaserViewHolder;
import de.velleren.connected.dashboard.viewholder.TriplogOverviewViewHolder;
import de.velleren.connected.dashboard.viewholder.VehicleDropdownViewHolder;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * close() is the Disposable cleanup hook; the owner must call it to stop the streams.
 */
public final class DashboardAdapter extends RecyclerView.Adapter implements Disposable {
    /**
     * Kept in ascending type order; both insertion loops depend on this to find their slot.
     */
    ArrayList<DashboardItem> items = new ArrayList();
    final DashboardItemFactory itemFactory;
    /**
     * Collects both stream subscriptions so close() can end them with one call.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private ViewHolderBuilder viewHolderBuilder;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The item's type doubles as the RecyclerView view type, so items of equal type share
        // holders and layouts.
        return this.items.get(position).type;
    }

    DashboardAdapter(DashboardItemFactory elementsProvider, ViewHolderBuilder viewHolderBuilder, final RecyclerView parent) {
        this.itemFactory = elementsProvider;
        this.viewHolderBuilder = viewHolderBuilder;
        // An enabled item replaces the one of the same type or is inserted in type order
        this.subscriptions.add(this.itemFactory.getDynamicElements().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(SafeObserver.e("Construction of the dashboard element failed!", new Action1() {
            @Override
            public final void call(Object item) {
                DashboardItem elem = (DashboardItem) item;
                // Disabled items from this stream are ignored; unlike the update stream, they
                // never remove an existing entry.
                if (elem.enabled) {
                    // The match here is by type: the first item with the same type is the one
                    // replaced.
                    int index = -1;
                    int elemType = elem.type;
                    for (int i = 0; i < DashboardAdapter.this.items.size(); i++) {
                        if (DashboardAdapter.this.items.get(i).type == elemType) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        // The outgoing item gets refresh() before it is swapped out, the same step
                        // the update stream and close() take.
                        DashboardAdapter.this.items.get(index).refresh();
                        DashboardAdapter.this.items.set(index, elem);
                        DashboardAdapter.this.notifyItemChanged(index);
                        return;
                    }
                    int insert;
                    // Stops at the first item whose type is not lower, for example types [0, 100,
                    // 300] with a new 200 give insert = 2 and the list [0, 100, 200, 300]; an
                    // empty list gives insert = 0.
                    for (insert = 0; insert < DashboardAdapter.this.items.size() && DashboardAdapter.this.items.get(insert).type < elemType; insert++) {
                    }
                    DashboardAdapter.this.items.add(insert, elem);
                    DashboardAdapter.this.notifyItemInserted(insert);
                }
            }
        })));
        // Updated items replace, remove or insert their entry; a new item of type 0 scrolls the list to the top
        this.subscriptions.add(this.itemFactory.updateSubject.share().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(SafeObserver.e("Adding dynamic elements to dashboard list failed!", new Action1() {
            @Override
            public final void call(Object item) {
                DashboardItem dynamicItem = (DashboardItem) item;
                // Matching here uses DashboardItem's equals through contains and indexOf, not the
                // type comparison used by the first stream.
                if (DashboardAdapter.this.items.contains(dynamicItem)) {
                    int indexOfDynamicItem = DashboardAdapter.this.items.indexOf(dynamicItem);
                    if (dynamicItem.enabled) {
                        DashboardAdapter.this.items.get(indexOfDynamicItem).refresh();
                        DashboardAdapter.this.items.set(indexOfDynamicItem, dynamicItem);
                        DashboardAdapter.this.notifyItemChanged(indexOfDynamicItem);
                        return;
                    }
                    // A disabled item that is in the list is removed; a disabled item not in the
                    // list falls through both branches and is ignored.
                    DashboardAdapter.this.items.remove(indexOfDynamicItem);
                    DashboardAdapter.this.notifyItemRemoved(indexOfDynamicItem);
                } else if (dynamicItem.enabled) {
                    int insert;
                    // The new item goes before any existing item of equal type, for example a type
                    // 0 item added to [0, 100] lands at index 0.
                    for (insert = 0; insert < DashboardAdapter.this.items.size() && DashboardAdapter.this.items.get(insert).type < dynamicItem.type; insert++) {
                    }
                    DashboardAdapter.this.items.add(insert, dynamicItem);
                    DashboardAdapter.this.notifyItemInserted(insert);
                    // With no lower type present, a type 0 item sits at index 0, so scrolling
                    // there shows the new card.
                    if (dynamicItem.type == 0) {
                        parent.scrollToPosition(0);
                    }
                }
            }
        })));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int position) {
        ((BaseDashboardViewHolder) itemViewHolder).bind(this.items.get(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderBuilder viewHolderBuilder = this.viewHolderBuilder;
        // Cases 250 and 1150 share the list_item_teaser layout with false, while 251 to 253 use
        // the medium teaser layout with true. Any type not listed, including unknown values, gets
        // the debug buttons holder.
        switch (viewType) {
            case 0:
                return new DrivingModeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_driving, parent, false), viewHolderBuilder.accountProvider, viewHolderBuilder.garageProvider);
            case 100:
                return new VehicleDropdownViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_car_selector, parent, false), viewHolderBuilder.garageProvider);
            case 200:
                return new TankCapacityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_tank_capacity, parent, false));
            case 250:
            case 1150:
                return new TeaserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_teaser, parent, false), false);
            case 251:
            case 252:
            case 253:
                return new TeaserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_teaser_medium, parent, false), true);
            case 300:
                // The tenant is read from the account's tenant configuration at holder creation,
                // not at bind time.
                return new LastTripViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_last_trip, parent, false), viewHolderBuilder.triplogProvider, viewHolderBuilder.mileageProvider, viewHolderBuilder.accountProvider.getTenantConfiguration().tenant);
            case 350:
                return new FuelPricePickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_fuel_price_picker, parent, false), viewHolderBuilder.garageProvider, viewHolderBuilder.accountProvider, viewHolderBuilder.preferences);
            case 400:
                return new DiagnosticCheckViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_diagnostic, parent, false));
            case 600:
                return new OilLevelDashboardViewHolder.OilLevelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_oil_level, parent, false));
            case 700:
                return new FuelLevelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_fuel_level, parent, false));
            case 800:
                return new BatteryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_battery_status, parent, false));
            case 900:
                return new FirmwareUpdateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_available_firmware, parent, false));
            case 1000:
                return new ContentUpdatedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_content_updated, parent, false));
            case 1100:
                return new TriplogOverviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_triplog_overview, parent, false));
            default:
                return new ButtonsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_debug_buttons, parent, false));
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        BaseDashboardViewHolder dashboardHolder = (BaseDashboardViewHolder) holder;
        super.onViewRecycled(dashboardHolder);
        // Only LastTripViewHolder is recycled here, while onViewDetachedFromWindow recycles every
        // holder, so recycle() can run for it on both events.
        if (dashboardHolder instanceof LastTripViewHolder) {
            dashboardHolder.recycle();
        }
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        BaseDashboardViewHolder dashboardHolder = (BaseDashboardViewHolder) holder;
        super.onViewDetachedFromWindow(dashboardHolder);
        // Every holder is recycled as soon as it leaves the window, whether or not RecyclerView
        // later recycles it.
        dashboardHolder.recycle();
    }

    @Override
    public final void close() {
        // Unsubscribing first stops both streams, so neither can change the list while the loop
        // below runs.
        this.subscriptions.unsubscribe();
        this.itemFactory.close();
        // The size is read once, which is safe because nothing modifies the list after the streams
        // end; the items stay in the list after close().
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            this.items.get(i).refresh();
        }
    }
}
