package com.bosch.CDLSDK.model.mileage;

import com.bosch.CDLSDK.model.DistanceValue;
import com.google.gson.annotations.Expose;

/**
 * Used to check range constrains on the collected mileage value for diax integration.
 */
public final class MileageRange {
    /**
     * Undefined value
     */
    public static final double UNDEFINED = -1;

    /**
     * Minimum value
     */
    @Expose
    private double min;

    /**
     * Maximum value
     */
    @Expose
    private double max;

    /**
     * Mileage unit
     */
    @Expose
    private DistanceValue.Unit unit;

    public MileageRange(double min, double max, DistanceValue.Unit unit){
        this.min = min;
        this.max = max;
        this.unit = unit;
    }

    /**
     * @param unit  {@link com.bosch.CDLSDK.model.DistanceValue.Unit} unit, in which the min value should be returned
     * @return  {@link double} min value
     */
    public final double getMin(DistanceValue.Unit unit){
        return DistanceValue.Unit.convert(min, this.unit, unit);
    }

    /**
     * @param unit  {@link com.bosch.CDLSDK.model.DistanceValue.Unit} unit, in which the max value should be returned
     * @return  {@link double} max value
     */
    public final double getMax(DistanceValue.Unit unit){
        return DistanceValue.Unit.convert(max, this.unit, unit);
    }

    /**
     * Check, whether the mileage is not conflicting with the boundaries
     * @param mileage   {@link Mileage} value to be checked
     * @return  Return: 1 if mileage is bigger than biggest, 0 if inside, -1 if smaller than smallest
     */
    public final int checkMileage(Mileage mileage){
        // A null mileage is reported as below the minimum.
        if(mileage == null) return -1;

        /* check mileage, skip unit conversion and rounding's issues */
        int mileageValue = (int)mileage.getMileage(DistanceValue.Unit.KILOMETER);
        int minValue = (int)getMin(DistanceValue.Unit.KILOMETER);
        int maxValue = (int)getMax(DistanceValue.Unit.KILOMETER);

        if (mileageValue < minValue) {
            return -1;
        } else if (max > 0 && mileageValue > maxValue) {
            return 1;
        }

        return 0;
    }

    /**
     * @param unit  {@link com.bosch.CDLSDK.model.DistanceValue.Unit} unit, in which the mileage should be returned
     * @return  {@link double} bigger value
     */
    public final double getBiggerMileage(DistanceValue.Unit unit){
        // Taking the larger of the two ends works even if min and max were passed in swapped
        // order.
        return Math.max(getMin(unit), getMax(unit));
    }

    /**
     * Mileage range is undefined, if any of the values is equal to -1
     * @return  {@link boolean} TRUE, if values are invalid
     */
    public final boolean isUndefined(){
        // Exact comparison works because UNDEFINED is stored unconverted in the range's own unit.
        if(min == UNDEFINED || max == UNDEFINED){
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        return "MileageRange{" +
                "min=" + min +
                ", max=" + max +
                ", unit=" + unit +
                '}';
    }
}
