/*
 * Shows the dashboard's updated-content notice; on dismiss it resets the vehicle's stored update
 * marker, disables the item and publishes it on the item's update stream so listeners can react.
 */
package de.velleren.connected.dashboard.viewholder;

import android.content.SharedPreferences;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.model.prefs.LongPreference;

public final class ContentUpdatedViewHolder extends BaseDashboardViewHolder {

    private NotificationItem notificationItem;

    public ContentUpdatedViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bind(DashboardItem item) {
        // A disabled item is not stored, so the holder keeps whatever item it held before.
        if (!item.enabled) {
            return;
        }
        notificationItem = (NotificationItem) item;
    }

    @OnClick
    final void dismissClick(View v) {

        NotificationItem item = notificationItem;

        v.getContext();
        SharedPreferences preferences = (SDK.getComponent(UtilsComponent.class)).userPrefs();
        // The preference key joins a fixed prefix with the vehicle's VIN, so each vehicle keeps
        // its own marker; writing 0 resets it.
        LongPreference l = new LongPreference(preferences, "UPDATED_CONTENT_SHARED_PREF_KEY" + item.vehicle.getVin(), 0L);

        l.set(0L);
        item.enabled = false;
        item.updateStream.onNext(item);
    }
}
