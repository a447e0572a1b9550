package com.bosch.diax.divaa.zengine.impl;

import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.ServiceCallListener;

/**
 * Default service call  listener: does nothing.
 */
public class DefaultServiceCallListener implements ServiceCallListener {
    /**
     * Start events are ignored and cannot be overridden.
     */
    @Override
    public final void onStart() {
        // Do nothing
    }

    /**
     * Subclasses override this to collect results.
     */
    @Override
    public void onResult(EcuResult result) {
        // Do nothing
    }

    /**
     * The end of the call is ignored.
     */
    @Override
    public void onFinished() {
        // Do nothing
    }
}
