/*
 * Connects TripDestinationActivity to its inflated layout using Butter Knife. The constructor
 * first lets the base binding handle the base views. It then looks up each required view in
 * source, assigns it to the activity's fields, and attaches listeners. These route focus changes
 * on the two mileage fields to startMileageFocus and endMileageFocus, and clicks on the toolbar's
 * right icon to toolbarOkClick. unbind reverses this exactly once: it nulls the activity fields,
 * detaches the listeners and then unbinds the base.
 */
package de.velleren.connected.triplog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public final class TripDestinationActivity_ViewBinding extends BaseActivity_ViewBinding {
   /**
    * Set to null by unbind. That null makes a second unbind call fail.
    */
   private TripDestinationActivity target;
   /**
    * The three stored views are kept only so unbind can remove their listeners.
    */
   private View startMileageView;
   private View endMileageView;
   private View toolbarRightIconView;

   public TripDestinationActivity_ViewBinding(final TripDestinationActivity target, View source) {
      super(target, source);
      this.target = target;
      target.changeStartDestinationView = (EditText)Utils.findRequiredViewAsType(source, R.id.changeStartDestination, "field 'changeStartDestinationView'", EditText.class);
      // Throws, with this description in the message, if the layout has no changeStartMileage
      // view. The cast below checks that the view is an EditText.
      View view = Utils.findRequiredView(source, R.id.changeStartMileage, "field 'changeStartMileageView' and method 'startMileageFocus'");
      target.changeStartMileageView = (EditText)Utils.castView(view, R.id.changeStartMileage, "field 'changeStartMileageView'", EditText.class);
      this.startMileageView = view;
      // Forwards every focus change, gain or loss, to the activity as a boolean.
      view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         @Override
         public void onFocusChange(View focusedView, boolean hasFocus) {
            target.startMileageFocus(hasFocus);
         }
      });
      target.currentStartAddressView = (TextView)Utils.findRequiredViewAsType(source, R.id.changeStartDestinationCurrentAddress, "field 'currentStartAddressView'", TextView.class);
      target.changeStartMileageError = (TextView)Utils.findRequiredViewAsType(source, R.id.changeStartMileageError, "field 'changeStartMileageError'", TextView.class);
      target.changeEndDestinationView = (EditText)Utils.findRequiredViewAsType(source, R.id.changeEndDestination, "field 'changeEndDestinationView'", EditText.class);
      View view1 = Utils.findRequiredView(source, R.id.changeEndMileage, "field 'changeEndMileageView' and method 'endMileageFocus'");
      target.changeEndMileageView = (EditText)Utils.castView(view1, R.id.changeEndMileage, "field 'changeEndMileageView'", EditText.class);
      this.endMileageView = view1;
      view1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         @Override
         public void onFocusChange(View focusedView, boolean hasFocus) {
            target.endMileageFocus(hasFocus);
         }
      });
      target.currentEndAddressView = (TextView)Utils.findRequiredViewAsType(source, R.id.changeEndDestinationCurrentAddress, "field 'currentEndAddressView'", TextView.class);
      target.changeEndMileageError = (TextView)Utils.findRequiredViewAsType(source, R.id.changeEndMileageError, "field 'changeEndMileageError'", TextView.class);
      target.mileageLayout = (FrameLayout)Utils.findRequiredViewAsType(source, R.id.mileageLayout, "field 'mileageLayout'", FrameLayout.class);
      target.mileageTextView = (TextView)Utils.findRequiredViewAsType(source, R.id.mileageTextView, "field 'mileageTextView'", TextView.class);
      // The toolbar's right icon has no field of its own and is bound only for its click handler.
      View view2 = Utils.findRequiredView(source, R.id.toolbarRightIcon, "method 'toolbarOkClick'");
      this.toolbarRightIconView = view2;
      // Butter Knife's debouncing listener ignores clicks that arrive in quick succession, which
      // keeps one tap from running toolbarOkClick twice.
      view2.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View clickedView) {
            target.toolbarOkClick();
         }
      });
   }

   @Override
   public final void unbind() {
      TripDestinationActivity target = this.target;
      // A second call throws IllegalStateException.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.changeStartDestinationView = null;
         target.changeStartMileageView = null;
         target.currentStartAddressView = null;
         target.changeStartMileageError = null;
         target.changeEndDestinationView = null;
         target.changeEndMileageView = null;
         target.currentEndAddressView = null;
         target.changeEndMileageError = null;
         target.mileageLayout = null;
         target.mileageTextView = null;
         // Detaches the listeners so the views no longer call into the activity.
         this.startMileageView.setOnFocusChangeListener((View.OnFocusChangeListener)null);
         this.startMileageView = null;
         this.endMileageView.setOnFocusChangeListener((View.OnFocusChangeListener)null);
         this.endMileageView = null;
         this.toolbarRightIconView.setOnClickListener((View.OnClickListener)null);
         this.toolbarRightIconView = null;
         // Runs after this class has cleared its own fields, so the base bindings are cleared
         // last.
         super.unbind();
      }
   }
}
