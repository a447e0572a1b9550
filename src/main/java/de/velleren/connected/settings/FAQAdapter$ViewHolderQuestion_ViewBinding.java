/*
 * Connects an FAQAdapter question holder to its title text view and to the LinearLayout that
 * receives one question item per entry, and releases both on unbind.
 */
package de.velleren.connected.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class FAQAdapter$ViewHolderQuestion_ViewBinding implements Unbinder {
  private FAQAdapter.ViewHolderQuestion target;

  public FAQAdapter$ViewHolderQuestion_ViewBinding(FAQAdapter.ViewHolderQuestion target,
      View source) {
    this.target = target;

    // A missing view or a wrong view type in item_list_faq throws here.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.listQuestions = Utils.findRequiredViewAsType(source, R.id.listQuestions, "field 'listQuestions'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    FAQAdapter.ViewHolderQuestion target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws.
    this.target = null;

    target.textTitle = null;
    target.listQuestions = null;
  }
}
