package de.velleren.connected.garage;

import android.view.GestureDetector;
import android.view.MotionEvent;

import timber.log.Timber;

/**
 * Handles single and double taps for a PhotoViewAttacher; a null attacher turns every handler into
 * a no-op.
 */
public class DefaultOnDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    private PhotoViewAttacher photoViewAttacher;

    /**
     * Default constructor
     * 默认构造函数
     *
     * @param photoViewAttacher PhotoViewAttacher to bind to
     */
    public DefaultOnDoubleTapListener(PhotoViewAttacher photoViewAttacher) {
        this.photoViewAttacher = photoViewAttacher;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // With no attacher bound, taps are left unhandled and nothing is scaled.
        if (photoViewAttacher == null)
            return false;

        photoViewAttacher.notifySingleTap();

        // Returns false even after notifying, so the single tap is not marked as consumed.
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        if (photoViewAttacher == null)
            return false;

        // An ArrayIndexOutOfBoundsException from scaling is only logged; the tap is still reported
        // as handled.
        try {
            float scale = photoViewAttacher.getScale();
            float x = ev.getX();
            float y = ev.getY();

            // Double tap cycles zoom: below minimum snaps to minimum, from minimum up to medium
            // goes to medium, from medium up to maximum goes to maximum, and maximum or above
            // returns to minimum, each centred on the tap point.
            if (scale < photoViewAttacher.minimumScale) {
                photoViewAttacher.setScale(photoViewAttacher.minimumScale, x, y);
            } else if (scale >= photoViewAttacher.minimumScale && scale < photoViewAttacher.mediumScale) {
                photoViewAttacher.setScale(photoViewAttacher.mediumScale, x, y);
            } else if (scale < photoViewAttacher.maximumScale) {
                photoViewAttacher.setScale(photoViewAttacher.maximumScale, x, y);
            } else {
                photoViewAttacher.setScale(photoViewAttacher.minimumScale, x, y);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Timber.e(e, "error", new Object[0]);
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
