/*
 * Text view that shows its initial text behind a colored asterisk marker, built once in the
 * constructor from whatever text the layout attributes supplied.
 */
package de.velleren.connected.triplog.refuelings.alteration;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

public class PrefixedTextView extends AppCompatTextView {
  public PrefixedTextView(Context context) {
    this(context, null);
  }

  public PrefixedTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    final String prefix = "* ";
    // getText is read after super, so it already holds any text from attrs. A later setText call
    // replaces the whole spannable, prefix and color included.
    String text = prefix + getText();
    Spannable spannable = new SpannableString(text);
    getResources();
    // only the asterisk is colored
    spannable.setSpan(
        new ForegroundColorSpan(-814592), 0,
        1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    setText(spannable);
  }
}
