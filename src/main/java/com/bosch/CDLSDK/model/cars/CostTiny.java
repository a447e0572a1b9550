package com.bosch.CDLSDK.model.cars;

import com.bosch.CDLSDK.model.CostArragnementType;
import com.bosch.CDLSDK.model.CostType;
import com.bosch.CDLSDK.model.Timestamp;
import com.google.gson.annotations.Expose;

/**
 * Short cost record; also carries the result status from ResultObject.
 */
public class CostTiny extends ResultObject {

    @Expose
    protected CostArragnementType arragnementType;
    @Expose
    protected Timestamp date;
    @Expose
    protected long id;
    /**
     * Float amount, so cents can round; sum is gross.
     */
    @Expose
    protected float sum;
    @Expose
    protected CostType type;

    public CostArragnementType getArragnementType() {
        return arragnementType;
    }

    /**
     * Sets the value of the arragnementType property.
     */
    public void setArragnementType(CostArragnementType value) {
        this.arragnementType = value;
    }

    public Timestamp getDate() {
        return date;
    }

    /**
     * Sets the value of the date property.
     */
    public void setDate(Timestamp value) {
        this.date = value;
    }

    public long getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     */
    public void setId(long value) {
        this.id = value;
    }

    /**
     * Bruttobetrag
     */
    public float getSum() {
        return sum;
    }

    /**
     * Sets the value of the sum property.
     */
    public void setSum(float value) {
        this.sum = value;
    }

    public CostType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     */
    public void setType(CostType value) {
        this.type = value;
    }


}
