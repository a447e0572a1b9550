/*
 * Assigns GenericTeaserViewHolder's annotated view fields by looking up each id in the source
 * view, and clears them again on unbind. Every field except secondButton is a required lookup;
 * secondButton is looked up as optional, so it is null when the layout lacks it.
 */
package de.velleren.connected.teaser;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class GenericTeaserViewHolder_ViewBinding implements Unbinder {
  private GenericTeaserViewHolder target;

  public GenericTeaserViewHolder_ViewBinding(GenericTeaserViewHolder target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, when the id is missing or the view has the wrong
    // type.
    target.image = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'description'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phoneTextView, "field 'phone'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.closeButton = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton'");
    target.secondButton = Utils.findOptionalViewAsType(source, R.id.secondButton, "field 'secondButton'", TextView.class);
  }

  @Override
  public final void unbind() {
    GenericTeaserViewHolder target = this.target;
    // unbind works once: it nulls the target reference before clearing the fields, so a second
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.description = null;
    target.phone = null;
    target.button = null;
    target.closeButton = null;
    target.secondButton = null;
  }
}
