/*
 * Draws a line chart with one value per day: a gradient-filled outline through a dot for each day
 * over vertical bars, three grid lines, a max label at the top right and day labels along the
 * bottom. setDailyConsumption supplies the values and the scale maximum. onSizeChanged derives the
 * plot band and the gradient from the view size. onDraw maps each value linearly from the zero
 * line up to the top of that band, and draws nothing until more than two values are set.
 */
package de.velleren.connected.dashboard.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import de.velleren.connected.R;

public class DottedChartView extends View {
	private Paint barPaint;

	/**
	 * Top of the plot band: the max label's text size plus its font bottom, which leaves room for
	 * the label above.
	 */
	private float labelBaseline;

	private float labelTextSize;

	private float centerTextSize;

	/**
	 * Y of the zero line: content height minus the axis label size, which keeps a strip below for
	 * the day labels.
	 */
	private float baselineY;

	private int viewHeight;

	private int chartWidth;

	private float maxConsumption;

	/**
	 * One value per day in x order, read fresh on each draw.
	 */
	public float[] dailyConsumption;

	private Path linePath;

	/**
	 * Pixels from the zero line to the top of the band; a value equal to maxConsumption reaches
	 * that top.
	 */
	private float plotHeight;

	private String maxLabel;

	private TextPaint maxLabelPaint;

	private TextPaint axisLabelPaint;

	private Paint gridPaint;

	private Paint linePaint;

	private Paint fillPaint;

	private Paint dotPaint;

