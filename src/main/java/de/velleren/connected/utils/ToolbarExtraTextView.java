package de.velleren.connected.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** A text action (with an optional icon beside the text) placed in a screen's toolbar. */
public class ToolbarExtraTextView extends AppCompatTextView {

    /**
     * The three constructors mirror the platform's, so the view inflates from XML with or without
     * a style attribute.
     */
    public ToolbarExtraTextView(Context context) {
        super(context);
    }

    public ToolbarExtraTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolbarExtraTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
