/*
 * A service call control whose stop and cancel both return immediately, with no state and no
 * effect.
 */
package com.bosch.diax.divaa.zengine.impl;

import com.bosch.diax.divaa.zengine.api.ServiceCallControl;

/**
 * Implement ServiceCallControl.
 */
public class ServiceCallControlDemo implements ServiceCallControl {

    @Override
    public final void stop() {
        // do nothing
    }

    @Override
    public final void cancel() {
        // do nothing
    }
}
