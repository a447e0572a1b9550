/*
 * Groups a day's tiles and keeps running totals of cost, kilometres and trip time for the trip
 * tiles among them. setTrips adopts the list, adds each trip's figures and makes this day the
 * parent of every tile. removeTrip subtracts the same figures before dropping the tile. The month
 * above reads these totals when its days are set.
 */
package com.bosch.CDLSDK.model.triplog;

import com.bosch.CDLSDK.model.CurrencyValue;
import com.bosch.CDLSDK.model.DistanceValue;

import java.util.LinkedList;
import java.util.List;

public class TriplogTileDay extends TriplogTile {

    /**
     * setTrips replaces this with the caller's own list object, so later changes to that list show
     * here.
     */
    List<TriplogTile> trips = new LinkedList<>();

    private double accumulatedPrice = 0;
    private double accumulatedMileage = 0;
    private long accumulatedTime = 0;

    public TriplogTileDay(TriplogTile parent) {
        super(parent);
    }

    public double getAccumulatedMileage() {
        return accumulatedMileage;
    }

    public double getAccumulatedPrice() {
        return accumulatedPrice;
    }

    public long getAccumulatedTime() {
        return accumulatedTime;
    }

    @Override
    public int getSize() {
        // A collapsed day shows no child rows; an expanded one shows one row per tile, e.g. 4
        // tiles expanded gives 4.
        return isExpanded() ? trips.size() : 0;
    }

    @Override
    public void forceClose() {
        setExpanded(false);
    }

    @Override
    public long getSortableTimestamp() {
        // Uses the last tile's time, so the list must be non-empty; an empty list makes get(-1)
        // throw.
        return trips.get(trips.size() - 1).getSortableTimestamp();
    }

    public List<TriplogTile> getTrips() {
        return trips;
    }

    public void setTrips(List<TriplogTile> trips) {
        this.trips = trips;

        for (TriplogTile tile : trips) {
            if (tile instanceof TriplogTileTrip) {
                CurrencyValue aggregatedCosts = ((TriplogTileTrip) tile).getTrip().getAggregatedCosts();
                // A trip without aggregated costs adds 0 to the price total.
                accumulatedPrice += aggregatedCosts != null ? aggregatedCosts.getValue() : 0;
                accumulatedMileage += ((TriplogTileTrip) tile).getTrip().getDistance().getValue(DistanceValue.Unit.KILOMETER);
                accumulatedTime += ((TriplogTileTrip) tile).getTrip().getTripTime().getMilliseconds();
            }
            tile.setParent(this);
        }
    }

    public void removeTrip(TriplogTileTrip trip) {
        CurrencyValue aggregatedCosts = trip.getTrip().getAggregatedCosts();
        accumulatedPrice -= aggregatedCosts != null ? aggregatedCosts.getValue() : 0;
        accumulatedMileage -= trip.getTrip().getDistance().getValue(DistanceValue.Unit.KILOMETER);
        accumulatedTime -= trip.getTrip().getTripTime().getMilliseconds();
        trips.remove(trip);
    }

    public int getMileage() {
        int mileage = 0;
        for (TriplogTile triplog : trips) {
            if (triplog instanceof TriplogTileTrip) {
                mileage += ((TriplogTileTrip) triplog).getMileage();
            }
        }
        return mileage;
    }

    @Override
    public String toString() {
        return "TriplogTileDay" + "{" +
                "trips=" + trips +
                "} ";
    }
}
