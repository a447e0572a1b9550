package de.velleren.connected.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An icon action placed in a screen's toolbar (confirm, edit ...); a disabled one is shown faded.
 */
public class ToolbarExtraView extends AppCompatImageView {

    private static final float DISABLED_ALPHA = 0.33f;

    public ToolbarExtraView(Context context) {
        super(context);
    }

    public ToolbarExtraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolbarExtraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enable() {
        setEnabled(true);
        setAlpha(1f);
    }

    public void disable() {
        setEnabled(false);
        setAlpha(DISABLED_ALPHA);
    }

    public void setDisabled() {
        disable();
    }
}
