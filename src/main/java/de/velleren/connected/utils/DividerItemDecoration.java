/*
 * Draws the theme's listDivider drawable between RecyclerView children and reserves room for it.
 * getItemOffsets leaves a gap below each child, or to its right, and onDraw paints the divider
 * into that gap. Both methods branch on orientation, where 1 selects the vertical layout.
 */
package de.velleren.connected.utils;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.velleren.connected.BaseActivity;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] attrs = new int[]{android.R.attr.listDivider};
    private final boolean flag;
    private final int padding = 0;
    private Drawable divider;
    private int orientation;

    public DividerItemDecoration(BaseActivity context) {
        // Reads the theme's divider drawable, then recycles the TypedArray straight away as
        // Android expects.
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        this.orientation = 1;
        this.flag = false;
    }

    public DividerItemDecoration(BaseActivity context, byte orientation) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        this.orientation = 1;
        this.flag = false;
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent) {
        // Vertical: each divider spans the parent's width minus its horizontal padding and is one
        // drawable-height tall. It starts just below the child's bottom margin. For example, a
        // child ending at y=200 with bottomMargin 8 and a 2px divider gets bounds from top 208 to
        // bottom 210.
        if (this.orientation == 1) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        } else {
            // Horizontal: the divider runs the parent's padded height and sits to the right of
            // each child's right margin.
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + params.rightMargin;
                int right = left + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view,

                                     RecyclerView parent, RecyclerView.State state) {
        // Reserves the divider's intrinsic height below each item in the vertical case, or its
        // width to the right otherwise. This is the gap onDraw fills, so without it the divider
        // would be drawn over neighbouring items.
        if (this.orientation == 1) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
