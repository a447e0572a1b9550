/*
 * Draws a date selector bar. It inflates its child views, binds them, and paints a top line, a
 * bottom line and a small white triangle centred on the bottom edge. Callers set the date text and
 * mark either the monthly or the yearly scope as selected. The two arrow views are public so
 * outside code can reach them.
 */
package de.velleren.connected.dashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;

import rx.functions.Action1;

public class DateSelectorFrameLayout extends FrameLayout implements Action1<Object> {
    @BindView(R.id.leftArrow)
    public ImageView leftArrow;
    @BindView(R.id.rightArrow)
    public ImageView rightArrow;
    @BindView(R.id.monthlyScope)
    TextView monthlyScope;
    @BindView(R.id.selectedDate)
    TextView selectedDate;
    @BindView(R.id.timeChooser)
    FrameLayout timeChooser;
    @BindView(R.id.yearlyScope)
    TextView yearlyScope;
    /**
     * Built once, on the first onDraw, from the size at that moment. It is not rebuilt later, so a
     * view resized after its first draw keeps the old triangle.
     */
    private Path arrowPath;
    private Paint arrowPaint;
    private Paint bottomLinePaint;
    private Paint topLinePaint;

    public DateSelectorFrameLayout(Context context) {
        super(context);
        initPaints();
    }

    public DateSelectorFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DateSelectorFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * All three constructors call this, so the child views are bound before any setter or onDraw
     * uses them.
     */
    private void initPaints() {
        LayoutInflater.from(getContext()).inflate(R.layout.merge_triplog_selection_change, this, true);
        ButterKnife.bind(this);
        // A view group without a background is skipped by drawing unless told otherwise, and onDraw
        // below draws the lines and the arrow.
        setWillNotDraw(false);
        arrowPaint = new Paint();
        arrowPaint.setColor(Color.WHITE);
        arrowPaint.setAntiAlias(true);
        arrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Display density cast to int truncates the stroke width. For example, 1.5 gives 1 px and
        // 2.75 gives 2 px. A density below 1 gives 0, which Android draws as a one-pixel hairline.
        int linePixelHeight = (int) getResources().getDisplayMetrics().density;
        bottomLinePaint = new Paint();
        getResources();
        // Colours are packed ARGB ints; the bottom and top lines use different values.
        bottomLinePaint.setColor(-6710887);
        bottomLinePaint.setStyle(Paint.Style.STROKE);
        bottomLinePaint.setStrokeWidth((float) linePixelHeight);
        topLinePaint = new Paint();
        getResources();
        topLinePaint.setColor(-10066330);
        topLinePaint.setStyle(Paint.Style.STROKE);
        topLinePaint.setStrokeWidth((float) linePixelHeight);
    }

    /**
     * Shows the given text unchanged in the selectedDate view.
     */
    public void setSelectedDate(String monthName) {
        selectedDate.setText(monthName);
    }

    /**
     * Marks monthly as selected and clears yearly, so only one scope appears selected.
     */
    public void setMonthlyScope() {
        monthlyScope.setSelected(true);
        yearlyScope.setSelected(false);
    }

    public void setYearlyScope() {
        yearlyScope.setSelected(true);
        monthlyScope.setSelected(false);
    }

    /**
     * The super call runs first, so the lines and triangle are painted over anything it draws. The
     * top line runs along y = 0 and the bottom line along y = height.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0.0f, 0.0f, (float) getWidth(), 0.0f, topLinePaint);
        canvas.drawLine(0.0f, (float) getHeight(), (float) getWidth(), (float) getHeight(), bottomLinePaint);
        // The triangle's base lies on the bottom edge, centred, and its tip points up by offset.
        // For example, a width of 400 and an offset of 16 give a base from x = 184 to 216 and a
        // tip at (200, height - 16).
        if (arrowPath == null) {
            arrowPath = new Path();
            int offset = getResources().getDimensionPixelSize(R.dimen.velleren_2BU);
            arrowPath.moveTo((float) ((getWidth() / 2) - offset), (float) getHeight());
            arrowPath.lineTo((float) ((getWidth() / 2) + offset), (float) getHeight());
            arrowPath.lineTo((float) (getWidth() / 2), (float) (getHeight() - offset));
            arrowPath.close();
        }
        canvas.drawPath(arrowPath, arrowPaint);
    }

    /**
     * Empty body, so any value passed through Action1 is ignored.
     */
    @Override
    public void call(Object o) {
    }
}
