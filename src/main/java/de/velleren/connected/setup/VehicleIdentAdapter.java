/*
 * Lists VehicleData rows for manual and semi-automatic vehicle identification and reports the step
 * number of a tapped, selectable row to an ErrorSubscriber. The constructor chosen sets two flags:
 * the ManualVehicleIdentActivity overloads set extraOffset, and the overloads taking the activity
 * before the subscriber set headerShown. Row text comes from the row's displayText or from
 * VehicleIdentUtils. The same flags shift the row position into the number used both for that text
 * and for the click report.
 */
package de.velleren.connected.setup;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.rx.ErrorSubscriber;

import java.util.ArrayList;

public class VehicleIdentAdapter extends RecyclerView.Adapter {
    private View.OnClickListener clickListener;
    private BaseActivity context;
    /**
     * May be null; clicks are then ignored, as they are once the subscriber has unsubscribed.
     */
    ErrorSubscriber itemClickSubscriber;
    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * to that list show here after a notify.
     */
    ArrayList<VehicleData> vehicleDataList = new ArrayList();
    boolean headerShown = false;
    boolean extraOffset = false;

    static class VehicleIdentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.list_item_missing_option_title)
        TextView textView;

        public VehicleIdentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VehicleIdentViewHolder viewHolder = (VehicleIdentViewHolder) holder;
        // The adapter position indexes the list directly; there is no separate header row, even
        // when headerShown is true.
        Vehicle vehicle = this.vehicleDataList.get(position).vehicle;
        VehicleData dataHolder = this.vehicleDataList.get(position);
        // A row with no Vehicle, or one marked excluded, shows its stored displayText unchanged.
        if (vehicle == null || dataHolder.excluded) {
            viewHolder.textView.setText(this.vehicleDataList.get(position).displayText);
        } else {
            // With a header shown, text is built for the step the row stands for, as the click
            // reports it: position + 6 in manual ident (extraOffset), position + 5 otherwise.
            int offPosition = position;
            if (this.headerShown) {
                offPosition = position + (this.extraOffset ? 6 : 5);
            }
            // extraOffset alone picks the manual or the semi-automatic description text;
            // headerShown only affects the number passed in.
            if (this.extraOffset) {
                viewHolder.textView.setText(VehicleIdentUtils.getInstance().getManualDescription(offPosition, vehicle, VehicleIdentUtils.getFirstOemCode(), VehicleIdentUtils.getSecondOemCode(), this.context));
            } else {
                viewHolder.textView.setText(VehicleIdentUtils.getInstance().getSemiAutoDescription(offPosition, vehicle, VehicleIdentUtils.getFirstOemCode(), VehicleIdentUtils.getSecondOemCode(), this.context));
            }
        }
        // Unselectable rows are dimmed but still get a listener, which ignores their taps.
        if (this.vehicleDataList.get(position).selectable) {
            viewHolder.textView.setAlpha(1.0f);
        } else {
            viewHolder.textView.setAlpha(0.35f);
        }
        // Each bind creates a new listener that captures this bind's position. Setting it replaces
        // the one a recycled view had from an earlier position.
        this.clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Object[] args = {position, headerShown ? "true" : "false"};
                // Worked example for position 2: with a header and extraOffset the subscriber gets
                // 8, with a header alone it gets 7, and without a header it gets 2.
                if (vehicleDataList.get(position).selectable && itemClickSubscriber != null && !itemClickSubscriber.isUnsubscribed()) {
                    if (headerShown) {
                        if (extraOffset) {
                            itemClickSubscriber.onNext(Integer.valueOf(position + 6));
                            return;
                        } else {
                            itemClickSubscriber.onNext(Integer.valueOf(position + 5));
                            return;
                        }
                    }
                    itemClickSubscriber.onNext(Integer.valueOf(position));
                }
            }
        };
        viewHolder.textView.setOnClickListener(this.clickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the layout params while leaving
        // the attaching to RecyclerView.
        return new VehicleIdentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_semi_auto_car_ident, parent, false));
    }

    /**
     * The overloads differ only in parameter order. This one, subscriber before activity, sets
     * extraOffset without headerShown.
     */
    public VehicleIdentAdapter(ArrayList vehicleDataList, ErrorSubscriber itemClickSubscriber, ManualVehicleIdentActivity context) {
        this.vehicleDataList = vehicleDataList;
        this.itemClickSubscriber = itemClickSubscriber;
        this.extraOffset = true;
        this.context = context;
    }

    /**
     * Activity before subscriber turns on headerShown; with extraOffset too, positions shift by 6.
     */
    public VehicleIdentAdapter(ArrayList vehicleDataList, ManualVehicleIdentActivity context, ErrorSubscriber itemClickSubscriber) {
        this.vehicleDataList = vehicleDataList;
        this.headerShown = true;
        this.context = context;
        this.itemClickSubscriber = itemClickSubscriber;
        this.extraOffset = true;
    }

    /**
     * The semi-automatic overloads leave extraOffset false, so their header shift is 5 and their
     * text comes from getSemiAutoDescription.
     */
    public VehicleIdentAdapter(ArrayList vehicleDataList, ErrorSubscriber itemClickSubscriber, SemiAutomaticVehicleIdentificationActivity context) {
        this.vehicleDataList = vehicleDataList;
        this.itemClickSubscriber = itemClickSubscriber;
        this.context = context;
    }

    public VehicleIdentAdapter(ArrayList vehicleDataList, SemiAutomaticVehicleIdentificationActivity context, ErrorSubscriber itemClickSubscriber) {
        this.vehicleDataList = vehicleDataList;
        this.headerShown = true;
        this.context = context;
        this.itemClickSubscriber = itemClickSubscriber;
    }

    @Override
    public final int getItemCount() {
        return this.vehicleDataList.size();
    }

    /**
     * Every row has one view type, so the layout id serves as that constant.
     */
    @Override
    public final int getItemViewType(int position) {
        return R.layout.list_item_semi_auto_car_ident;
    }
}
