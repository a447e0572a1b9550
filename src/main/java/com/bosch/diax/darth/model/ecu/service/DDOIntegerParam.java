/*
 * Describes an integer parameter of a communication structure: optional minimum and maximum
 * bounds, a byte order, a unit, a comment, signed and has-default flags, and a BigInteger value. A
 * new instance starts with every own field null except byteOrder, which is big-endian. deserialize
 * lets the base class read its part and then overwrites all eight fields from the stream in a
 * fixed order. hashCode and equals cover the same eight fields on top of the base class, and a
 * null field matches only null.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.math.BigInteger;

public class DDOIntegerParam extends DDOComParam
{
	/**
	 * Read from the stream with readEnum, and compared by reference in equals because each
	 * constant exists only once.
	 */
	public static enum ByteOrder {
		BIG_ENDIAN,
		LITTLE_ENDIAN};
	private static final ByteOrder DEFAULT_BYTE_ORDER = ByteOrder.BIG_ENDIAN;
	
    /**
     * Goes through the byte-dummy constructor to the ByteOrder one, so every default-built
     * instance gets DEFAULT_BYTE_ORDER.
     */
    public DDOIntegerParam()
    {
        this((byte) 0);
    }
    private DDOIntegerParam(
    	final byte nothing)
    {
        this(DEFAULT_BYTE_ORDER);
    }
    /**
     * Passes null for both base-class arguments and clears every own field except byteOrder;
     * signed stays null here and only becomes false through deserialize.
     */
    private DDOIntegerParam(ByteOrder oByteOrder)
    {
        super(null, null);

        minimum = null;
        maximum = null;
        byteOrder = oByteOrder;
        comment = null;
        signed = null;
        unit = null;
        hasDefault = null;
        bigIntegerValue = null;
    }

    /**
     * Starts from the base-class hash and folds in each field as hash = hash * 31 + fieldHash,
     * with 0 for a null field. The same value in a different field therefore changes the result,
     * and int overflow simply wraps.
     */
    @Override
    public int hashCode()
    {
        int nHashMultiplikator = 31;
        int nHashCode = super.hashCode();

        nHashCode *= nHashMultiplikator;
        nHashCode += this.minimum == null ? 0 : this.minimum.hashCode();
        nHashCode *= nHashMultiplikator;
        nHashCode += this.maximum == null ? 0 : this.maximum.hashCode();
        nHashCode *= nHashMultiplikator;
        nHashCode += this.byteOrder == null ? 0 : this.byteOrder.hashCode();
        nHashCode *= nHashMultiplikator;
        nHashCode += this.unit == null ? 0 : this.unit.hashCode();
        nHashCode *= nHashMultiplikator;
        nHashCode += this.comment == null ? 0 : this.comment.hashCode();
        nHashCode *= nHashMultiplikator;
        nHashCode += this.signed == null ? 0 : this.signed.hashCode();
        nHashCode *= nHashMultiplikator;
        nHashCode += this.hasDefault == null ? 0 : this.hasDefault.hashCode();
        nHashCode *= nHashMultiplikator;
        nHashCode += this.bigIntegerValue == null ? 0 : this.bigIntegerValue.hashCode();

        return nHashCode;
    }
    
    @Override
    public boolean equals(Object sObject)
    {
        if (this == sObject)
        {
            return true;
        }

        if (!super.equals(sObject))
        {
            return false;
        }

        // The classes must match exactly, so a DDORand never equals a DDOIntegerParam even when
        // every field is the same.
        if (this.getClass() != sObject.getClass())
        {
            return false;
        }

        DDOIntegerParam sOther = (DDOIntegerParam) sObject;

        if (this.minimum == null)
        {
            if (sOther.minimum != null)
            {
                return false;
            }
        }
        else if (!this.minimum.equals(sOther.minimum))
        {
            return false;
        }

        if (this.maximum == null)
        {
            if (sOther.maximum != null)
            {
                return false;
            }
        }
        else if (!this.maximum.equals(sOther.maximum))
        {
            return false;
        }

        if (this.byteOrder != sOther.byteOrder)
        {
            return false;
        }

        if (this.unit == null)
        {
            if (sOther.unit != null)
            {
                return false;
            }
        }
        else if (!this.unit.equals(sOther.unit))
        {
            return false;
        }

        if (this.comment == null)
        {
            if (sOther.comment != null)
            {
                return false;
            }
        }
        else if (!this.comment.equals(sOther.comment))
        {
            return false;
        }

        if (this.signed == null)
        {
            if (sOther.signed != null)
            {
                return false;
            }
        }
        else if (!this.signed.equals(sOther.signed))
        {
            return false;
        }

        if (this.hasDefault == null)
        {
            if (sOther.hasDefault != null)
            {
                return false;
            }
        }
        else if (!this.hasDefault.equals(sOther.hasDefault))
        {
            return false;
        }

        if (this.bigIntegerValue == null)
        {
            if (sOther.bigIntegerValue != null)
            {
                return false;
            }
        }
        else if (!this.bigIntegerValue.equals(sOther.bigIntegerValue))
        {
            return false;
        }

        return true;
    }

    @Override
    public void deserialize(Deserializer deserializer)
            throws SerializationException
    {
        deserializer.enterLevel();

        // The base class reads its fields first. The reads below take no field names, so they must
        // stay in exactly this order to match the stream.
        super.deserialize(deserializer);

        minimum = deserializer.readInteger();
        maximum = deserializer.readInteger();
        byteOrder = deserializer.readEnum(ByteOrder.class);
        unit = deserializer.readString();
        signed = deserializer.readBoolean();

        // a missing signed flag means unsigned
        if (signed == null)
        {
            signed = false;
        }

        // hasDefault gets no fallback like signed, so it can remain null after deserialization.
        hasDefault = deserializer.readBoolean();

        bigIntegerValue = deserializer.readBigInteger();

        comment = deserializer.readString();

        // Pairs with the enterLevel call at the top and comes only after the last field of this
        // class has been read.
        deserializer.skipObject();
    }
    
    public BigInteger bigIntegerValue;
    public Integer minimum;
    public Integer maximum;
    public ByteOrder byteOrder;
    public String unit;
    public String comment;
    public Boolean signed;
    public Boolean hasDefault;
}
