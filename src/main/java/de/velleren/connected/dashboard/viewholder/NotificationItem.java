/*
 * Dashboard item of type 1000 carrying a garage vehicle and the publish subject used for item
 * updates.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.subjects.PublishSubject;

public class NotificationItem extends DashboardItem {

    final PublishSubject updateStream;
    final GarageVehicle vehicle;


    public NotificationItem(PublishSubject publishSubject,GarageVehicle vehicle) {
        super(1000);
        updateStream = publishSubject;
        this.vehicle = vehicle;
    }
}
