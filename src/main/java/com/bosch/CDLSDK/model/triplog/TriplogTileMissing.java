/*
 * Represents a gap between two recorded addresses, holding its time span and odometer readings in
 * meters. It shows no rows of its own and sorts by its end time.
 */
package com.bosch.CDLSDK.model.triplog;

import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.trip.Address;

public class TriplogTileMissing extends TriplogTile {
    private Timestamp startTimestamp;
    private Timestamp endTimestamp;

    private Mileage startMileage;
    private Mileage endMileage;

    public TriplogTileMissing(TriplogTile parent, Address startAddress, Address endAddress) {
        super(parent);

        // Shifting the start 1 ms later and the end 1 ms earlier keeps the gap strictly between
        // the neighbouring entries, e.g. addresses at 1000 and 5000 ms give 1001 and 4999.
        this.startTimestamp = new Timestamp(1L + startAddress.getTimestamp().getMilliseconds());
        this.endTimestamp = new Timestamp(-1L + endAddress.getTimestamp().getMilliseconds());

        // The mileages keep the unshifted address timestamps.
        this.startMileage = new Mileage(startAddress.getTimestamp(), startAddress.getMileage(DistanceValue.Unit.METER));
        this.endMileage = new Mileage(endAddress.getTimestamp(), endAddress.getMileage(DistanceValue.Unit.METER));
    }

    public Timestamp getStartTimestamp() {
        return startTimestamp;
    }

    public Timestamp getEndTimestamp() {
        return endTimestamp;
    }

    public double getStartMileage(DistanceValue.Unit unit) {
        return startMileage.getMileage(unit);
    }

    public double getEndMileage(DistanceValue.Unit unit) {
        return endMileage.getMileage(unit);
    }

    public double getMileage(DistanceValue.Unit unit) {
        // Distance covered during the gap, e.g. 12000 m to 15500 m gives 3500 m in METER.
        return endMileage.getMileage(unit) - startMileage.getMileage(unit);
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public void forceClose() {
        // not supported
    }

    @Override
    public long getSortableTimestamp() {
        return endTimestamp.getMilliseconds();
    }
}
