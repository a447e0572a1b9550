/*
 * Lets the user create or change one refueling record, held in the refueling field and also handed
 * to the presenter when it is built in onCreate. onCreate loads or builds that record, and
 * showRefueling fills the form with the filling flag set so the change handlers ignore those
 * writes. After that, each handler writes the user's input straight into the record. saveClick
 * checks the record and hands it to the refuel provider off the main thread. The price picker
 * works in hundredths and the record in whole currency units, so values are scaled by 100 in each
 * direction.
 */
package de.velleren.connected.triplog.refuelings.alteration;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.trip.Refueling;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.ConnectedApplication;
import de.velleren.connected.R;
import de.velleren.connected.triplog.TripEditNoteActivity;
import de.velleren.connected.utils.CustomNumberPicker;
import de.velleren.connected.utils.DateTools;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.NumberPickerViewContract;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.ToolbarExtraView;

import java.util.Calendar;
import java.util.UUID;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adds a refueling (extra "key_vehicle_id" only) or edits the one passed as "refueling". Liters
 * and price per liter give the cost; a cost typed directly is kept as it is. Save stores the
 * refueling through the presenter's RefuelProvider and returns it as "refueling" with RESULT_OK;
 * delete removes it and returns RESULT_OK without it.
 */
@HideKeyboardInterface
public class RefuelEditActivity extends BaseActivity implements RefuelingAlterationViewContract, NumberPickerViewContract {
    /**
     * Request code for the note editor, matched in onActivityResult to pick out that screen's
     * answer.
     */
    static final int REQUEST_NOTE = 8888;

    @BindView(R.id.dateEdit) EditText dateEdit;
    @BindView(R.id.mileageEdit) EditText mileageEdit;
    @BindView(R.id.amountEdit) EditText amountOfLitersEdit;
    @BindView(R.id.costEdit) EditText costEdit;
    @BindView(R.id.costPicker) CustomNumberPicker costPicker;
    @BindView(R.id.mileageLayout) FrameLayout mileageLayout;
    @BindView(R.id.mileageTextView) TextView mileageTextView;
    @BindView(R.id.addNoteView) TextView addNoteView;
    @BindView(R.id.fuelDelete) TextView deleteFuelEntryView;
    @BindView(R.id.noteEdit) ImageView noteEditView;
    @BindView(R.id.mileageEditCancel) View mileageEditCancel;
    @BindView(R.id.toolbarRightIcon) ToolbarExtraView toolbarRightIcon;

