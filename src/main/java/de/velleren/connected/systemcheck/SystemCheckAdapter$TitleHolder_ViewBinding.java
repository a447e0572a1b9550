/*
 * Looks up the single title text view of a section-header row for a TitleHolder and releases it on
 * unbind.
 */
package de.velleren.connected.systemcheck;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class SystemCheckAdapter$TitleHolder_ViewBinding implements Unbinder {
  private SystemCheckAdapter.TitleHolder target;

  public SystemCheckAdapter$TitleHolder_ViewBinding(SystemCheckAdapter.TitleHolder target, View source) {
    this.target = target;

    target.textItemSystemCheckTitle = Utils.findRequiredViewAsType(source, R.id.textItemSystemCheckTitle, "field 'textItemSystemCheckTitle'", TextView.class);
  }

  /**
   * Clearing target first makes any second unbind fail with IllegalStateException instead of
   * running twice.
   */
  @Override
  public final void unbind() {
    SystemCheckAdapter.TitleHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.textItemSystemCheckTitle = null;
  }
}
