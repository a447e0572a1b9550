/*
 * A TextView whose type, set by setType, picks the text color and how the view draws. Type -1
 * draws nothing at all, type 2 draws a filled circle behind the text, and other types draw only
 * the text. The circle's radius and paint are set up in init, which every constructor calls.
 */
package de.velleren.connected.mycar.overview.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import de.velleren.connected.R;

public class CalendarTextView extends TextView {
    private Paint circlePaint;
    private float circleRadius;
    private int type;

    public CalendarTextView(Context context) {
        super(context);
        init(context);
    }

    public CalendarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Stored as a float and used on the next draw.
     */
    public void setCircleRadius(int newRadius) {
        this.circleRadius = newRadius;
    }

    private void init(Context context) {
        this.circleRadius = context.getResources().getDimensionPixelSize(R.dimen.velleren_text_14px);
        this.circlePaint = new Paint();
        this.circlePaint.setAntiAlias(true);
        this.circlePaint.setColor(-16738752);
    }

    /**
     * Types 1 and 2 get white text; any other value, including -1 and 0, gets one fixed color.
     */
    public void setType(int textType) {
        this.type = textType;
        switch (this.type) {
            case 1:
                setTextColor(getResources().getColor(android.R.color.white));
                break;
            case 2:
                setTextColor(getResources().getColor(android.R.color.white));
                break;
            default:
                getResources();
                setTextColor(-10066330);
                break;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skipping super.onDraw for type -1 hides the text as well as the circle.
        if (this.type != -1) {
            if (this.type == 2) {
                // Centers the circle in the canvas; it is drawn before super.onDraw, so the text
                // lands on top of it.
                canvas.drawCircle((float) (canvas.getWidth() / 2), (float) (canvas.getHeight() / 2), this.circleRadius, this.circlePaint);
            }
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTypeAndText(int viewType, String title) {
        setType(viewType);
        setText(title);
    }
}
