/*
 * Wraps a read-only map from short name to ComParam and lets callers loop over the parameters. The
 * map constructor copies its input into a sorted map, so iteration follows the natural String
 * order of the keys. The no-argument constructor leaves the map null. iterator, hashCode, equals
 * and toString each handle that null case separately.
 */
package com.bosch.diax.pdu.comlink.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * {@link ComParam} list.
 * 
 */
public final class ComParamList implements Iterable<ComParam> {

    // =====================================================================
    // INSTANCE FIELDS
    // =====================================================================

    /** ComParam list. */
    public Map<String, ComParam> comParams;

    /* Creates an empty ComParamList that is not kept. */
    static {
        new ComParamList(new HashMap<String, ComParam>());
    }

    // =====================================================================
    // CONSTRUCTORS
    // =====================================================================

    /**
     * Instantiates a new {@link ComParamList}.
     */
    public ComParamList() {

    }

    public ComParamList(HashMap<String, ComParam> comParamsMap) {

        // The TreeMap copy breaks the link to the caller's HashMap, so later changes there are not
        // seen. Keys are sorted, so "B" comes before "a". Wrapping the copy makes put or remove
        // throw UnsupportedOperationException.
        this.comParams = Collections.unmodifiableMap(new TreeMap<String, ComParam>(comParamsMap));
    }

    // =====================================================================
    // PUBLIC METHODS
    // =====================================================================

    @Override
    public final Iterator<ComParam> iterator() {
        final Iterator<ComParam> returnIter;
        // A list built with the no-argument constructor has a null map. It yields an empty
        // iterator, so a for-each loop runs zero times instead of throwing.
        if (comParams != null) {
            returnIter = comParams.values().iterator();
        } else {
            returnIter = new ArrayList<ComParam>().iterator();
        }
        return returnIter;
    }

    // =====================================================================
    // POLYMORPHISM
    // =====================================================================

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null map adds 0, giving 31. Otherwise Map.hashCode sums the entry hashes, so equal
        // contents hash alike.
        result = prime * result + ((comParams == null) ? 0 : comParams.hashCode());
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ComParamList other = (ComParamList) obj;
        // Map.equals compares entries. A list with a null map equals only another null-map list,
        // never one built from an empty HashMap, even though both iterate nothing.
        if (comParams == null) {
            if (other.comParams != null) {
                return false;
            }
        } else if (!comParams.equals(other.comParams)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        // Prints the entries in sorted key order, or "comParams=null" for a list made with the
        // no-argument constructor.
        return "ComParamList [comParams=" + comParams + "]";
    }



}
