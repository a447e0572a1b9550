/*
 * Reports every programmatic selection to its item-selected listener right away, and routes a
 * first selection of position 0 through a real change. It also recolors its displayed text when
 * the view's selected state toggles. A pending-click mark is set on click and cleared by the next
 * gain of window focus.
 */
package de.velleren.connected.custom.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.Spinner;
import android.widget.TextView;

public class SelfSelectableSpinner extends Spinner {
    private OnSpinnerEventsListener spinnerEventsListener;
    private int[] selectedStateSet = new int[]{android.R.attr.state_selected};
    private ColorStateList textColors;
    /**
     * Becomes true on the first setSelection(int) call, whatever position it selects.
     */
    private boolean initialSelectionDone = false;
    /**
     * Set by performClick and cleared when onWindowFocusChanged reports that the window has gained
     * focus.
     */
    private boolean clickPending = false;

    public SelfSelectableSpinner(Context context) {
        super(context);
    }

    public SelfSelectableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfSelectableSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSelection(int position, boolean animate) {
        super.setSelection(position, animate);
        // The listener, when one is set, fires even when the position did not change.
        OnItemSelectedListener listener = this.getOnItemSelectedListener();
        if (listener != null && position == this.getSelectedItemPosition()) {
            listener.onItemSelected(this, this.getSelectedView(), position, this.getSelectedItemId());
        }

    }

    public void setSelection(int position) {
        // First call with 0: the nested call selects 1 and notifies the listener with 1, then this
        // call selects 0 and notifies with 0. The nested call cannot recurse again because its
        // position is 1.
        if (!this.initialSelectionDone && position == 0) {
            this.setSelection(1);
        }

        this.initialSelectionDone = true;
        super.setSelection(position);
        OnItemSelectedListener listener = this.getOnItemSelectedListener();
        if (listener != null && position == this.getSelectedItemPosition()) {
            listener.onItemSelected(this, this.getSelectedView(), position, this.getSelectedItemId());
        }

    }

    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Finds the item text view shown inside the spinner; without one, only the base selected
        // state changes.
        TextView txt = (TextView) this.findViewById(android.R.id.text1);
        if (txt != null) {
            // The colors must be cached because setTextColor(int) below replaces the text view's
            // color list with a single color. Reading the list again afterwards would lose the
            // selected-state color.
            if (this.textColors == null) {
                this.textColors = txt.getTextColors();
            }

            // When selected, uses the list's state_selected color, or its default if the list
            // defines none for that state.
            txt.setTextColor(selected ? this.textColors.getColorForState(this.selectedStateSet, this.textColors.getDefaultColor()) : this.textColors.getDefaultColor());
        }

    }

    public boolean performClick() {
        this.clickPending = true;
        return super.performClick();
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener onSpinnerEventsListener) {
        this.spinnerEventsListener = onSpinnerEventsListener;
    }

    public void onWindowFocusChanged(boolean hasBeenOpened) {
        super.onWindowFocusChanged(hasBeenOpened);
        if (this.clickPending && hasBeenOpened) {
            this.clickPending = false;
        }

    }

    public interface OnSpinnerEventsListener {
    }
}
