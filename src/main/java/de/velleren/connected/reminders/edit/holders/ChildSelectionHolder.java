package de.velleren.connected.reminders.edit.holders;

import de.velleren.connected.R;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.bosch.CDLSDK.model.reminders.ServiceType;

/**
 * View holder for last children {@link com.bosch.CDLSDK.model.reminders.ServiceType} items, that have a {@link CheckBox} to allow modifying the selection state.
 */
public class ChildSelectionHolder extends BaseServiceTypeHolder {

    /**
     * Bound together with the changeChecked listener, so any programmatic setChecked also runs
     * changeChecked.
     */
    @BindView(R.id.check) public CheckBox checkBox;

    public ServiceType selectableServiceType = null;

    public ChildSelectionHolder(View itemView) {
        super(itemView);
    }

    /**
     * Set selectableServiceType before calling setChecked while binding a row; otherwise a
     * recycled holder writes the new state into the previous row's item.
     */
    @OnCheckedChanged void changeChecked(boolean isChecked) {

        if(selectableServiceType != null) {
            selectableServiceType.setSelected(isChecked);
        }

        // Text colour follows the check state even when no item is attached.
        if(isChecked) {
            textName.setTextColor(Color.BLACK);
        } else {
            textName.setTextColor(Color.GRAY);
        }
    }
}
