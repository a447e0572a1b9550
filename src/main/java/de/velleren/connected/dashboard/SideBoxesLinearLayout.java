/*
 * Inflates a two-box layout into itself and binds its two text views, leftBox and rightBox. These
 * are public so callers can set their contents. Each of the three constructors does the inflate
 * and bind, whichever Android calls.
 */
package de.velleren.connected.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;

public class SideBoxesLinearLayout extends LinearLayout {
    @BindView(R.id.leftBox)
    public TextView leftBox;
    @BindView(R.id.rightBox)
    public TextView rightBox;

    /**
     * Inflating with attachToRoot true places the layout's children directly in this LinearLayout
     * before binding looks them up.
     */
    public SideBoxesLinearLayout(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.merge_boxes_layout, this, true);
        ButterKnife.bind(this);
    }

    public SideBoxesLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.merge_boxes_layout, this, true);
        ButterKnife.bind(this);
    }

    public SideBoxesLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.merge_boxes_layout, this, true);
        ButterKnife.bind(this);
    }
}
