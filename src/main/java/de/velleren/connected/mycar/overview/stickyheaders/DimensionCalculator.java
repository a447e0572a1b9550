package de.velleren.connected.mycar.overview.stickyheaders;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reads the space around a header or row view: its layout margins.
 */
public class DimensionCalculator {

    /** The view's margins, or an empty rect when its layout params have none. */
    public static Rect getMargins(View view) {
        Rect margins = new Rect();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Plain LayoutParams have no margins, so the rect stays at zero on every side.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            margins.set(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
        }
        return margins;
    }

    /** The space kept free around the view, the same as its margins. */
    public static Rect getInsets(View view) {
        // Insets and margins are the same value here, so callers may use either one.
        return getMargins(view);
    }
}
