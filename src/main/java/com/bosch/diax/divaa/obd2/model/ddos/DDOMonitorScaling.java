package com.bosch.diax.divaa.obd2.model.ddos;

import com.bosch.diax.serialization.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

/**
 * Mode 6 unit and scaling id read from serialized data, with its formula.
 */
public class DDOMonitorScaling extends DDOParent {

    /** the unit and scaling id */
    public Integer scalingBits;
    public String name;
    public Long ktsTextNo;
    public DDOPidFormulaData formulaData;

    @Override
    public final void readFrom(Deserializer deserializer) throws SerializationException {
        // Reads run in serialized order: base fields, then scalingBits, name, ktsTextNo and
        // formulaData. Moving one read shifts all that follow.
        deserializer.enterLevel();
        super.readFrom(deserializer); // base class

        this.scalingBits = deserializer.readInteger();
        this.name = deserializer.readString();
        this.ktsTextNo = deserializer.readLong();
        this.formulaData = deserializer.readObject();

        deserializer.skipObject();
    }
}
