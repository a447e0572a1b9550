package com.bosch.CDLSDK.internal;

import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

/**
 * <p>
 *     Module for providing diax switcher instance
 * </p>
 */

public class DiaxSwitcherModule {
    /**
     * Hands out the shared DiaxSwitcher singleton, so every injection point gets the same object.
     */
    DiaxSwitcher getDiaxSwitcher() {
        return DiaxSwitcher.getInstance();
    }
}
