/*
 * Draws a ring chart of the up to three values given to setValues, each with a label box and an
 * arrow, or of the two values given to setBoxlessValues, which get no labels. The setters fill the
 * slice list and the total. onSizeChanged sizes two squares around the content center. layoutBoxes
 * turns slice angles into box and arrow positions once both a size and slices exist. onDraw picks
 * a layout by slice count: a gray ring when empty, a full ring for one slice, a gapped two-part
 * ring in boxless mode, and otherwise gapped arcs with slice 0 on the left and the rest boxed to
 * the right.
 */
package de.velleren.connected.dashboard.charts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import de.velleren.connected.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class DonutChartView extends View {
	// Orders slices by descending value.
	private static final Comparator<ChartSlice> sliceOrder = new Comparator<ChartSlice>() {
		@Override
		public final int compare(ChartSlice first, ChartSlice second) {
			if (first.value < second.value) {
				return 1;
			}
			return -1;
		}
	};
	/**
	 * Half the width of the triangular arrow where it meets a box; a quarter of the stroke
	 * thickness.
	 */
	private float arrowHalfWidth;
	private Paint slicePaint;
	private Path slicePath;
	private TextPaint labelPaint;
	/**
	 * Horizontal room added to the label text width inside each box.
	 */
	private float labelGap;
	/**
	 * Lift of the description baseline, also added to the box height above and below.
	 */
	private float labelOffsetY;
	/**
	 * Distance between the ring and each box, and the least vertical gap layoutBoxes keeps between
	 * the right boxes.
	 */
	private float boxGap;
	private int boxRadius;
	private float boxPadding;
	/**
	 * One text line's height: text size plus the font's bottom metric; the amount line sits this
	 * far below the description, and box heights scale with it.
	 */
	private float textHeight;
	/**
	 * Sum of the slice values; every angle and sweep is a slice value divided by this.
	 */
	private float totalValue;
	/**
	 * Ring width: the outer square's half-size exceeds the inner square's by this much, and most
	 * gaps are derived from it.
	 */
	private float strokeThickness;
	public DonutChartView(Context context, AttributeSet attributes, int style) {
		super(context, attributes, style);
		setupPaints();
	}

	public DonutChartView(Context context, AttributeSet attributes) {
		super(context, attributes);
		setupPaints();
	}

	public DonutChartView(Context context) {
		super(context);
		setupPaints();
	}

	/**
	 * One slice label's layout: the arrow tip on the outer ring edge at the slice's middle angle,
	 * and the rounded rectangle the text is drawn in.
	 */
	static class Box {
		final float arrowX;
		final float arrowY;
		final RectF rect;

		Box(final float startX, final float startY, final RectF box) {
			this.arrowX = startX;
			this.arrowY = startY;
			this.rect = box;
		}
	}

	/**
	 * One chart value with its fill color and label; boxless slices have a null description and
	 * never draw text.
	 */
	public static class ChartSlice {
		final String description;
		final int color;
		final float value;

		public ChartSlice(final int colour, final String description, final float value) {
			this.color = colour;
			this.description = description;
			this.value = value;
		}
	}

	private RectF outerRect = new RectF();
	private RectF innerRect = new RectF();
	/**
	 * Rebuilt by both setters; after setValues it holds only positive values, sorted largest
	 * first.
	 */
	public final ArrayList<ChartSlice> slices = new ArrayList<>(3);
	private String unit = "";
	/**
	 * Null before layout, empty in boxless mode, otherwise one entry per slice in the same order
	 * as slices.
	 */
	private Box[] boxes = null;
	private Path arrowPath = new Path();

	/**
	 * Derives the gaps and arrow size from the stroke thickness; for example, a 10 px stroke gives
	 * 15 px label and box gaps, a 2.5 px label lift and a 2.5 px arrow half-width. Every
	 * constructor calls this, because layout and drawing read these values.
	 */
	private void setupPaints() {
		final Resources resources = this.getResources();
		this.strokeThickness = resources.getDimensionPixelSize(R.dimen.charts_stroke_thickness);
		this.labelGap = 1.5F * this.strokeThickness;
		this.labelOffsetY = 0.25F * this.strokeThickness;
		this.boxGap = 1.5F * this.strokeThickness;
		this.arrowHalfWidth = 0.25F * this.strokeThickness;
		this.boxRadius = resources.getDimensionPixelOffset(R.dimen.velleren_2BU);
		this.boxPadding = resources.getDimensionPixelSize(R.dimen.velleren_8BU);
		this.slicePath = new Path();

		this.labelPaint = new TextPaint();
		this.labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		this.labelPaint.setTextAlign(Paint.Align.LEFT);

		this.slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.slicePaint.setColor(Color.BLACK);
		this.slicePaint.setDither(true);
		this.slicePaint.setStyle(Paint.Style.FILL);
		this.slicePaint.setStrokeCap(Paint.Cap.SQUARE);
		this.slicePaint.setAntiAlias(true);

		this.initTextMetrics();
	}

	/**
	 * Sets the label size and white color, then caches the line height; createBox measures text
	 * with this paint, so this runs before any layout.
	 */
	private void initTextMetrics() {
		final Resources resources = this.getResources();
		this.labelPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.velleren_text_12px));
		this.labelPaint.setColor(Color.WHITE);
		this.textHeight = this.labelPaint.getFontMetrics().bottom + this.labelPaint.getTextSize();
	}

	protected final void onSizeChanged(final int newWidth, final int newHeight, final int oldWidth, final int oldHeight) {
		super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
		int paddingLeft = this.getPaddingLeft();
		int paddingTop = this.getPaddingTop();
		int paddingRight = this.getPaddingRight();
		int paddingBottom = this.getPaddingBottom();
		// Padding sums are int, so the halving rounds down; for example, a 101 px width with no
		// padding gives x 50.
		final float originX = paddingLeft + (this.getMeasuredWidth() - paddingLeft - paddingRight) / 2;
		final float originY = paddingTop + (this.getMeasuredHeight() - paddingTop - paddingBottom) / 2;
		// The outer square reaches boxPadding plus stroke from the center and the inner one
		// reaches boxPadding, which leaves a ring one stroke wide; layout and drawing share both
		// squares.
		this.outerRect.set(originX - this.boxPadding - this.strokeThickness, originY - this.boxPadding - this.strokeThickness, originX + this.boxPadding + this.strokeThickness, originY + this.boxPadding + this.strokeThickness);
		this.innerRect.set(originX - this.boxPadding, originY - this.boxPadding, originX + this.boxPadding, originY + this.boxPadding);
		// Boxes are laid out again here on each size change, unless boxless values are set. Later
		// slice changes redo the layout from setValues.
		if ((this.boxes == null || this.boxes.length > 0) && this.slices.size() > 0) {
			this.layoutBoxes();
		}
	}

	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A chart with two slices that has boxes falls through to the general case.
		switch (this.slices.size()) {
			case 0:
				// With no data a light gray ring is drawn; the inner oval runs against the outer
				// one, so the default non-zero fill rule leaves a hole.
				this.slicePath.reset();
				this.slicePath.addOval(this.outerRect, Path.Direction.CW);
				this.slicePath.addOval(this.innerRect, Path.Direction.CCW);

				this.slicePath.close();
				this.slicePaint.setColor(Color.LTGRAY);
				canvas.drawPath(this.slicePath, this.slicePaint);
				return;
			case 1: {
				this.slicePath.reset();
				this.slicePath.addOval(this.outerRect, Path.Direction.CW);
				this.slicePath.addOval(this.innerRect, Path.Direction.CCW);
				this.slicePath.close();
				final ChartSlice slice = this.slices.get(0);
				if (this.slicePaint.getColor() != slice.color) {
					this.slicePaint.setColor(slice.color);
				}
				canvas.drawPath(this.slicePath, this.slicePaint);
				// In boxless mode the array is empty, so only the ring is drawn.
				if (this.boxes.length > 0) {
					this.drawLeftBox(canvas, this.slices.get(0), this.boxes[0]);
					return;
				}
				return;
			}
			case 2:
				if (this.boxes.length == 0) {
					final ChartSlice firstSlice = this.slices.get(0);
					final ChartSlice secondSlice = this.slices.get(1);
					// Two boxless slices share 348 degrees, which leaves two 6 degree gaps. The
					// second, smaller slice gets at least 0.5 percent and is centered on angle 0,
					// the right side. Example: values 75 and 25 give a sweep of 87 starting at
					// -46.5; the first slice then starts at 46.5 and sweeps 261, ending 6 degrees
					// before -46.5.
					final float sum = Math.max(secondSlice.value / this.totalValue, 0.005F) * 348.0F;
					final float secondStart = -(sum / 2.0F) - 3.0F;
					if (this.slicePaint.getColor() != secondSlice.color) {
						this.slicePaint.setColor(secondSlice.color);
					}
					this.drawArcSegment(canvas, this.slicePaint, secondStart, sum);
					final float firstStart = secondStart + sum + 6.0F;
					// The first slice is drawn with the inner square shrunk by one stroke per
					// side, so its band is twice as wide. The negative inset afterwards restores
					// innerRect, which later draws and layout read.
					this.innerRect.inset(this.strokeThickness, this.strokeThickness);
					if (this.slicePaint.getColor() != firstSlice.color) {
						this.slicePaint.setColor(firstSlice.color);
					}
					this.drawArcSegment(canvas, this.slicePaint, firstStart, 348.0F - sum);
					this.innerRect.inset(-this.strokeThickness, -this.strokeThickness);
					return;
				}
			default:
				// The start is the other slices' share of 180 degrees, which puts slice 0 around
				// the left side, and each slice is padded by 5 degrees on both sides. Example with
				// 50, 30 and 20: the start is 90; the arcs run from 95 to 260, 270 to 369 and 379
				// to 445, and the last gap ends back at 90.
				float sum = 0.0F;
				for (int counter = 1; counter < this.slices.size(); ++counter) {
					sum = this.slices.get(counter).value + sum;
				}
				float startAngle = sum / this.totalValue * 180.0F;
				for (int counter = 0; counter < this.slices.size(); ++counter) {
					final ChartSlice slice = this.slices.get(counter);
					final float arcStart = startAngle + 5.0F;
					// Scales the value to 360 degrees minus 10 per slice, for example 330 for
					// three slices.
					final float sweep = slice.value * (360 - this.slices.size() * 10) / this.totalValue;
					if (this.slicePaint.getColor() != slice.color) {
						this.slicePaint.setColor(slice.color);
					}
					this.drawArcSegment(canvas, this.slicePaint, arcStart, sweep);
					startAngle = arcStart + sweep + 5.0F;
					// This branch needs the boxes from layoutBoxes, one per slice.
					if (counter == 0) {
						this.drawLeftBox(canvas, slice, this.boxes[counter]);
					} else {
						this.drawRightBox(slice, canvas, counter);
					}
				}
		}
	}

	/**
	 * Draws a triangle from the arrow tip to the middle of the box's left edge, then the rounded
	 * box in the slice color, then the description left-aligned with the amount under it.
	 */
	private void drawRightBox(final ChartSlice slice, final Canvas canvas, final int counter) {
		final Box box = this.boxes[counter];
		this.arrowPath.reset();
		this.arrowPath.moveTo(box.arrowX, box.arrowY);
		this.arrowPath.lineTo(box.rect.left, box.rect.top + box.rect.height() / 2.0F - this.arrowHalfWidth);
		this.arrowPath.lineTo(box.rect.left, box.rect.top + box.rect.height() / 2.0F + this.arrowHalfWidth);
		this.arrowPath.close();
		if (this.slicePaint.getColor() != slice.color) {
			this.slicePaint.setColor(slice.color);
		}
		canvas.drawPath(this.arrowPath, this.slicePaint);
		if (this.slicePaint.getColor() != slice.color) {
			this.slicePaint.setColor(slice.color);
		}
		canvas.drawRoundRect(box.rect, this.boxRadius, this.boxRadius, this.slicePaint);
		this.labelPaint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(slice.description, box.rect.left + this.boxGap / 2.0F, box.rect.top + box.rect.height() / 2.0F - this.labelOffsetY, this.labelPaint);
		// The rounded value, a space and the unit; for example, 12.6 with unit km gives 13 km.
		final String amount = "" + Math.round(slice.value) + " " + this.unit;
		// This x lines up the amount's center with the description's center, and the baseline sits
		// one line height lower.
		canvas.drawText(amount, box.rect.left + this.labelPaint.measureText(slice.description) / 2.0F + this.boxGap / 2.0F - this.labelPaint.measureText(amount) / 2.0F, box.rect.top + box.rect.height() / 2.0F - this.labelOffsetY + this.textHeight, this.labelPaint);
	}

	/**
	 * Uses the same rotation as onDraw but without gaps, so slice 0's middle angle comes out at
	 * 180, the left side. Example with 50, 30 and 20: the start is 90, slice 0 spans 90 to 270,
	 * slice 1 has its middle at 324 and slice 2 has its middle at 414, which is 54.
	 */
	private void layoutBoxes() {
		this.boxes = new Box[this.slices.size()];
		float sum = 0.0F;
		int counter = 1;
		while (true) {
			if (counter < this.slices.size()) {
				sum = this.slices.get(counter).value + sum;
				++counter;
			} else {
				break;
			}
		}
		final float angle = sum / this.totalValue * 360.0F / 2.0F;
		counter = 0;
		float boxStart = angle;
		while (counter < this.slices.size()) {
			final ChartSlice slice = this.slices.get(counter);
			final float sweep = slice.value * 360.0F / this.totalValue;
			this.boxes[counter] = this.createBox(slice, sweep, boxStart, counter > 0);
			boxStart += sweep;
			++counter;
		}
		// With three boxes, if box 2's top is less than boxGap below box 1's bottom, box 1 moves
		// up by the gap's absolute size plus boxGap. For example, an overlap of 10 with boxGap 15
		// moves it up 25, which leaves exactly boxGap between the two. The arrow tips stay in
		// place.
		if (this.boxes.length > 2) {
			final float spaceBetween = boxes[2].rect.top - boxes[1].rect.bottom;
			if (spaceBetween < boxGap) {
				boxes[1].rect.top -= Math.abs(spaceBetween) + boxGap;
				boxes[1].rect.bottom -= Math.abs(spaceBetween) + boxGap;
			}
		}
	}

	/**
	 * The arrow tip sits on the outer edge at start plus half the sweep, with canvas angles
	 * growing clockwise from the right. Box width is the description width plus labelGap. A right
	 * box starts boxGap right of the ring and is centered near the tip's height. The left box ends
	 * boxGap left of the ring and is centered near the ring's center, whatever the angle.
	 */
	private Box createBox(final ChartSlice slice, final float angle, final float start, final boolean isRight) {
		final float centerX = this.outerRect.centerX();
		final float centerY = this.outerRect.centerY();
		final float radius = this.boxPadding + this.strokeThickness;
		final float arrowStartX = (float) (centerX + radius * Math.cos(Math.toRadians(start + angle / 2.0F)));
		final float arrowStartY = (float) (centerY + radius * Math.sin(Math.toRadians(start + angle / 2.0F)));
		final RectF boxRect;
		if (isRight) {
			boxRect = new RectF(this.outerRect.right + this.boxGap, arrowStartY - this.textHeight - this.labelOffsetY, this.outerRect.right + this.labelGap + this.labelPaint.measureText(slice.description) + this.boxGap, arrowStartY + this.textHeight * 1.3F + this.labelOffsetY);
		} else {
			boxRect = new RectF(this.outerRect.left - this.labelGap - this.labelPaint.measureText(slice.description) - this.boxGap, this.outerRect.centerY() - this.textHeight - this.labelOffsetY, this.outerRect.left - this.boxGap, this.outerRect.centerY() + this.textHeight * 1.5F + this.labelOffsetY);
		}
		return new Box(arrowStartX, arrowStartY, boxRect);
	}

	/**
	 * Draws an arrow from the tip to the left box's right edge at the tip's height, then the
	 * rounded box, then the description right-aligned on the ring's center line with the amount
	 * under it.
	 */
	private void drawLeftBox(Canvas canvas, ChartSlice slice, Box box) {
		//Fill

		this.slicePaint.setColor(slice.color);

		//Arrow
		this.arrowPath.reset();
		this.arrowPath.moveTo(box.arrowX, box.arrowY);
		this.arrowPath.lineTo(this.outerRect.left - this.boxGap, box.arrowY - this.arrowHalfWidth);
		this.arrowPath.lineTo(this.outerRect.left - this.boxGap, box.arrowY + this.arrowHalfWidth);
		this.arrowPath.close();
		if (this.slicePaint.getColor() != slice.color) {
			this.slicePaint.setColor(slice.color);
		}
		canvas.drawPath(this.arrowPath, this.slicePaint);

		//Box
		if (this.slicePaint.getColor() != slice.color) {
			this.slicePaint.setColor(slice.color);
		}
		canvas.drawRoundRect(box.rect, this.boxRadius, this.boxRadius, this.slicePaint);

		//Text
		this.labelPaint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(slice.description, this.outerRect.left - this.labelGap - this.boxGap / 2.0F, this.outerRect.centerY(), this.labelPaint);
		final String amount = "" + Math.round(slice.value) + " " + this.unit;
		// With right alignment, this x puts the amount's right edge half its width past the
		// description's center, which centers the two lines on each other.
		canvas.drawText(amount, this.outerRect.left - this.labelGap - this.labelPaint.measureText(slice.description) / 2.0F - this.boxGap / 2.0F + this.labelPaint.measureText(amount) / 2.0F, this.outerRect.centerY() + this.textHeight, this.labelPaint);
	}

	/**
	 * Drops null slices and slices whose value is zero or less, sorts the rest and totals them;
	 * for example, values 0, 5 and 3 keep two slices, 5 first, with a total of 8. Resetting boxes
	 * to null lets onSizeChanged do the layout when no size is known yet.
	 */
	public final void setValues(final ChartSlice element1, final ChartSlice element2, final ChartSlice element3) {
		this.slices.clear();
		this.boxes = null;
		if (element1 != null && element1.value > 0.0F) {
			this.slices.add(element1);
		}
		if (element2 != null && element2.value > 0.0F) {
			this.slices.add(element2);
		}
		if (element3 != null && element3.value > 0.0F) {
			this.slices.add(element3);
		}
		Collections.sort(this.slices, sliceOrder);
		this.totalValue = 0.0F;
		int counter = 0;
		while (counter < this.slices.size()) {
			this.totalValue += this.slices.get(counter).value;
			++counter;
		}
		if (!this.outerRect.isEmpty() && this.slices.size() > 0) {
			this.layoutBoxes();
		}
		invalidate();
	}

	/**
	 * The empty boxes array marks boxless mode, so no box layout runs here or on a size change.
	 * The total is the sum of both inputs, while only the positive ones become slices.
	 */
	public final void setBoxlessValues(final float value, final int color, final float value2, final int color2) {
		this.slices.clear();
		this.totalValue = value + value2;
		this.boxes = new Box[0];
		if (value > 0.0F) {
			this.slices.add(new ChartSlice(color, null, value));
		}
		if (value2 > 0.0F) {
			this.slices.add(new ChartSlice(color2, null, value2));
		}
		invalidate();
	}

	/**
	 * Traces the outer arc from angle to angle plus sweep, widened at both ends by the arccosine
	 * of the inner-to-outer width ratio. It then traces the inner arc backward, and close joins
	 * the two arcs. Example: widths of 32 and 48 give about 0.84. The result depends on innerRect,
	 * so the temporary inset in the two-slice case changes both the band and the widening.
	 */
	private void drawArcSegment(final Canvas canvas, final Paint paint, final float angle, final float sweep) {
		this.slicePath.reset();
		final double acos = Math.acos(this.innerRect.width() / this.outerRect.width());
		this.slicePath.arcTo(this.outerRect, (float) (angle - acos), (float) (2.0 * acos + sweep), false);
		this.slicePath.arcTo(this.innerRect, angle + sweep, -sweep, false);

		this.slicePath.close();
		canvas.drawPath(this.slicePath, paint);
	}

	/**
	 * The unit goes after a space on each amount; there is no invalidate here, so the change shows
	 * on the next draw.
	 */
	public final void setUnit(final String unit) {
		this.unit = unit;
	}


}
