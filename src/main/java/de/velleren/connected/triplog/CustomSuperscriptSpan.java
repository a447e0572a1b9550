/*
 * Raises the spanned text by shifting the baseline by the font ascent times ratio. Ascent is
 * negative, so an ascent of -30 with the default 4/3 gives a shift of -40, which moves the text
 * up.
 */
package de.velleren.connected.triplog;

import android.text.TextPaint;
import android.text.style.SuperscriptSpan;

public final class CustomSuperscriptSpan extends SuperscriptSpan {

    private double ratio = 4.0 / 3.0;

    public CustomSuperscriptSpan() {
        // uses the default ratio
    }

    public CustomSuperscriptSpan(double r) {
        ratio = r;
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        // The same shift is applied in drawing and in measuring, so layout space matches where the
        // text is drawn.
        tp.baselineShift += (int) (tp.ascent() * ratio);
    }

    @Override
    public final void updateMeasureState(TextPaint tp) {
        tp.baselineShift += (int) (tp.ascent() * ratio);
    }
}
