/*
 * Binds the export screen's views to an ExportUserDataActivity. The constructor looks up the text
 * view and the button in the given root view and routes button clicks to
 * exportPersonalDataButtonClick. unbind undoes both before the base binding clears its own.
 */
package de.velleren.connected.useraccount.exportdata;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class ExportUserDataActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExportUserDataActivity target;

  private View exportPersonalDataButton;

  public ExportUserDataActivity_ViewBinding(final ExportUserDataActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.userExportPersonalDataTextView = Utils.findRequiredViewAsType(source, R.id.userExportPersonalDataTextView, "field 'userExportPersonalDataTextView'", TextView.class);
    // findRequiredView throws if the layout lacks this id; the button is kept in a field only so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.userExportPersonalDataButton, "method 'exportPersonalDataButtonClick'");
    exportPersonalDataButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.exportPersonalDataButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExportUserDataActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userExportPersonalDataTextView = null;

    exportPersonalDataButton.setOnClickListener(null);
    exportPersonalDataButton = null;

    super.unbind();
  }
}
