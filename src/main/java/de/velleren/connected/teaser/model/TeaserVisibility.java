/*
 * Holds per-teaser boolean flags keyed by int, exposed to Gson; the package-private constructor
 * lets only this package create instances.
 */
package de.velleren.connected.teaser.model;

import android.util.SparseBooleanArray;

import com.google.gson.annotations.Expose;

public class TeaserVisibility {
    @Expose
    public SparseBooleanArray teasers = new SparseBooleanArray();

    TeaserVisibility() {}
}
