/*
 * Binds a RefuelEditActivity to its layout on top of the base activity binding. It fills the
 * activity's view fields and wires the three numeric entry fields plus the note, delete, save and
 * cancel controls to activity methods. The mileage, amount and cost edits each get a focus
 * listener and a text watcher whose onTextChanged forwards the current text; the watchers' other
 * callbacks are left empty. Views and watchers are kept in binding fields so unbind can detach
 * exactly the same listener instances before it calls the base unbind.
 */
package de.velleren.connected.triplog.refuelings.alteration;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;
import de.velleren.connected.utils.CustomNumberPicker;
import de.velleren.connected.utils.ToolbarExtraView;

public final class RefuelEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RefuelEditActivity target;

  private View mileageEditView;

  /**
   * Stored because removeTextChangedListener needs the same instance that was added; a newly
   * created watcher would not match it.
   */
  private TextWatcher mileageTextWatcher;

  private View amountEditView;

  private TextWatcher amountTextWatcher;

  private View costEditView;

  private TextWatcher costTextWatcher;

  private View addNoteView;

  private View deleteFuelView;

  private View noteEditView;

  private View mileageEditCancelView;

  private View toolbarRightIconView;

  private View amountEditCancelView;

  private View costEditCancelView;

  public RefuelEditActivity_ViewBinding(final RefuelEditActivity target, View source) {
    // The base binding runs first, so inherited views are bound before the refuel-specific ones.
    super(target, source);

    this.target = target;

    target.dateEdit = Utils.findRequiredViewAsType(source, R.id.dateEdit, "field 'dateEdit'", EditText.class);
    // The description names the field and both methods, so a missing view reports every binding it
    // breaks.
    View view = Utils.findRequiredView(source, R.id.mileageEdit, "field 'mileageEdit', method 'mileageFocusChange', and method 'mileageChange'");
    target.mileageEdit = Utils.castView(view, R.id.mileageEdit, "field 'mileageEdit'", EditText.class);
    mileageEditView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.mileageFocusChange(hasFocus);
      }
    });
    // onTextChanged fires on every change, including text set from code. mileageChange therefore
    // also runs when the activity fills the field itself.
    mileageTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.mileageChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(mileageTextWatcher);
    // The layout id is amountEdit but the activity field is amountOfLitersEdit; the description
    // strings use the field name.
    view = Utils.findRequiredView(source, R.id.amountEdit, "field 'amountOfLitersEdit', method 'amountOfLitersFocusChange', and method 'amountOfLitersChange'");
    target.amountOfLitersEdit = Utils.castView(view, R.id.amountEdit, "field 'amountOfLitersEdit'", EditText.class);
    amountEditView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.amountOfLitersFocusChange(hasFocus);
      }
    });
    amountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.amountOfLitersChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(amountTextWatcher);
    view = Utils.findRequiredView(source, R.id.costEdit, "field 'costEdit', method 'costsFocusChange', and method 'costChanged'");
    target.costEdit = Utils.castView(view, R.id.costEdit, "field 'costEdit'", EditText.class);
    costEditView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.costsFocusChange(hasFocus);
      }
    });
    costTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.costChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(costTextWatcher);
    target.costPicker = Utils.findRequiredViewAsType(source, R.id.costPicker, "field 'costPicker'", CustomNumberPicker.class);
    target.mileageLayout = Utils.findRequiredViewAsType(source, R.id.mileageLayout, "field 'mileageLayout'", FrameLayout.class);
    target.mileageTextView = Utils.findRequiredViewAsType(source, R.id.mileageTextView, "field 'mileageTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addNoteView, "field 'addNoteView' and method 'onAddNoteClick'");
    target.addNoteView = Utils.castView(view, R.id.addNoteView, "field 'addNoteView'", TextView.class);
    addNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onAddNoteClick();
      }
    });
    // The view id fuelDelete feeds the deleteFuelEntryView field, while the binding keeps it as
    // deleteFuelView.
    view = Utils.findRequiredView(source, R.id.fuelDelete, "field 'deleteFuelEntryView' and method 'removeRefuelingClick'");
    target.deleteFuelEntryView = Utils.castView(view, R.id.fuelDelete, "field 'deleteFuelEntryView'", TextView.class);
    deleteFuelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.removeRefuelingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.noteEdit, "field 'noteEditView' and method 'onEditNoteClick'");
    target.noteEditView = Utils.castView(view, R.id.noteEdit, "field 'noteEditView'", ImageView.class);
    noteEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onEditNoteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mileageEditCancel, "field 'mileageEditCancel' and method 'mileageEditCancelClick'");
    // Assigned without a cast, so the mileageEditCancel field is a plain View.
    target.mileageEditCancel = view;
    mileageEditCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.mileageEditCancelClick();
      }
    });
    // The toolbar's right icon serves as the save button, and its clicks go to saveClick.
    view = Utils.findRequiredView(source, R.id.toolbarRightIcon, "field 'toolbarRightIcon' and method 'saveClick'");
    target.toolbarRightIcon = Utils.castView(view, R.id.toolbarRightIcon, "field 'toolbarRightIcon'", ToolbarExtraView.class);
    toolbarRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.saveClick();
      }
    });
    // The amount and cost cancel buttons have no activity field. Only their click handlers are
    // bound.
    view = Utils.findRequiredView(source, R.id.amountEditCancel, "method 'amountEditCancelClick'");
    amountEditCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.amountEditCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.costEditCancel, "method 'costEditCancelClick'");
    costEditCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.costEditCancelClick();
      }
    });
  }

  @Override
  public final void unbind() {
    RefuelEditActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here, before any listener is touched a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateEdit = null;
    target.mileageEdit = null;
    target.amountOfLitersEdit = null;
    target.costEdit = null;
    target.costPicker = null;
    target.mileageLayout = null;
    target.mileageTextView = null;
    target.addNoteView = null;
    target.deleteFuelEntryView = null;
    target.noteEditView = null;
    target.mileageEditCancel = null;
    target.toolbarRightIcon = null;

    // Focus listeners and text watchers are removed per view. The cast is needed because text
    // watchers are registered on TextView, not View.
    mileageEditView.setOnFocusChangeListener(null);
    ((TextView) mileageEditView).removeTextChangedListener(mileageTextWatcher);
    mileageTextWatcher = null;
    mileageEditView = null;
    amountEditView.setOnFocusChangeListener(null);
    ((TextView) amountEditView).removeTextChangedListener(amountTextWatcher);
    amountTextWatcher = null;
    amountEditView = null;
    costEditView.setOnFocusChangeListener(null);
    ((TextView) costEditView).removeTextChangedListener(costTextWatcher);
    costTextWatcher = null;
    costEditView = null;
    // Click listeners are cleared so the anonymous listeners, which capture the activity, no
    // longer keep it reachable from its views.
    addNoteView.setOnClickListener(null);
    addNoteView = null;
    deleteFuelView.setOnClickListener(null);
    deleteFuelView = null;
    noteEditView.setOnClickListener(null);
    noteEditView = null;
    mileageEditCancelView.setOnClickListener(null);
    mileageEditCancelView = null;
    toolbarRightIconView.setOnClickListener(null);
    toolbarRightIconView = null;
    amountEditCancelView.setOnClickListener(null);
    amountEditCancelView = null;
    costEditCancelView.setOnClickListener(null);
    costEditCancelView = null;

    // Base bindings are released last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
