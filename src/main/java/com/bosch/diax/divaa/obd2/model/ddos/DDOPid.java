package com.bosch.diax.divaa.obd2.model.ddos;

import com.bosch.diax.serialization.DDOParent;
import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.ArrayList;

/**
 * OBD-II PID definition read from serialized data: the PID number (length), names, position of the value in the answer and how to decode it.
 */
public class DDOPid extends DDOParent {

    /** the PID number */
    public Integer length;
    public String pidName;
    /** decoding kind: formula, switch, support, rawval ... */
    public String shortName;
    public String longName;
    public Long ktsTextNo;
    public String unit;
    public String unitText;
    /** start of the value in the answer, counted after the two header bytes */
    public Integer pidType;
    /** first bit of the value in its start byte (0 = lowest), as PidReader hands it to IntegerDecoder */
    public Integer dataLength;
    /** length of the value in bits */
    public Integer priority;
    public Boolean hasScaling;
    public DDOPidFormulaData formula;
    public DDOPidFormulaData scalingFormula;
    /** support bits of "support" PIDs */
    public ArrayList<DDOSupportedValue> switchData;
    /** states of "switch" PIDs */
    public ArrayList<DDOSwitchData> supportedValues;

    @Override
    public final void readFrom(Deserializer deserializer) throws SerializationException {
        // Every read follows the serialized layout; only the order of these calls matters, not the
        // order of the field declarations.
        deserializer.enterLevel();
        super.readFrom(deserializer); // base class

        this.length = deserializer.readInteger();
        this.pidName = deserializer.readString();
        this.shortName = deserializer.readString();
        this.longName = deserializer.readString();
        this.ktsTextNo = deserializer.readLong();
        this.unit = deserializer.readString();
        this.unitText = deserializer.readString();
        this.pidType = deserializer.readInteger();
        this.dataLength = deserializer.readInteger();
        this.priority = deserializer.readInteger();
        this.hasScaling = deserializer.readBoolean();
        this.formula = deserializer.readObject();
        this.scalingFormula = deserializer.readObject();
        // The two lists come last, switchData before supportedValues; each call consumes one
        // serialized list.
        this.switchData = deserializer.readObjectList();
        this.supportedValues = deserializer.readObjectList();

        deserializer.skipObject();
    }
}