    /**
     * Built in onCreate from the application component with this view and the refueling; its
     * providers are used directly for the locale, saving and deleting.
     */
    RefuelingAlterationPresenter presenter;
    /**
     * The one record the whole screen edits; each handler writes into it, and save and delete send
     * this same object.
     */
    Refueling refueling;
    /**
     * True when the intent carried no refueling; then a blank record is built and the delete entry
     * is hidden.
     */
    boolean newRefueling;
    /** Set while the views are filled from code, so the text watchers do not write back. */
    private boolean filling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuel_edit);
        // Set before anything else so that leaving by back or the toolbar reports a cancel; only
        // save and delete replace it with RESULT_OK.
        setResult(RESULT_CANCELED);
        refueling = getIntent().getParcelableExtra("refueling");
        newRefueling = refueling == null;
        if (newRefueling) {
            // A new record gets the current user's id, a random UUID, the vehicle id from the
            // intent, the manual flag and the current time as its event time.
            refueling = new Refueling(accountProvider.getCurrentUserQuick().getUserId());
            refueling.setUuid(UUID.randomUUID().toString());
            refueling.setVehicleId(getIntent().getStringExtra("key_vehicle_id"));
            refueling.setManual(true);
            refueling.setEventTimestamp(new Timestamp(System.currentTimeMillis()));
            // A record that has not been stored has nothing to delete.
            deleteFuelEntryView.setVisibility(View.GONE);
        }
        presenter = ((ConnectedApplication) getApplicationContext()).appComponent
                .component(new RefuelingAlterationComponent.PresenterModule(this, refueling)).getPresenter();
        // Requested before the form is filled; what it loads and when the answer arrives rests
        // with the presenter.
        presenter.loadCostPerLiter();
        showRefueling(refueling);
        dateEdit.setOnClickListener(v -> dateClick());
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.refuel_edit_title;
    }

    private String locale() {
        return presenter.accountProvider.getTenantConfiguration().localeData;
    }

    @Override
    public final void showRefueling(Refueling refueling) {
        filling = true;
        dateEdit.setText(DateTools.shortDate.format(refueling.getEventTimestamp().getMilliseconds()));
        if (refueling.getMileage() != null) {
            mileageEdit.setText(StringTools.formatNumber(refueling.getMileage(DistanceValue.Unit.KILOMETER)));
        }
        // Liters and cost are shown only when above zero, so a new record leaves those fields
        // empty instead of showing 0.
        if (refueling.getLiters() > 0) {
            showLitersText(StringTools.formatNumber(refueling.getLiters()));
        }
        if (refueling.getCost() > 0) {
            presenter.setCostAndDisplay(refueling.getCost());
        }
        // The record keeps price per liter in currency units and the picker works in hundredths,
        // rounded to the nearest: 1.599 becomes 160.
        costPicker.bind(Math.round(refueling.getCostsPerLiter() * 100), this, locale());
        showNote(refueling.getNote());
        filling = false;
    }

    private void showNote(String note) {
        if (TextUtils.isEmpty(note)) {
            addNoteView.setText(R.string.triplog_details_add_note);
            addNoteView.setClickable(true);
            noteEditView.setVisibility(View.GONE);
        } else {
            addNoteView.setText(note);
            addNoteView.setClickable(false);
            noteEditView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showErrorMessage(String message) {
        mileageTextView.setText(message);
        mileageLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showLitersText(String text) {
        amountOfLitersEdit.setText(text);
    }

    @Override
    public final void showCostPerLiterText(String text) {
    }

    @Override
    public final void showCostText(String text) {
        // Saves the caller's flag and restores it, so a call made inside showRefueling does not
        // end filling early, while a call from elsewhere still keeps costChanged from treating the
        // new text as typed.
        boolean was = filling;
        filling = true;
        costEdit.setText(text);
        filling = was;
    }

    /** The price picker reports hundredths of the currency. */
    @Override
    public final void setValue(int value) {
        // Picker hundredths back to currency units: 159 becomes 1.59.
        refueling.setCostsPerLiter(value / 100f);
        // The cost is recomputed only for a price the user picked with liters above zero; during
        // filling or with no liters, the stored or typed cost stays as it is.
        if (!filling && refueling.getLiters() > 0) {
            presenter.updateCost();
        }
    }

    final void mileageFocusChange(boolean hasFocus) {
        mileageEditCancel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    final void mileageChange(CharSequence s) {
        if (filling) {
            return;
        }
        // Any edit hides the error that showErrorMessage put up.
        mileageLayout.setVisibility(View.GONE);
        // Only non-empty text is parsed; on empty text the record's mileage is left as it was.
        if (s.length() > 0) {
            refueling.setMileage(new Mileage((float) StringTools.parseDoubleValue(s.toString()), DistanceValue.Unit.KILOMETER));
        }
    }

    final void amountOfLitersFocusChange(boolean hasFocus) {
    }

    final void amountOfLitersChange(CharSequence s) {
        if (filling) {
            return;
        }
        // Empty text counts as zero liters; the presenter is then asked to update the cost from
        // the new amount.
        refueling.setLiters(s.length() > 0 ? StringTools.parseDoubleValue(s.toString()) : 0);
        presenter.updateCost();
    }

    final void costsFocusChange(boolean hasFocus) {
    }

    final void costChanged(CharSequence s) {
        if (filling) {
            return;
        }
        // Empty text counts as a cost of zero.
        double cost = s.length() > 0 ? StringTools.parseDoubleValue(s.toString()) : 0;
        refueling.setCost(cost);
        // a cost typed with liters known gives the price per liter
        if (refueling.getLiters() > 0) {
            // The price follows from the typed cost, for example 80 over 50 liters gives 1.6.
            refueling.setCostsPerLiter((float) (cost / refueling.getLiters()));
        }
    }

    final void mileageEditCancelClick() {
        mileageEdit.setText("");
    }

    final void amountEditCancelClick() {
        amountOfLitersEdit.setText("");
    }

    final void costEditCancelClick() {
        costEdit.setText("");
    }

    final void onAddNoteClick() {
        // No text is passed, so the note screen opens empty.
        startActivityForResult(new Intent(this, TripEditNoteActivity.class), REQUEST_NOTE);
    }

    final void onEditNoteClick() {
        // Passes the current note under the same key the result is read back from.
        startActivityForResult(new Intent(this, TripEditNoteActivity.class)
                .putExtra("text_content_key", refueling.getNote()), REQUEST_NOTE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled note screen, or one that returns no data, leaves the note unchanged.
        if (requestCode == REQUEST_NOTE && resultCode == RESULT_OK && data != null) {
            refueling.setNote(data.getStringExtra("text_content_key"));
            showNote(refueling.getNote());
        }
    }

    final void dateClick() {
        final Calendar calendar = Calendar.getInstance();
        // The dialog opens on the record's current date.
        calendar.setTimeInMillis(refueling.getEventTimestamp().getMilliseconds());
        new DatePickerDialog(this, (picker, year, month, day) -> {
            // Only year, month and day change, so the old event time's time of day is kept; the
            // dialog and Calendar both count months from zero.
            calendar.set(year, month, day);
            refueling.setEventTimestamp(new Timestamp(calendar.getTimeInMillis()));
            dateEdit.setText(DateTools.shortDate.format(calendar.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    final void removeRefuelingClick() {
        // The result is set and the screen closed right after this call, without waiting here for
        // its outcome.
        presenter.refuelProvider.deleteRefueling(refueling);
        // The intent carries no refueling, which lets the caller tell a delete from a save.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    final void saveClick() {
        // Mileage is checked first and gets its own message; the remaining rules are decided by
        // the presenter.
        if (refueling.getMileage() == null) {
            showErrorMessage(getString(R.string.refuel_mileage_missing));
            return;
        }
        if (!presenter.isInputValid()) {
            showErrorMessage(getString(R.string.refuel_input_invalid));
            return;
        }
        // Stamped before saving so the stored record carries its modification time.
        refueling.setTimestampModified(new Timestamp(System.currentTimeMillis()));
        // The save runs on the io scheduler and its result comes back on the main thread, where
        // the screen can set its result and finish; errors go to handleError.
        presenter.refuelProvider.saveRefueling(refueling)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.d("saving refueling failed", saved -> {
                    // Returns the record the provider emitted, which the caller reads under
                    // "refueling".
                    setResult(RESULT_OK, new Intent().putExtra("refueling", saved));
                    finish();
                }, this::handleError));
    }
}
