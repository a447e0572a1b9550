/*
 * Looks up the icon, title and note views of one system-check row, stores them in an ElementHolder
 * and clears them again on unbind.
 */
package de.velleren.connected.systemcheck;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class SystemCheckAdapter$ElementHolder_ViewBinding implements Unbinder {
  private SystemCheckAdapter.ElementHolder target;

  public SystemCheckAdapter$ElementHolder_ViewBinding(SystemCheckAdapter.ElementHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks the id or the view has another type,
    // so a mismatched layout shows up at bind time. The quoted text names the field in that error
    // message.
    target.imageItemSystemCheck = Utils.findRequiredViewAsType(source, R.id.imageItemSystemCheck, "field 'imageItemSystemCheck'", ImageView.class);
    target.textItemSystemCheck = Utils.findRequiredViewAsType(source, R.id.textItemSystemCheck, "field 'textItemSystemCheck'", TextView.class);
    target.textItemNoteSystemCheck = Utils.findRequiredViewAsType(source, R.id.textItemNoteSystemCheck, "field 'textItemNoteSystemCheck'", TextView.class);
  }

  @Override
  public final void unbind() {
    SystemCheckAdapter.ElementHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.imageItemSystemCheck = null;
    target.textItemSystemCheck = null;
    target.textItemNoteSystemCheck = null;
  }
}
