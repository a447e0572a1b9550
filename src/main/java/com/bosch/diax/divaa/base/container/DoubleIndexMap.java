package com.bosch.diax.divaa.base.container;

import java.util.HashMap;

/**
 * A map whose each entry is indexed by two keys object: KEY1 and KEY2.
 *
 * @param <KEY1> the first type of key object.
 * @param <KEY2> the second type of key object.
 * @param <VALUE> the type of entry object.
 */
public class DoubleIndexMap<KEY1, KEY2, VALUE>
{
    /**
     * The outer key selects an inner map, and the inner map is keyed by the second key.
     */
    public HashMap<KEY1, HashMap<KEY2, VALUE>> map;

    /**
     * Create a new DoubleIndexMap that works with data types specified by KEY1, KEY2 and VALUE.
     */
    public DoubleIndexMap()
    {
        this.map = new HashMap<KEY1, HashMap<KEY2, VALUE>>();
    }

}
