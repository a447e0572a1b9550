package com.bosch.diax.serialization;

import java.util.HashMap;

/**
 * Registry which stores information about classes used by the serialization mechanism. The registry describes which class has which identifier and which identifier belongs to which class.
 *
*/
public class SerializerRegistry implements SerializerRegistryAccess {
    private HashMap classesById = new HashMap();
    private HashMap idsByClass = new HashMap();
    private int nextId;

    public final void register(final Class<? extends SerializableObject> clazz) {
        // Ids start at 1 and follow registration order, so every reader and writer must register
        // the same classes in the same order.
        this.nextId++;

        this.classesById.put(this.nextId, clazz);
        // Registering a class twice gives it two ids; this reverse map keeps only the newer one.
        this.idsByClass.put(clazz, this.nextId);
    }

    @Override
    public final Class<? extends SerializableObject> lookupClass(final int id) throws UnknownTypeSerializationException {
        final Class clazz = (Class) this.classesById.get(id);
        if (clazz == null) {
            // Unknown ids come from data written with a different set or order of registered
            // classes.
            throw new UnknownTypeSerializationException("Could not find DDO class " + id + " in SerializerRegistry");
        } else {
            return clazz;
        }
    }

}
