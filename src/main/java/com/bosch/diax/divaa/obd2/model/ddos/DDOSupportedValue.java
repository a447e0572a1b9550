package com.bosch.diax.divaa.obd2.model.ddos;

import com.bosch.diax.serialization.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

/**
 * Support bit of a PID read from serialized data: the value masked with bitMask equal to expectedValue means supportedValue is supported.
 */
public class DDOSupportedValue extends DDOParent {

    public Integer bitMask;
    public Integer expectedValue;
    public String supportedValue;

    @Override
    public final void readFrom(Deserializer deserializer) throws SerializationException {
        deserializer.enterLevel();
        super.readFrom(deserializer); // base class

        // Fields are read in the order they were serialized: bitMask, expectedValue, then
        // supportedValue. These reads must stay in this order.
        this.bitMask = deserializer.readInteger();
        this.expectedValue = deserializer.readInteger();
        this.supportedValue = deserializer.readString();

        deserializer.skipObject();
    }
}
