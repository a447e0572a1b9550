/*
 * Turns a semicolon-separated string of animation names into a list of
 * ActualValue.DisplayAnimation constants. Each name is compared exactly and case-sensitively
 * against three known names; anything else is logged and skipped, so the list can be shorter than
 * the input. Null or empty input gives an empty list.
 */
package com.bosch.diax.divaa.impl.av;

import com.bosch.diax.divaa.api.ActualValue;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class DisplayAnimationHelper {

    private DisplayAnimationHelper() {
        //do nothing
    }

    /**
     * @param displayAnimations list of animations to process
     * @return process list of different string animations into list of display animations.
     */
    public static ArrayList parseDisplayAnimations(final String displayAnimations) {

        final Logger log = LoggerFactory.getLogger(DisplayAnimationHelper.class);

        final ArrayList result = new ArrayList();
        if (displayAnimations == null || "".equals(displayAnimations)) {
            return result;
        }

        // Example: "ENGINE_ON;FOO;BMP_CAN" yields [ENGINE_ON, BMP_CAN] with FOO logged; tokens are
        // not trimmed, so " BMP_CAN" is rejected, and "a;;b" produces an empty token that is
        // logged too.
        final String[] split = displayAnimations.split(";");

        for (String anim : split) {
            try {
                final ActualValue.DisplayAnimation toAdd;
                if ("ENGINE_ON".equals(anim)) {
                    toAdd = ActualValue.DisplayAnimation.ENGINE_ON;
                } else if ("BMP_CAN".equals(anim)) {
                    toAdd = ActualValue.DisplayAnimation.BMP_CAN;
                } else if ("VEHICLE_DRIVING".equals(anim)) {
                    toAdd = ActualValue.DisplayAnimation.VEHICLE_DRIVING;
                } else {
                    final String msg = "Could not resolve display animation";
                    // The exception only serves local control flow and is caught a few lines
                    // below, so it never leaves the method.
                    throw new DisplayAnimationResolveException(msg);
                }
                result.add(toAdd);
            } catch (DisplayAnimationResolveException ex) {
                log.error("Could not resolve DisplayAnimation: {}", anim);
            }
        }

        return result;
    }

    // Checked exception thrown and caught within parseDisplayAnimations.
    public static class DisplayAnimationResolveException extends Exception {

        public DisplayAnimationResolveException(final String message) {
            super(message);
        }
    }
}
