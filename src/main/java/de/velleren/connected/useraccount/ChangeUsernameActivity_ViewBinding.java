/*
 * Connects ChangeUsernameActivity's edit box, error label and OK-button click to the inflated
 * layout, and clears those links again on unbind. Each lookup throws if the view is missing or has
 * the wrong type, and the message names the field or method it was for.
 */
package de.velleren.connected.useraccount;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class ChangeUsernameActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangeUsernameActivity target;

  private View changeUsernameOkView;

  public ChangeUsernameActivity_ViewBinding(final ChangeUsernameActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mChangeUsername = Utils.findRequiredViewAsType(source, R.id.changeUsername, "field 'mChangeUsername'", EditText.class);
    target.changeUsernameError = Utils.findRequiredViewAsType(source, R.id.changeUsernameError, "field 'changeUsernameError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changeUsernameOk, "method 'changeUsernameClick'");
    changeUsernameOkView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap calls
    // changeUsernameClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.changeUsernameClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeUsernameActivity target = this.target;
    // Because target is cleared on the first unbind, a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChangeUsername = null;
    target.changeUsernameError = null;

    // Removing the listener drops the button's reference to the old activity.
    changeUsernameOkView.setOnClickListener(null);
    changeUsernameOkView = null;

    super.unbind();
  }
}
