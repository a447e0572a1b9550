/*
 * Id-to-class lookup used by MsgPackDeserializer.readObject; SerializerRegistry implements it.
 */
package com.bosch.diax.serialization;

public interface SerializerRegistryAccess {

    public Class<? extends SerializableObject> lookupClass(int id) throws UnknownTypeSerializationException;
}
