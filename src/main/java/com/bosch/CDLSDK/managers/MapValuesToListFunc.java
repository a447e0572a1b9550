/*
 * Stateless singleton that copies a map's values into a new raw ArrayList, in the map's iteration
 * order, which HashMap does not fix.
 */
package com.bosch.CDLSDK.managers;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Func1;

public final class MapValuesToListFunc implements Func1<HashMap, ArrayList> {
    private static final MapValuesToListFunc instance = new MapValuesToListFunc();

    private MapValuesToListFunc() {
    }

    public static MapValuesToListFunc instance() {
        return instance;
    }

    @Override
    public ArrayList call(HashMap map) {
        return new ArrayList(map.values());
    }
}
