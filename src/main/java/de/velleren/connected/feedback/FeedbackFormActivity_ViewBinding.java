/*
 * Wires a FeedbackFormActivity to its inflated view tree. The constructor looks up each view by
 * id, stores it in the activity's fields and attaches listeners that call feedbackTopicSelected,
 * dateClicked, timeClicked and submitClicked. Views with listeners are also kept in private fields
 * so unbind can detach them later. unbind clears the activity's fields and listeners, then
 * delegates to the base binding, and may run only once per instance.
 */
package de.velleren.connected.feedback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class FeedbackFormActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private FeedbackFormActivity target;

  private View viewFeedbackTopicSpinner;

  private View viewFeedbackDate;

  private View viewFeedbackTime;

  private View viewFeedbackSubmit;

  public FeedbackFormActivity_ViewBinding(final FeedbackFormActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookup: a missing id fails with the quoted description, which names both the field
    // and the method bound to it.
    view = Utils.findRequiredView(source, R.id.feedbackTopicSpinner, "field 'topicSpinnerView' and method 'feedbackTopicSelected'");
    target.topicSpinnerView = Utils.castView(view, R.id.feedbackTopicSpinner, "field 'topicSpinnerView'", Spinner.class);
    viewFeedbackTopicSpinner = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // Only the position is forwarded to the activity; clearing the selection triggers nothing.
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.feedbackTopicSelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.categorySpinnerView = Utils.findRequiredViewAsType(source, R.id.feedbackCategorySpinner, "field 'categorySpinnerView'", Spinner.class);
    target.dateTimeSubtitleView = Utils.findRequiredViewAsType(source, R.id.feedbackDateTimeSubtitle, "field 'dateTimeSubtitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feedbackDate, "field 'dateView' and method 'dateClicked'");
    target.dateView = Utils.castView(view, R.id.feedbackDate, "field 'dateView'", EditText.class);
    viewFeedbackDate = view;
    // The debouncing listener swallows clicks that arrive in quick succession, so a fast double
    // tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.dateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedbackTime, "field 'timeView' and method 'timeClicked'");
    target.timeView = Utils.castView(view, R.id.feedbackTime, "field 'timeView'", EditText.class);
    viewFeedbackTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.timeClicked();
      }
    });
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.feedbackDescription, "field 'descriptionView'", EditText.class);
    target.feedbackDateRoot = Utils.findRequiredViewAsType(source, R.id.feedbackDateRoot, "field 'feedbackDateRoot'", FrameLayout.class);
    target.feedbackTimeRoot = Utils.findRequiredViewAsType(source, R.id.feedbackTimeRoot, "field 'feedbackTimeRoot'", FrameLayout.class);
    target.feedbackCategoryLayout = Utils.findRequiredViewAsType(source, R.id.feedbackCategoryLayout, "field 'feedbackCategoryLayout'", LinearLayout.class);
    // The submit button is looked up only to attach its click; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.feedbackSubmit, "method 'submitClicked'");
    viewFeedbackSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.submitClicked();
      }
    });
  }

  @Override
  public final void unbind() {
    FeedbackFormActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicSpinnerView = null;
    target.categorySpinnerView = null;
    target.dateTimeSubtitleView = null;
    target.dateView = null;
    target.timeView = null;
    target.descriptionView = null;
    target.feedbackDateRoot = null;
    target.feedbackTimeRoot = null;
    target.feedbackCategoryLayout = null;

    ((AdapterView<?>) viewFeedbackTopicSpinner).setOnItemSelectedListener(null);
    viewFeedbackTopicSpinner = null;
    viewFeedbackDate.setOnClickListener(null);
    viewFeedbackDate = null;
    viewFeedbackTime.setOnClickListener(null);
    viewFeedbackTime = null;
    viewFeedbackSubmit.setOnClickListener(null);
    viewFeedbackSubmit = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
