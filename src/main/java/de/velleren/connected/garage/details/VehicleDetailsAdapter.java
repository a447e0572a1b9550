/*
 * Feeds the vehicle details RecyclerView from Rx streams. The constructor merges a details item,
 * loaded items and teaser items into one subscription and listens to the factory's itemsSubject in
 * a second one. Each emitted Item goes to an action that inserts, replaces or removes it in the
 * id-sorted items list and sends the matching notify call. An item's id is also its view type,
 * which picks the layout in onCreateViewHolder and the binding in onBindViewHolder. close ends
 * both subscriptions and closes the item factory.
 */
package de.velleren.connected.garage.details;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.value.CapacityValue;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.R;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.garage.VehicleDetailsParameters;
import de.velleren.connected.teaser.model.Teaser;
import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.TextTools;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VehicleDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Disposable {
    private final VehicleDetailsItemFactory itemFactory;
    private final VehicleDetailsParameters parameters;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * The two actions keep this list in ascending id order with at most one entry per id, and an
     * index into it is the adapter position.
     */
    final ArrayList<Item> items = new ArrayList<>();

    public static class DetailsItem extends Item {
        final ConnectedVehicle vehicle;

        public DetailsItem(ConnectedVehicle vehicle) {
            // The details card always has id 0, so it sorts to the top and gets the content
            // layout, and it is marked valid from the start.
            super(0, true);
            this.vehicle = vehicle;
        }
    }

    public static class TeaserItem extends Item {
        final Teaser teaser;

        public TeaserItem(int id, boolean loaded, Teaser teaser) {
            super(id, loaded);
            this.teaser = teaser;
        }
    }

    public static abstract class Item {
        final int id;
        /**
         * Set from the constructor's loaded flag: the load action skips invalid items, and the
         * update action removes the entry that has their id.
         */
        boolean valid = true;

        // Items are identified by their id, which is also their view type
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || this.id != ((Item) obj).id) {
                return false;
            }
            return true;
        }

        public Item(int id, boolean loaded) {
            this.id = id;
            this.valid = loaded;
        }
    }

    /**
     * Handles the initial load. An invalid item is ignored, and an item whose id is already listed
     * replaces the old entry in place. Otherwise it is inserted before the first entry with a
     * larger id. Example: with ids [0, 2, 5], an item with id 3 stops the scan at index 2, the
     * list becomes [0, 2, 3, 5], and notifyItemInserted(2) follows.
     */
    class ItemLoadedAction implements Action1<Item> {
        ItemLoadedAction() {
        }

        @Override
        public final void call(Item item) {
            if (!item.valid) {
                return;
            }
            int position = 0;
            boolean found = false;
            for (int i = 0; i < VehicleDetailsAdapter.this.items.size(); i++) {
                if (VehicleDetailsAdapter.this.items.get(i).id == item.id) {
                    found = true;
                    position = i;
                    break;
                }
            }
            if (found) {
                VehicleDetailsAdapter.this.items.get(position);
                VehicleDetailsAdapter.this.items.set(position, item);
                VehicleDetailsAdapter.this.notifyItemChanged(position);
                return;
            }
            // Keep the list sorted by id
            int insertPos;
            for (insertPos = 0; insertPos < VehicleDetailsAdapter.this.items.size()
                    && VehicleDetailsAdapter.this.items.get(insertPos).id < item.id; insertPos++) {
            }
            VehicleDetailsAdapter.this.items.add(insertPos, item);
            VehicleDetailsAdapter.this.notifyItemInserted(insertPos);
        }
    }

    class ItemUpdatedAction implements Action1<Item> {
        ItemUpdatedAction() {
        }

        @Override
        public final void call(Item item) {
            int insertPos;
            // contains and indexOf go through Item.equals, so this matches by id, not by instance;
            // a new instance with a listed id replaces or removes that entry.
            if (!VehicleDetailsAdapter.this.items.contains(item)) {
                if (item.valid) {
                    // Keep the list sorted by id
                    for (insertPos = 0; insertPos < VehicleDetailsAdapter.this.items.size()
                            && VehicleDetailsAdapter.this.items.get(insertPos).id < item.id; insertPos++) {
                    }
                    VehicleDetailsAdapter.this.items.add(insertPos, item);
                    VehicleDetailsAdapter.this.notifyItemInserted(insertPos);
                }
            } else if (item.valid) {
                insertPos = VehicleDetailsAdapter.this.items.indexOf(item);
                VehicleDetailsAdapter.this.items.get(insertPos);
                VehicleDetailsAdapter.this.items.set(insertPos, item);
                VehicleDetailsAdapter.this.notifyItemChanged(insertPos);
            } else {
                // An invalid update for a listed id removes that row, so the subject can withdraw
                // an item it showed earlier.
                insertPos = VehicleDetailsAdapter.this.items.indexOf(item);
                VehicleDetailsAdapter.this.items.remove(insertPos);
                VehicleDetailsAdapter.this.notifyItemRemoved(insertPos);
            }
        }
    }

    VehicleDetailsAdapter(VehicleDetailsItemFactory itemProvider, VehicleDetailsParameters parametersModel, GarageVehicle vehicle) {
        this.itemFactory = itemProvider;
        this.parameters = parametersModel;
        Observable detailsObservable = VehicleDetailsItemFactory.createDetailsItem(vehicle);
        Observable itemsObservable = itemProvider.loadItems(vehicle);
        Observable connectivityObservable = itemProvider.teaserItems(vehicle);
        // Loading is subscribed on the io scheduler but observed on the main thread, because the
        // action mutates items and calls notify methods, which a RecyclerView adapter must do on
        // the UI thread.
        this.subscriptions.add(Observable.merge(Observable.merge(detailsObservable, itemsObservable), connectivityObservable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(SafeObserver.e("item loading problem", new ItemLoadedAction())));
        // Updates pushed later through itemsSubject are also delivered on the main thread; unlike
        // the load path they can remove rows.
        this.subscriptions.add(itemProvider.itemsSubject.share().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(SafeObserver.e("item update problem", new ItemUpdatedAction())));
    }

    @Override
    public final int getItemViewType(int position) {
        return this.items.get(position).id;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is the details card, 1 is a medium teaser, and every other id is a standard
        // teaser; the boolean passed to ViewHolder follows that choice.
        switch (viewType) {
            case 0:
                return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_details, parent, false));
            case 1:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_teaser_medium, parent, false), true);
            default:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_teaser, parent, false), false);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.items.get(position).id) {
            case 0:
                ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                ConnectedVehicle vehicle = ((DetailsItem) this.items.get(position)).vehicle;
                // Width and height both 0 mean the image view has not been laid out yet, so
                // binding waits for a pre-draw callback that has the real size; otherwise the
                // image is bound at once.
                if (contentViewHolder.carDetailsImage.getWidth() == 0 && contentViewHolder.carDetailsImage.getHeight() == 0) {
                    contentViewHolder.carDetailsImage.getViewTreeObserver().addOnPreDrawListener(new ContentViewHolder.DeferredImageBinder(contentViewHolder, vehicle));
                } else {
                    contentViewHolder.bindImage(vehicle);
                }
                // Index 0 of the summary fills the left column and index 1 fills the right column.
                String[] summary = VehicleDetailsParameters.buildVehicleSummary(vehicle, contentViewHolder.itemView.getContext());
                contentViewHolder.carDetailsLeftColumn.setText(summary[0]);
                contentViewHolder.carDetailsRightColumn.setText(summary[1]);
                contentViewHolder.carDetailsName.setText(vehicle.getName());
                contentViewHolder.carDetailsNumberplate.setText(TextTools.formatRegistration(vehicle.getRegistration()));
                // Tank capacity is read in liters from the "FAS" information criteria, then
                // formatted through the tank-capacity unit with rounding.
                contentViewHolder.carDetailsTankVolumen.setText(StringTools.formatConvertedWithUnitAndFormat(vehicle.getInformationCriteria("FAS").getTankCapacity().getValue(CapacityValue.Unit.LITER), Unit.TANK_CAPACITY, Format.ROUND));
                return;
            // Any id other than 0 is cast to TeaserItem, matching the ViewHolder created for every
            // non-zero view type.
            default:
                ((ViewHolder) holder).teaserViewHolder.bindTeaser(((TeaserItem) this.items.get(position)).teaser);
                return;
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Unsubscribing here stops further emissions from reaching the actions, so items no longer
     * changes after close.
     */
    @Override
    public void close() {
        this.itemFactory.close();
        this.subscriptions.unsubscribe();
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            this.items.get(i);
        }
    }
}
