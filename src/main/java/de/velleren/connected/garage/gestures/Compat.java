package de.velleren.connected.garage.gestures;

import android.view.MotionEvent;

/**
 * Reads the pointer index that a multi-touch action carries.
 */
final class Compat {
    private Compat() {
    }

    static int getPointerIndex(int action) {
        // The pointer index sits in bits 8 to 15 of the action; a second pointer going down yields
        // 1.
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
