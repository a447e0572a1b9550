/*
 * Always builds the Froyo detector, which handles drag, fling and pinch, and sets the given
 * PhotoViewAttacher on it before returning it.
 */
package de.velleren.connected.garage.gestures;

import android.content.Context;

import de.velleren.connected.garage.PhotoViewAttacher;

public final class VersionedGestureDetector {

    public static FroyoGestureDetector createDetector(Context context, PhotoViewAttacher photoViewAttacher) {
        GestureDetector detector;
        detector = new FroyoGestureDetector(context);
        detector.setAttacher(photoViewAttacher);
        return (FroyoGestureDetector) detector;
    }
}
