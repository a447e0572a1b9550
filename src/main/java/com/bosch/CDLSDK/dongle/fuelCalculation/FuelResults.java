/*
 * Carries an average fuel figure, an optional total and a 30-day average, with a toString for
 * logging.
 */
package com.bosch.CDLSDK.dongle.fuelCalculation;

public class FuelResults {
    private Double avg;
    private Double total;
    private double avgForLast30Days;

    /**
     * Leaves total null and avgForLast30Days at 0.0.
     */
    public FuelResults(Double avgFuel) {
         this.avg = avgFuel;
    }

    public FuelResults(Double avg, double avgForLast30Days) {

        this.avg = avg;
        this.avgForLast30Days = avgForLast30Days;
        // total is always 1.00 here, whatever values are passed to this constructor.
        this.total = 1.00;
    }

    public Double getAvg() {
        return avg;
    }

    public void setAvg(Double avg) {
        this.avg = avg;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public double getAvgForLast30Days() {
        return avgForLast30Days;
    }

    public void setAvgForLast30Days(double avgForLast30Days) {
        this.avgForLast30Days = avgForLast30Days;
    }

    @Override
    public String toString() {
        return "FuelResults{" +
                "avg=" + avg +
                ", total=" + total +
                ", avgForLast30Days=" + avgForLast30Days +
                '}';
    }
}
