package com.bosch.diax.divaa.obd2.model.ddos;

import com.bosch.diax.serialization.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

/**
 * Formula of a PID or monitor scaling read from serialized data: the formula over x, sign handling, the sprintf pattern and the unit.
 */
public class DDOPidFormulaData extends DDOParent {

    public String formula;
    public Boolean signed;
    public String sprintf;
    public String unit;
    public Long unitKtsTextNo;
    /** name of the PID whose value scales this one */
    public String useScalingPid;

    @Override
    public final void readFrom(Deserializer deserializer) throws SerializationException {
        // Same framing as the other DDO classes: enterLevel, base fields, own fields in layout
        // order, then skipObject.
        deserializer.enterLevel();
        super.readFrom(deserializer); // base class

        this.formula = deserializer.readString();
        // signed sits between formula and sprintf in the layout; a read out of place misaligns
        // every string after it.
        this.signed = deserializer.readBoolean();
        this.sprintf = deserializer.readString();
        this.unit = deserializer.readString();
        this.unitKtsTextNo = deserializer.readLong();
        this.useScalingPid = deserializer.readString();

        deserializer.skipObject();
    }
}
