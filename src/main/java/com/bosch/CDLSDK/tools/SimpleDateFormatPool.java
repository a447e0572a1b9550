package com.bosch.CDLSDK.tools;

import android.support.v4.util.Pools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class represents a pool of {@link SimpleDateFormat} objects
 */

public class SimpleDateFormatPool {

    /**
     * Pool for SimpleDateFormat objects
     */
    private Pools.SynchronizedPool<SimpleDateFormat> pool = new Pools.SynchronizedPool<>(4);

    private String datePattern;
    private Locale locale;

    public SimpleDateFormatPool(String datePattern, Locale locale) {
        this.datePattern = datePattern;
        this.locale = locale;
    }

    /**
     * Formats a Date into a date/time string. This is performed using an instance of
     * SimpleDateFormat drawn from the pool
     *
     * @param date A date to be converted to a string.
     * @return The formatted date.
     */
    public String format(Date date) {
        // A pooled instance may be absent on first use or when all are taken; a new one is created
        // and later released into the pool.
        SimpleDateFormat dateFormat = pool.acquire();
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(datePattern, locale);
            // Every instance this pool creates formats in GMT, whatever the device time zone is.
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        final String result = dateFormat.format(date);
        // Released only after formatting so no two threads share one SimpleDateFormat, which is
        // not thread-safe.
        pool.release(dateFormat);
        return result;
    }

}
