/*
 * Callbacks a gesture receiver gets for drags, flings and pinch scaling.
 */
package de.velleren.connected.garage.gestures;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
