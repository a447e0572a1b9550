package de.velleren.connected.mycar.overview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

import de.velleren.connected.R;

/**
 * Draws a white triangle over the text, with its tip pointing up. It is centred on half the screen
 * width, not half of this view's own width.
 */
public class TriagleInTextView extends TextView {

  private Paint fillPaint;
  private Path trianglePath;

  public TriagleInTextView(Context context) {
    super(context);
    initTriangle();
  }

  public TriagleInTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initTriangle();
  }

  public TriagleInTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initTriangle();
  }

  /**
   * The path is built once in screen pixels from dimension resources. Resizing or moving the view
   * does not move the triangle.
   */
  private void initTriangle() {
    int height = getContext().getResources().getDimensionPixelOffset(R.dimen.velleren_12BU);
    int width = getContext().getResources().getDisplayMetrics().widthPixels / 2;
    // The base is 2*degScale wide, which is about the velleren_2_5BU size, rounded down by the
    // integer halving. For example, a 25px dimension gives degScale 12 and a 24px base.
    int degScale = getContext().getResources().getDimensionPixelSize(R.dimen.velleren_2_5BU) / 2;

    fillPaint = new Paint();
    fillPaint.setColor(0xffffffff);
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setAntiAlias(true);

    trianglePath = new Path();
    trianglePath.moveTo(width - degScale, height);
    trianglePath.lineTo(width + degScale, height);
    // The tip sits velleren_1_5BU above the base line, and the base is at velleren_12BU from the
    // top.
    trianglePath.lineTo(width, height - getContext().getResources().getDimensionPixelSize(R.dimen.velleren_1_5BU));
    trianglePath.lineTo(width - degScale, height);
    trianglePath.close();
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawPath(trianglePath, fillPaint);
  }
}