	public DottedChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initPaints();
	}

	public DottedChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initPaints();
	}

	public DottedChartView(Context context) {
		super(context);
		this.initPaints();
	}

	private void initPaints() {
		// Max label.
		this.maxLabelPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		this.maxLabelPaint.setTextAlign(Paint.Align.RIGHT);
		this.maxLabelPaint.setTextSize(this.getResources().getDimensionPixelSize(R.dimen.velleren_text_14px));
		this.maxLabelPaint.setColor(-10066330);
		this.maxLabelPaint.setTypeface(Typeface.SANS_SERIF);

		// Axis labels.
		this.axisLabelPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		this.axisLabelPaint.setTextAlign(Paint.Align.CENTER);
		this.axisLabelPaint.setTextSize(this.getResources().getDimensionPixelSize(R.dimen.velleren_text_14px));
		this.axisLabelPaint.setColor(-6710887);
		this.axisLabelPaint.setTypeface(Typeface.SANS_SERIF);

		this.measureTextSizes();

		//pointer
		this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.dotPaint.setColor(-10066330);
		// A 4 dp width with a round cap makes each drawPoint a round dot.
		this.dotPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
		this.dotPaint.setStrokeCap(Paint.Cap.ROUND);

		// Grid lines
		this.gridPaint = new Paint();
		this.gridPaint.setColor(-3947580);

		// Lines etc.
		this.linePath = new Path();
		this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.linePaint.setColor(-6710887);
		this.linePaint.setStrokeCap(Paint.Cap.BUTT);
		this.linePaint.setStyle(Paint.Style.STROKE);
		// A stroke width of zero draws a one-pixel hairline.
		this.linePaint.setStrokeWidth(0F);

		this.fillPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
		this.fillPaint.setStyle(Paint.Style.FILL);

		// Vertical bar.
		this.barPaint = new Paint();
		this.barPaint.setColor(-526345);
	}

	private void measureTextSizes() {
		this.labelTextSize = this.maxLabelPaint.getTextSize();
		this.labelBaseline = this.labelTextSize + this.maxLabelPaint.getFontMetrics().bottom;
		this.centerTextSize = this.axisLabelPaint.getTextSize();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int contentLeft = this.getPaddingLeft();
		int contentTop = this.getPaddingTop();
		int contentRight = this.getPaddingRight();
		int contentBottom = this.getPaddingBottom();

		this.chartWidth = w - contentLeft - contentRight;
		this.viewHeight = h - contentTop - contentBottom;
		this.baselineY = this.viewHeight - this.centerTextSize;
		this.plotHeight = this.baselineY - this.labelBaseline;

		// A vertical gradient from y 0 to plotHeight, clamped outside that span; it is rebuilt on
		// each size change because it depends on plotHeight.
		Shader shader = new LinearGradient(0, 0, 0, plotHeight,
				-1418741,

				-1433605313,
				Shader.TileMode.CLAMP);

		this.fillPaint.setShader(shader);
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.dailyConsumption == null || this.dailyConsumption.length <= 2) {
			return;
		}
		// Both operands are int, so the spacing is whole pixels; for example, a 300 px width and
		// 31 days give 9. Day i, counting from 0, sits at x equal to i plus 1 times this spacing.
		float distanceX = this.chartWidth / this.dailyConsumption.length;

		canvas.drawText(this.maxLabel, this.chartWidth, this.labelTextSize, this.maxLabelPaint);

		canvas.drawText("1", distanceX, this.baselineY + this.centerTextSize, axisLabelPaint);

		// The middle day label comes from int division; for example, 31 days give 15.
		String middle = String.valueOf(Math.round(this.dailyConsumption.length / 2));
		float middleWidth = this.axisLabelPaint.measureText(middle);
		canvas.drawText(middle, ((this.chartWidth / 2) - (middleWidth / 2f)), this.baselineY + this.centerTextSize, this.axisLabelPaint);

		canvas.drawText(String.valueOf(this.dailyConsumption.length), (this.chartWidth - distanceX), this.baselineY + this.centerTextSize, this.axisLabelPaint);

		this.linePath.reset();
		// The outline starts on the zero line under the first day, so the closed path encloses an
		// area to fill.
		this.linePath.moveTo(distanceX, this.baselineY);

		// Each day adds an outline point, a bar 6 dp wide spanning the plot band, and a dot.
		for (int counter = 0; counter < this.dailyConsumption.length; ++counter) {
			// For example, a value of 10 with a max of 20 on a 200 px plot lands 100 px above the
			// zero line.
			final float consumption = this.dailyConsumption[counter] / this.maxConsumption * this.plotHeight;
			this.linePath.lineTo((counter + 1) * distanceX, this.baselineY - consumption);
			// draw bar
			canvas.drawRect(((counter + 1) * distanceX - 3 * getResources().getDisplayMetrics().density), this.labelBaseline, ((counter + 1) * distanceX + 3 * getResources().getDisplayMetrics().density), this.baselineY, this.barPaint);
			// draw point
			canvas.drawPoint((counter + 1) * distanceX, this.baselineY - consumption, this.dotPaint);
		}

		float latestValue = this.dailyConsumption[this.dailyConsumption.length - 1];
		// A positive last value brings the outline down to the zero line under the last day; the
		// path then returns to the first day's zero point and closes.
		if (0 < latestValue) {
			this.linePath.lineTo(this.dailyConsumption.length * distanceX, this.baselineY);
		}


		this.linePath.lineTo(distanceX, this.baselineY);
		this.linePath.close();

		// Grid lines at the top of the band, at half height and at the zero line; the fill and
		// outline drawn afterwards lie over them, the bars and the dots.
		canvas.drawLine(0, this.labelBaseline, this.chartWidth, this.labelBaseline, this.gridPaint);
		canvas.drawLine(0, this.baselineY, this.chartWidth, this.baselineY, this.gridPaint);
		canvas.drawLine(0, this.baselineY - (this.plotHeight / 2f), this.chartWidth, this.baselineY - (this.plotHeight / 2f), this.gridPaint);

		canvas.drawPath(this.linePath, this.fillPaint);

		canvas.drawPath(this.linePath, this.linePaint);
	}

	/**
	 * Builds the max label from the given text, a space and a resource string. It keeps the given
	 * maximum as the top of the scale and stores the caller's array itself, then redraws.
	 */
	public void setDailyConsumption(float maxConsumption, String maxConsumptionText, float[] dailyConsumption) {
		this.maxLabel = maxConsumptionText + " " + getResources().getString(R.string.dashboard_triplog_overview_max);
		this.maxConsumption = maxConsumption;
		this.dailyConsumption = dailyConsumption;
		this.measureTextSizes();
		this.invalidate();
	}

}
