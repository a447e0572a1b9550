/*
 * Drives a counter from two image buttons. A tap steps the value once. A long press starts a
 * repeater that keeps stepping every delay milliseconds until the finger lifts, the gesture is
 * cancelled, or the finger leaves the button. Each change reaches the CustomNumberPicker through
 * onIncrement or onDecrement. The listeners set the increasing and decreasing flags and the
 * repeater reads them, all on the thread the Handler was created on.
 */
package de.velleren.connected.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class NumberPickerValueHandler {

    final Handler handler = new Handler();
    private ImageView increaseButton;
    private ImageView decreaseButton;
    /**
     * -1 means unbounded, and in that case increment or decrement does nothing at all in that
     * direction.
     */
    private int minValue = -1;
    private int maxValue = -1;
    int value = 0;
    int step = 1;
    int delay = 50;
    boolean increasing = false;
    boolean decreasing = false;
    private Rect bounds;
    private CustomNumberPicker picker;

    // Runnable to repeatedly call the increment or decrement functions.
    Runnable repeater = new Runnable() {
        @Override
        public void run() {
            // The repeater reposts itself only while a flag stays set, so clearing the flag ends
            // the loop at the next run.
            if (increasing) {
                NumberPickerValueHandler.this.increment();
                handler.postDelayed(this, delay);
            } else if (decreasing) {
                NumberPickerValueHandler.this.decrement();
                handler.postDelayed(this, delay);
            }
        }
    };

    NumberPickerValueHandler(final Builder builder) {
        final NumberPickerValueHandler self = this;
        this.increaseButton = builder.increaseButton;
        this.decreaseButton = builder.decreaseButton;
        this.minValue = builder.minValue;
        this.maxValue = builder.maxValue;
        this.value = builder.initialValue;
        this.step = builder.step;
        this.delay = builder.delay;
        this.picker = builder.picker;

        decreaseButton.setOnClickListener((view -> {
            decrement();
        }));
        decreaseButton.setOnLongClickListener((view -> {
            decreasing = true;
            handler.postDelayed(repeater, delay);
            // Returning false leaves the long press unconsumed, so Android also delivers the click
            // on release, adding one more step.
            return false;
        }));
        // Returns false so the button's own click and long-click handling still sees every event.
        // This listener only tracks the finger and clears the flag on up or cancel.
        decreaseButton.setOnTouchListener(((view, event) -> {
            self.handleTouch(view, event, true);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                decreasing = false;
            }
            return false;
        }));

        increaseButton.setOnClickListener(((view -> {
            increment();
        })));
        increaseButton.setOnLongClickListener((view -> {
            increasing = true;
            handler.postDelayed(repeater, delay);
            return false;
        }));
        increaseButton.setOnTouchListener(((view, event) -> {
            self.handleTouch(view, event, false);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                increasing = false;
            }
            return false;
        }));

    }

    final void handleTouch(final View v, final MotionEvent event, boolean decreaseButton) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Bounds are recorded on DOWN in parent coordinates. MOVE converts the event's
            // view-local x and y the same way before testing containment.
            bounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int x = v.getLeft() + (int) event.getX();
            int y = v.getTop() + (int) event.getY();
            if (!bounds.contains(x, y)) {
                if (decreaseButton) {
                    decreasing = false;
                } else {
                    increasing = false;
                }
            }
        }
    }

    final void increment() {
        int newValue = value;
        if (maxValue == -1) {
            /* do nothing */
        } else {
            if (newValue < maxValue) {
                newValue = newValue + step;
            }
            // The stored value changes only when a picker is set, so with no picker, taps leave
            // value as it was.
            if (newValue != value && picker != null) {
                value = newValue;
                picker.onIncrement(value);
            }
        }
    }

    final void decrement() {
        int newValue = value;
        if (minValue == -1) {
            /* do nothing */
        } else {
            if (newValue > minValue) {
                newValue = newValue - step;
            }
            if (newValue != value && picker != null) {
                value = newValue;
                picker.onDecrement(value);
            }
        }
    }

    interface CounterListener {
        void onIncrement(int value);

        void onDecrement(int value);
    }

    /**
     * The fields start at the handler's own defaults. The constructor registers listeners on both
     * buttons, so increaseButton and decreaseButton must be set before building.
     */
    public static final class Builder {
        ImageView increaseButton;
        ImageView decreaseButton;
        int minValue = -1;
        int maxValue = -1;
        int initialValue = 0;
        int step = 1;
        int delay = 50;
        CustomNumberPicker picker;
    }
}
