package de.velleren.connected.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves a gap of the given height (px) below every item of a vertical list but the last. */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int height;

    public VerticalDividerItemDecoration(float height) {
        // Rounded once, e.g. 1.5 px gives 2.
        this.height = Math.round(height);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (a view being removed) and the last item get no gap; with zero items nothing
        // is offset.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.bottom = height;
        }
    }
}
