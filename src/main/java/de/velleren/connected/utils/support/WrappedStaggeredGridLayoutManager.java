package de.velleren.connected.utils.support;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import timber.log.Timber;

/**
 * A StaggeredGridLayoutManager that survives the RecyclerView inconsistency (an adapter changed
 * between notify and layout): the layout pass is dropped and logged instead of crashing.
 */
public class WrappedStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public WrappedStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is swallowed; any other failure still propagates. A
        // skipped pass leaves the old children until the next layout.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Timber.e(e, "RecyclerView inconsistency in the staggered grid");
        }
    }
}
