/*
 * Extends the short cost record in CostTiny with a fixed-cost name and date range, photos, a note,
 * a quantity, a tacho value and two flags, all exposed to Gson. Status and error fields come in
 * through ResultObject. Setters store values as given with no range checks, and the images list
 * has only a getter.
 */
package com.bosch.CDLSDK.model.cars;

import com.bosch.CDLSDK.model.Timestamp;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Cost extends CostTiny {

    @Expose
    protected String fixedCostName;
    @Expose
    protected Timestamp fixedCostRangeBegin;
    @Expose
    protected Timestamp fixedCostRangeEnd;
    @Expose
    protected List<Photo> images;
    @Expose
    protected boolean nomileage;
    @Expose
    protected boolean noquantity;
    @Expose
    protected String note;
    /**
     * A double, so fractional quantities are kept, unlike the int tachoValue.
     */
    @Expose
    protected double quantity;
    @Expose
    protected int tachoValue;

    /**
     * Bezeichnung des fixkostentyps
     */
    public String getFixedCostName() {
        return fixedCostName;
    }

    /**
     * Sets the value of the fixedCostName property.
     */
    public void setFixedCostName(String value) {
        this.fixedCostName = value;
    }

    public Timestamp getFixedCostRangeBegin() {
        return fixedCostRangeBegin;
    }

    public void setFixedCostRangeBegin(Timestamp value) {
        this.fixedCostRangeBegin = value;
    }

    public Timestamp getFixedCostRangeEnd() {
        return fixedCostRangeEnd;
    }

    public void setFixedCostRangeEnd(Timestamp value) {
        this.fixedCostRangeEnd = value;
    }

    public List<Photo> getImages() {
        // Creates an empty list on the first call when none was parsed, then returns that same
        // list each time, so photos are added by mutating it and the getter never returns null.
        if (this.images == null) {
            this.images = new ArrayList<Photo>();
        }
        return this.images;
    }

    public boolean isNomileage() {
        return nomileage;
    }

    public void setNomileage(boolean value) {
        this.nomileage = value;
    }

    public boolean isNoquantity() {
        return noquantity;
    }

    public void setNoquantity(boolean value) {
        this.noquantity = value;
    }

    /**
     * Bemerkung dazu
     */
    public String getNote() {
        return note;
    }

    /**
     * Sets the value of the note property.
     */
    public void setNote(String value) {
        this.note = value;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double value) {
        this.quantity = value;
    }

    public int getTachoValue() {
        return tachoValue;
    }

    public void setTachoValue(int value) {
        this.tachoValue = value;
    }

}
