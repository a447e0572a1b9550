/*
 * Contract for detectors: take touch events, report whether scaling is in progress, and accept the
 * receiver of gestures.
 */
package de.velleren.connected.garage.gestures;

import android.view.MotionEvent;

import de.velleren.connected.garage.PhotoViewAttacher;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setAttacher(PhotoViewAttacher photoViewAttacher);
}
