/*
 * A circular progress widget that shows a percentage both as a bar and as a number with a styled
 * percent sign. Each constructor inflates the same layout and adds it as the single child.
 * `setProgress` then updates the bar and rebuilds the label.
 */
package de.velleren.connected.triplog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.velleren.connected.R;

public class TriplogProgressCircle extends FrameLayout {
    private TextView progressText;
    private ProgressBar progressBar;

    public TriplogProgressCircle(Context context) {
        super(context);
        initView(context);
    }

    public TriplogProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TriplogProgressCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot false so the child can be found and configured before addView
        // attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.triplog_progress_circle, this, false);
        this.progressBar = (ProgressBar) view.findViewById(R.id.customProgressBar);
        // Rotating the bar by 90 degrees changes where the circular progress starts drawing.
        this.progressBar.setRotation(90.0f);
        this.progressText = (TextView) view.findViewById(R.id.customTextView);
        addView(view);
    }

    public void setProgress(int progress) {
        // The bar is updated only for 0 to 100, but the label always shows the raw value. For
        // example 150 leaves the bar unchanged while the text reads "150%".
        if (progress >= 0 && progress <= 100) {
            this.progressBar.setProgress(progress);
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(String.valueOf(progress));
        // start is the digit count, so for 42 it is 2 and both spans cover only index 2 to 3, the
        // percent sign.
        int start = stringBuilder.length();
        stringBuilder.append("%");
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE and 17 is SPAN_INCLUSIVE_EXCLUSIVE. This only
        // matters if text is later inserted at the span edges, which this method does not do.
        stringBuilder.setSpan(new CustomSuperscriptSpan(0.4d), start, stringBuilder.length(), 33);
        stringBuilder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.velleren_text_8px)), start, stringBuilder.length(), 17);
        this.progressText.setText(stringBuilder);
    }
}
