/*
 * Stateless singleton factory that hands out a fresh, empty ArrayList on each call, so every
 * collect run gets its own accumulator.
 */
package com.bosch.CDLSDK.managers;

import java.util.ArrayList;

import rx.functions.Func0;

public final class ArrayListFactory implements Func0<ArrayList> {
    private static final ArrayListFactory instance = new ArrayListFactory();

    private ArrayListFactory() {
    }

    public static ArrayListFactory instance() {
        return instance;
    }

    @Override
    public ArrayList call() {
        return new ArrayList<>();
    }
}
