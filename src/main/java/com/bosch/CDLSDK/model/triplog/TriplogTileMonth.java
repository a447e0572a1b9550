/*
 * Top node of the tree, created with no parent, holding day tiles and summing their cost,
 * kilometre and time totals. setDays reads each day's already computed totals, so days need their
 * trips set first, and removeDay subtracts those totals again. Collapsing a month also collapses
 * every day.
 */
package com.bosch.CDLSDK.model.triplog;

import java.util.ArrayList;
import java.util.List;

public class TriplogTileMonth extends TriplogTile {
    private List<TriplogTile> days = new ArrayList<>();

    private double accumulatedPrice = 0;
    private double accumulatedMileage = 0;
    private long accumulatedTime = 0;

    public TriplogTileMonth() {
        super(null);
    }

    public double getAccumulatedPrice() {
        return accumulatedPrice;
    }

    public double getAccumulatedMileage() {
        return accumulatedMileage;
    }

    public long getAccumulatedTime() {
        return accumulatedTime;
    }

    @Override
    public int getSize() {
        // Rows shown are the days if expanded, plus each day's own rows, e.g. expanded with 3
        // days, one of them expanded with 4 trips, gives 3 + 4 = 7.
        int size = isExpanded() ? days.size() : 0;
        for (int i = 0, l = days.size(); i < l; ++i) {
            size += days.get(i).getSize();
        }
        return size;
    }

    @Override
    public void forceClose() {
        for (TriplogTile day : days) {
            day.forceClose();
        }
        setExpanded(false);
    }

    @Override
    public long getSortableTimestamp() {
        // Takes the last day's timestamp, so at least one day is needed.
        return days.get(days.size() - 1).getSortableTimestamp();
    }

    public List<TriplogTile> getDays() {
        return days;
    }

    public void setDays(List<TriplogTile> days) {
        // Every tile must be a TriplogTileDay or the cast throws; totals are summed before the
        // list is stored.
        for (TriplogTile tile : days) {
            accumulatedMileage += ((TriplogTileDay) tile).getAccumulatedMileage();
            accumulatedPrice += ((TriplogTileDay) tile).getAccumulatedPrice();
            accumulatedTime += ((TriplogTileDay) tile).getAccumulatedTime();
            tile.setParent(this);
        }
        this.days = days;
    }

    public int getMileage() {
        int mileage = 0;
        for (TriplogTile day : days) {
            // Same cast requirement as setDays.
            mileage += ((TriplogTileDay) day).getMileage();
        }
        return mileage;
    }

    public void removeDay(TriplogTileDay day) {
        accumulatedMileage -= day.getAccumulatedMileage();
        accumulatedPrice -= day.getAccumulatedPrice();
        accumulatedTime -= day.getAccumulatedTime();
        days.remove(day);
    }

    @Override
    public String toString() {
        return "TriplogTileMonth" + "{" +
                "days=" + days +
                "days count=" + days.size() +
                ", accumulatedPrice=" + accumulatedPrice +
                ", accumulatedMileage=" + accumulatedMileage +
                ", accumulatedTime=" + accumulatedTime +
                '}';
    }
}
