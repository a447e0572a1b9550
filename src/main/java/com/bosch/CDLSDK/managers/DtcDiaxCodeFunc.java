/*
 * Stateless singleton that maps a DtcDiax reading to its code; processErrors uses it as the key
 * selector that groups vehicle readings by code.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.dongle.DtcDiax;

import rx.functions.Func1;

public final class DtcDiaxCodeFunc implements Func1<DtcDiax, String> {
    private static final DtcDiaxCodeFunc instance = new DtcDiaxCodeFunc();

    private DtcDiaxCodeFunc() {
    }

    public static DtcDiaxCodeFunc instance() {
        return instance;
    }

    @Override
    public String call(DtcDiax dtcDiax) {
        return dtcDiax.getCode();
    }
}
