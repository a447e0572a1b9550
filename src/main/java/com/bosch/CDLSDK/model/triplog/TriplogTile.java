/*
 * Base for the nodes of a triplog list tree: a month holds day tiles, and a day holds trip tiles
 * and possibly other tiles. Each node keeps its parent link, expanded flag, view and adapter
 * position. Subclasses say how many rows they show, how to collapse and which time to sort by.
 */
package com.bosch.CDLSDK.model.triplog;

import android.view.View;

public abstract class TriplogTile {

    private boolean isExpanded = false;
    /**
     * Stays -1 until an adapter position is assigned.
     */
    private int positionInAdapter = -1;
    private View view;
    private TriplogTile parent = null;

    TriplogTile(TriplogTile parent) {
        this.parent = parent;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public int getPositionInAdapter() {
        return positionInAdapter;
    }

    public void setPositionInAdapter(int positionInAdapter) {
        this.positionInAdapter = positionInAdapter;
    }

    public TriplogTile getParent() {
        return parent;
    }

    public void setParent(TriplogTile parent) {
        this.parent = parent;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public abstract int getSize();

    public abstract void forceClose();

    public abstract long getSortableTimestamp();
}
