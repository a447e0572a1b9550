/*
 * Holds two arrow visibilities: by default the left shows and the right is hidden.
 */
package de.velleren.connected.dashboard.tripsdatamodel;

import android.view.View;

public class ArrowsVisibilityEvent {
    public int leftArrowVisibility = View.VISIBLE;
    public int rightArrowVisibility = View.INVISIBLE;
}
