/*
 * Looks up the footer's title and content text views in a given source view, stores them on an
 * FAQFooter, and clears them on unbind.
 */
package de.velleren.connected.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class FAQFooter_ViewBinding implements Unbinder {
  private FAQFooter target;

  public FAQFooter_ViewBinding(FAQFooter target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView.
    target.faqFooterTitle = Utils.findRequiredViewAsType(source, R.id.faqFooterTitle, "field 'faqFooterTitle'", TextView.class);
    target.faqFooterContent = Utils.findRequiredViewAsType(source, R.id.faqFooterContent, "field 'faqFooterContent'", TextView.class);
  }

  @Override
  public final void unbind() {
    FAQFooter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind throws.
    this.target = null;

    target.faqFooterTitle = null;
    target.faqFooterContent = null;
  }
}
