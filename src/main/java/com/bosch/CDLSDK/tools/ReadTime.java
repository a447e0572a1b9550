package com.bosch.CDLSDK.tools;

import rx.functions.Func0;

import timber.log.Timber;

/**
 * Util utility class used for repeating the same logic needed for time measurement in order
 * to prevent code duplication.
 */

@SuppressWarnings("WeakerAccess")
public class ReadTime {


    /**
     * Runs f synchronously and logs the elapsed wall-clock milliseconds under tag. If f throws,
     * nothing is logged.
     */
    public static <T> T read(Func0<T> f, String tag) {

        long time = System.currentTimeMillis();
        T call = f.call();
        Timber.tag(tag).d("Time %s", System.currentTimeMillis() - time);
        return call;
    }


}
