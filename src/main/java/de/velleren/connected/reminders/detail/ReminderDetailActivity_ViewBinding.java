/*
 * Connects the views of a ReminderDetailActivity layout to the activity's fields and click
 * handlers, on top of the bindings made by BaseActivity_ViewBinding. The constructor looks each
 * view up by id in source, casts it to the field's type and, for four views, installs a debounced
 * listener that calls an activity method. Those clickable views are kept in this object so unbind
 * can detach their listeners, null every bound field and then let the base class clear its own
 * bindings. unbind succeeds only once per binding.
 */
package de.velleren.connected.reminders.detail;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;
import de.velleren.connected.utils.ToolbarExtraView;

public final class ReminderDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity; unbind treats null here as a sign that it has already run.
   */
  private ReminderDetailActivity target13;

  private View editIconView;

  private View moreInfoButton;

  private View markAsDoneButton;

  private View workshopsSearchButton;

  public ReminderDetailActivity_ViewBinding(final ReminderDetailActivity target, View source) {
    // Base-class bindings are made first, against the same source view.
    super(target, source);

    this.target13 = target;

    View view;
    // findRequiredView throws if the id is absent from source; the quoted text only names the
    // field and method for that error message. The same view is then cast for the field and reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.toolbarRightIcon, "field 'toolbarEditView' and method 'editIconClick'");
    target.toolbarEditView = Utils.castView(view, R.id.toolbarRightIcon, "field 'toolbarEditView'", ToolbarExtraView.class);
    editIconView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // run editIconClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.editIconClick();
      }
    });
    // findRequiredViewAsType combines lookup and cast, so a view with this id but a different type
    // fails here rather than when the activity first uses it.
    target.reminderTypeView = Utils.findRequiredViewAsType(source, R.id.reminderDetailTypeTitle, "field 'reminderTypeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reminderDetailMoreInfo, "field 'moreInfoView' and method 'moreInfoClick'");
    target.moreInfoView = Utils.castView(view, R.id.reminderDetailMoreInfo, "field 'moreInfoView'", TextView.class);
    moreInfoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.moreInfoClick();
      }
    });
    target.dayView = Utils.findRequiredViewAsType(source, R.id.reminderDetailDay, "field 'dayView'", TextView.class);
    target.dateReminderView = Utils.findRequiredViewAsType(source, R.id.reminderDetailDateReminder, "field 'dateReminderView'", TextView.class);
    target.asServiceView = Utils.findRequiredViewAsType(source, R.id.reminderDetailAsService, "field 'asServiceView'", TextView.class);
    target.moreContentView = Utils.findRequiredViewAsType(source, R.id.reminderDetailMoreContent, "field 'moreContentView'", MoreContentTextView.class);
    target.workshopsView = Utils.findRequiredViewAsType(source, R.id.reminderDetailWorkshops, "field 'workshopsView'", RecyclerView.class);
    target.dueServicesView = Utils.findRequiredViewAsType(source, R.id.reminderDetailDueServices, "field 'dueServicesView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.reminderDetailIcon, "field 'iconView'", ImageView.class);
    target.noteTitleView = Utils.findRequiredViewAsType(source, R.id.noteTitle, "field 'noteTitleView'", TextView.class);
    target.noteContentView = Utils.findRequiredViewAsType(source, R.id.noteView, "field 'noteContentView'", TextView.class);
    // This view and the workshops search button are bound only for clicks; the activity gets no
    // field for them, so the references kept in this binding are what unbind later uses.
    view = Utils.findRequiredView(source, R.id.reminderMarkAsDone, "method 'markReminderAsDoneClick'");
    markAsDoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.markReminderAsDoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.workshopsSearchButton, "method 'workshopsSearchClick'");
    workshopsSearchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.workshopsSearchClick();
      }
    });
  }

  @Override
  public final void unbind() {
    ReminderDetailActivity target = this.target13;
    // target13 is cleared first, so a second unbind throws instead of detaching listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target13 = null;

    // After this the activity holds no reference to these views, and any code still reading them
    // sees null.
    target.toolbarEditView = null;
    target.reminderTypeView = null;
    target.moreInfoView = null;
    target.dayView = null;
    target.dateReminderView = null;
    target.asServiceView = null;
    target.moreContentView = null;
    target.workshopsView = null;
    target.dueServicesView = null;
    target.scrollView = null;
    target.iconView = null;
    target.noteTitleView = null;
    target.noteContentView = null;

    // Listeners are removed from the stored views because each one captures the activity; the
    // stored view references are then dropped too.
    editIconView.setOnClickListener(null);
    editIconView = null;
    moreInfoButton.setOnClickListener(null);
    moreInfoButton = null;
    markAsDoneButton.setOnClickListener(null);
    markAsDoneButton = null;
    workshopsSearchButton.setOnClickListener(null);
    workshopsSearchButton = null;

    // The base class is unbound last, after every detail binding has been cleared.
    super.unbind();
  }
}
