/*
 * Reads one WWH-OBD DTC path entry from a deserializer: the base fields first, then path and
 * ktsTextNo, in the fixed order the serialized stream must follow.
 */
package com.bosch.diax.divaa.obd2.model.ddos;

import com.bosch.diax.serialization.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

/**
 * WWH-OBD DTC path text read from serialized data.
 */
public class DDOWwhDtcPath extends DDOParent {

    public String path;
    public Long ktsTextNo;

    @Override
    public final void readFrom(Deserializer deserializer) throws SerializationException {
        deserializer.enterLevel();
        super.readFrom(deserializer); // base class

        // Reads are sequential, so swapping these two lines would misread both fields.
        this.path = deserializer.readString();
        this.ktsTextNo = deserializer.readLong();

        deserializer.skipObject();
    }
}
