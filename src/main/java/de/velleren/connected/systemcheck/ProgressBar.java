/*
 * Draws a progress strip from two stacked layers: an image filled with a horizontally repeated
 * bitmap, and a row on top of it holding one right-aligned white view. The white view's layout
 * weight is the share still to do, so it covers the right part of the strip and leaves the done
 * part of the tiled image showing. setBackgroundAsTile builds both the tile and a slide animation,
 * and callers start that animation on tileImage afterwards.
 */
package de.velleren.connected.systemcheck;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ProgressBar extends RelativeLayout {

    /**
     * A right-aligned mask whose weight, out of the row's weight sum of 1, is the fraction of the
     * width still to do.
     */
    private View progressFill;
    TranslateAnimation slideAnimation;
    ImageView tileImage;

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        tileImage = new ImageView(getContext());

        progressFill = new View(getContext());
        progressFill.setBackgroundColor(Color.WHITE);

        LinearLayout linearLayout = new LinearLayout(getContext());

        tileImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setWeightSum(1.f);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.RIGHT);
        // Starts out covering 70% of the width until setProgress sets a new weight.
        progressFill.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f));

        linearLayout.addView(progressFill);

        addView(tileImage);
        addView(linearLayout);
    }

    public void setBackgroundAsTile(int background) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), background);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
        // Pulling the image left by one tile width, then sliding it right by almost that width,
        // makes the repeating pattern seem to move with no gap at the left edge.
        final int width = bitmap.getWidth();

        ((RelativeLayout.LayoutParams) tileImage.getLayoutParams()).setMargins(-width, 0, 0, 0);

        // Only created here and never started by this view, so slideAnimation stays null until
        // this method has run.
        slideAnimation = new TranslateAnimation(0, width - 3, 0, 0);
        slideAnimation.setInterpolator(new LinearInterpolator());
        slideAnimation.setDuration(1000);
        slideAnimation.setRepeatCount(TranslateAnimation.INFINITE);

        tileImage.setBackground(bitmapDrawable);
    }

    public void setProgress(final double progress) {
        double p = progress;
        if (p < 0) {
            p = 0;
        } else if (p > 1) {
            p = 1;
        }

        // Inverts the clamped value: progress 0.25 gives a mask weight of 0.75, and 1 gives 0,
        // which leaves the whole tile visible.
        float progressLeft = (float) (1. - p);
        progressFill.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, progressLeft));

        // Zero hides the view and removes it from layout; any value above zero shows it again.
        if (p == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }
}
