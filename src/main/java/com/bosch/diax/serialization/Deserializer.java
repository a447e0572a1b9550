/*
 * Defines the calls a SerializableObject.readFrom uses to pull its fields one after another from a
 * stream, so the order of the read calls must match the order in which the fields were written.
 * MsgPackDeserializer implements it, and there the list and map readers return null, not an empty
 * collection, when the stream holds a null.
 */
package com.bosch.diax.serialization;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * Interface which describes the deserialization logic of an object.
 *
*/
public interface Deserializer {

    public Integer readInteger() throws SerializationException;

    public Long readLong() throws SerializationException;

    public Double readDouble() throws SerializationException;

    public String readString() throws SerializationException;

    public Boolean readBoolean() throws SerializationException;

    /**
     * In MsgPackDeserializer the object is preceded by an integer type id that the registry maps
     * to a class.
     */
    public <T extends SerializableObject> T readObject() throws SerializationException;

    public BigInteger readBigInteger() throws SerializationException;

    public <T extends Enum<?>> T readEnum(Class<T> enumType) throws SerializationException;

    public byte[] readByteArray() throws SerializationException;

    public UUID readUuid() throws SerializationException;

    public ArrayList readEnumList(Class enumType) throws SerializationException;

    public ArrayList readObjectList() throws SerializationException;

    public ArrayList readByteArrayList() throws SerializationException;

    public ArrayList readIntegerList() throws SerializationException;

    public ArrayList readStringList() throws SerializationException;

    public LinkedHashMap readStringMap() throws SerializationException;

    public LinkedHashMap readStringKeyMap() throws SerializationException;

    public LinkedHashMap readIntegerKeyMap() throws SerializationException;

    public LinkedHashMap readObjectMap() throws SerializationException;

    public LinkedHashMap readObjectKeyMap() throws SerializationException;

    /**
     * Returns null when the current block has already ended, so a trailing field may be absent.
     */
    public Integer readNullableInteger() throws SerializationException;

    public String readNullableString() throws SerializationException;

    /**
     * Returns defaultList itself when the current block has ended.
     */
    public ArrayList readListOrDefault(ArrayList defaultList) throws SerializationException;

    /**
     * Enter a new object level.
     */
    public void enterLevel();

    /**
     * Skip the rest of the block of the current object level and leave this level.
     *
     * @throws SerializationException thrown in case of exception while skipping
     */
    public void skipObject() throws SerializationException;
}
