/*
 * Paints three stacked bars at a fixed pixel size, and callers can switch it between three states
 * that dim bars from the top down. The segment drawables are built once with fixed bounds. The
 * state setters change only their paint colors, and onDraw paints all three.
 */
package de.velleren.connected.dashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.View;

import de.velleren.connected.R;

/**
 * Draws three fixed-size bars stacked top to bottom. Each bar is battery_level_height tall, with a
 * velleren_BU gap between bars.
 */
public class BatteryLevelsView extends View {
    /**
     * Each segment keeps the bounds set in initSegments for the view's lifetime.
     */
    private ShapeDrawable bottomSegment;
    private ShapeDrawable middleSegment;
    private ShapeDrawable topSegment;

    public BatteryLevelsView(Context context) {
        super(context);
        initSegments();
    }

    public BatteryLevelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSegments();
    }

    public BatteryLevelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSegments();
    }

    /**
     * With bar height h and gap g, the bounds are: top 0 to h, middle h+g to 2h+g, bottom 2h+2g to
     * 3h+2g. For h=10 and g=4 these are 0–10, 14–24 and 28–38 pixels.
     */
    private void initSegments() {
        int highlightPaddingSize = getResources().getDimensionPixelSize(R.dimen.velleren_BU);
        this.topSegment = new ShapeDrawable(new RectShape());
        this.topSegment.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.battery_level_width), getResources().getDimensionPixelSize(R.dimen.battery_level_height));
        this.middleSegment = new ShapeDrawable(new RectShape());
        this.middleSegment.setBounds(0, getResources().getDimensionPixelSize(R.dimen.battery_level_height) + highlightPaddingSize, getResources().getDimensionPixelSize(R.dimen.battery_level_width), (getResources().getDimensionPixelSize(R.dimen.battery_level_height) * 2) + highlightPaddingSize);
        this.bottomSegment = new ShapeDrawable(new RectShape());
        this.bottomSegment.setBounds(0, (getResources().getDimensionPixelSize(R.dimen.battery_level_height) * 2) + (2 * highlightPaddingSize), getResources().getDimensionPixelSize(R.dimen.battery_level_width), (getResources().getDimensionPixelSize(R.dimen.battery_level_height) * 3) + (2 * highlightPaddingSize));
        // setOkState restores these starting colors. The bottom segment keeps its color in every
        // state because no setter touches it.
        Paint paint = this.topSegment.getPaint();
        getResources();
        paint.setColor(-4150272);
        paint = this.middleSegment.getPaint();
        getResources();
        paint.setColor(-1418741);
        paint = this.bottomSegment.getPaint();
        getResources();
        paint.setColor(-1966059);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: the view always asks for the bar width and a height of
        // 3h+2g. That height ends exactly at the bottom segment's lower edge, 38 pixels in the
        // example above.
        setMeasuredDimension(getResources().getDimensionPixelSize(R.dimen.battery_level_width), (getResources().getDimensionPixelSize(R.dimen.battery_level_height) * 3) + (getResources().getDimensionPixelSize(R.dimen.velleren_BU) * 2));
    }

    public void setLowState() {
        // Low state dims the top two bars, leaving only the bottom one in its own color, with the
        // same dim color setMediumState uses.
        setMediumState();
        // No invalidate follows this change, but the redraw requested inside setOkState happens on
        // a later drawing pass, so it picks up this color too.
        Paint paint = this.middleSegment.getPaint();
        getResources();
        paint.setColor(-3947580);
    }

    /**
     * Medium state dims only the top segment; the middle one gets its color back.
     */
    public void setMediumState() {
        setOkState();
        Paint paint = this.topSegment.getPaint();
        getResources();
        paint.setColor(-3947580);
    }

    /**
     * OK state gives the top and middle segments back the colors they start with.
     */
    public void setOkState() {
        this.topSegment.getPaint().setColor(-4150272);
        this.middleSegment.getPaint().setColor(-1418741);
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        this.topSegment.draw(canvas);
        this.middleSegment.draw(canvas);
        this.bottomSegment.draw(canvas);
    }
}
