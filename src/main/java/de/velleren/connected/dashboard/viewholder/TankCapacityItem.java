/*
 * Dashboard item of type 200 for the tank capacity card, holding the update subject and the garage
 * provider used to save the entered capacity.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.api.garage.GarageProvider;

import rx.subjects.PublishSubject;

public class TankCapacityItem extends DashboardItem {

    final PublishSubject updateStream;
    final GarageProvider garageProvider;

    public TankCapacityItem(PublishSubject updateStream, GarageProvider provider) {
        super(200);
        this.updateStream = updateStream;
        this.garageProvider = provider;
    }
}
