/*
 * Connects the analytics switch in a GATrackingActivity layout to the activity. The constructor
 * looks up the button, stores it on the activity and routes its clicks to
 * analyticsTrackingSwitchClick. unbind undoes this once, then hands off to the base binding.
 */
package de.velleren.connected.useraccount;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public final class GATrackingActivity_ViewBinding
  extends BaseActivity_ViewBinding
{
  private GATrackingActivity target;
  private View gaSwitchView;
  
  public GATrackingActivity_ViewBinding(final GATrackingActivity target, View source)
  {
    super(target, source);
    this.target = target;
    // findRequiredView throws IllegalStateException with the quoted description if the id is
    // absent, so a layout without this switch fails at bind time.
    View view = Utils.findRequiredView(source, R.id.appSettingsSwitch, "field 'gaSwitch' and method 'analyticsTrackingSwitchClick'");
    target.gaSwitch = Utils.castView(view, R.id.appSettingsSwitch, "field 'gaSwitch'", ImageButton.class);
    gaSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View clickedView)
      {
        target.analyticsTrackingSwitchClick();
      }
    });
  }
  
  @Override
  public final void unbind()
  {
    GATrackingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.gaSwitch = null;
    gaSwitchView.setOnClickListener(null);
    gaSwitchView = null;
    super.unbind();
  }
}
