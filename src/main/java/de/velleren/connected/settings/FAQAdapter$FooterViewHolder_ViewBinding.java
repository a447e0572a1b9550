/*
 * Sets the footer holder's title and content text views for FAQAdapter.FooterViewHolder and clears
 * them on unbind. The holder's constructor runs this binding through ButterKnife.bind.
 */
package de.velleren.connected.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class FAQAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private FAQAdapter.FooterViewHolder target;

  public FAQAdapter$FooterViewHolder_ViewBinding(FAQAdapter.FooterViewHolder target, View source) {
    this.target = target;

    // Both views must exist in the footer layout with the right type, or binding throws.
    target.faqFooterTitle = Utils.findRequiredViewAsType(source, R.id.faqFooterTitle, "field 'faqFooterTitle'", TextView.class);
    target.faqFooterContent = Utils.findRequiredViewAsType(source, R.id.faqFooterContent, "field 'faqFooterContent'", TextView.class);
  }

  @Override
  public final void unbind() {
    FAQAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind throw.
    this.target = null;

    target.faqFooterTitle = null;
    target.faqFooterContent = null;
  }
}
