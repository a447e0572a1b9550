package com.bosch.diax.divaa.obd2.model.ddos;

import com.bosch.diax.serialization.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

/**
 * State of a switch PID read from serialized data: the raw value and its state text.
 */
public class DDOSwitchData extends DDOParent {

    public Integer value;
    public String switchState;
    public String longName;
    public Long ktsTextNo;

    @Override
    public final void readFrom(Deserializer deserializer) throws SerializationException {
        deserializer.enterLevel();
        super.readFrom(deserializer); // base class

        // The four reads follow the serialized field order: value, switchState, longName, then
        // ktsTextNo. Keep this order when changing fields.
        this.value = deserializer.readInteger();
        this.switchState = deserializer.readString();
        this.longName = deserializer.readString();
        this.ktsTextNo = deserializer.readLong();

        deserializer.skipObject();
    }
}
