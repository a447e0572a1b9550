package de.velleren.connected.mycar.overview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.velleren.connected.R;

/**
 * Draws the image and then a stroked circle on top of it. The circle's centre and radius are both
 * the velleren_6BU offset, so the ring touches the view's top and left edges.
 */
public class CircledImageView extends ImageView {
  private Paint strokePaint;
  private int radius;

  public CircledImageView(Context context) {
    super(context);
    initPaint();
  }

  public CircledImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
  }

  public CircledImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaint();
  }

  /**
   * Runs from every constructor, so the paint and radius are ready before the first onDraw. The
   * radius is fixed here and does not follow later size changes.
   */
  private void initPaint() {
    Resources resources = getContext().getResources();
    radius = resources.getDimensionPixelOffset(R.dimen.velleren_6BU);
    strokePaint = new Paint();
    strokePaint.setColor(0xff3E454C);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(resources.getDimensionPixelSize(R.dimen.android_spacing_micro));
    strokePaint.setAntiAlias(true);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Centre (radius, radius) puts the ring in the top-left square of side 2*radius. Half the
    // stroke width falls outside that circle and can be clipped at the edges.
    canvas.drawCircle(radius, radius, radius, strokePaint);
  }
}
