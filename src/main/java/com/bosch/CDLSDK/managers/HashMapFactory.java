/*
 * Stateless singleton factory that returns a new, empty raw HashMap on each call, for use as a
 * collect accumulator.
 */
package com.bosch.CDLSDK.managers;

import java.util.HashMap;

import rx.functions.Func0;

public final class HashMapFactory implements Func0<HashMap> {
    private static final HashMapFactory instance = new HashMapFactory();

    private HashMapFactory() {
    }

    public static HashMapFactory instance() {
        return instance;
    }

    @Override
    public HashMap call() {
        return new HashMap();
    }
}
