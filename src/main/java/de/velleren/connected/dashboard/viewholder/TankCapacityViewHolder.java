/*
 * Shows an editable tank capacity card, checks the entered litres and saves them to the garage
 * vehicle. bind stores the item, binds the views and fills the field with 55 and the unit string.
 * On focus the field drops the unit for editing and gets it back on blur, while the input filter
 * and textChanged keep values within 1 to 125 and switch the confirm button on or off. Confirm
 * writes the number into the vehicle's "FAS" information criteria and updates the vehicle on an io
 * thread, then disables the item and republishes it on updateStream. Close disables and
 * republishes it without saving.
 */
package de.velleren.connected.dashboard.viewholder;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.TankCapacityInquiry;
import com.bosch.CDLSDK.model.value.CapacityValue;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;

public class TankCapacityViewHolder
        extends BaseDashboardViewHolder {

	/**
	 * The filter sees only the text being inserted, not the whole field: setting "200 " plus the
	 * unit clamps to "125 " plus the unit, "0 " plus the unit becomes "55 " plus the unit, and a
	 * typed "7" passes unchanged.
	 */
	private InputFilter filter = (sequence, start, end, dest, destStart, destEnd) -> {
		if (TextUtils.isEmpty(sequence)) {
			return sequence;
		}
		// Non-digits are stripped so the unit suffix does not stop the parse: "200 L" gives 200.
		int value = Integer.parseInt(sequence.toString().replaceAll("[^0-9]", ""));
		if ((value <= 0 || value > 125)) {
			int index = sequence.toString().indexOf(" ");
			// Clamping needs a space-separated suffix, so it only applies when the whole formatted
			// text is set at once; typed digits without a space are returned as they are.
			if (index > 0) {
				String suffix = sequence.toString().substring(index);
				if (value > 125) {
					return "125".concat(String.valueOf(suffix));
				} else {
					return "55".concat(String.valueOf(suffix));
				}
			} else {
				return sequence;
			}
		} else {
			return sequence;
		}
	};

	@BindView(R.id.dashboardTankCapacityEditText)
	EditText tankCapacity;
	@BindView(R.id.dashboardTankCapacityButton)
	Button tankCapacityConfirm;

	/**
	 * Set in bind; every click handler reads it, so none of them can run correctly before the
	 * first bind.
	 */
	private TankCapacityItem tankCapacityItem;

	public TankCapacityViewHolder(View inflatedView) {
		super(inflatedView);

	}

    @Override
	public final void bind(DashboardItem item) {
        tankCapacityItem = ((TankCapacityItem) item);
        // Views are bound here rather than in the constructor, so tankCapacity stays null until
        // the first bind, which is why recycle checks it.
        ButterKnife.bind(this, itemView);
		// Turns focus back on, since recycle may have turned it off for a previous item.
		setEditing(true);
        String tankCapacityValue = String.format("%s %s", "55",itemView.getContext().getString(R.string.dashboard_tank_capacity_unit));
        tankCapacity.setText(tankCapacityValue);
	}

    @OnClick(R.id.dashboardTankCapacityClose)
    void closeTankCapacityClick() {
        tankCapacityItem.enabled = false;
        tankCapacityItem.updateStream.onNext(tankCapacityItem);
    }


    @OnClick(R.id.dashboardTankCapacityButton)
    void enterNewTankCapacityClick()
    {
        TankCapacityItem item = tankCapacityItem;
        String tankCapacityEntered = tankCapacity.getText().toString().trim();

        int index = tankCapacityEntered.indexOf(" ");

        // Takes the text before the first space: "80 " plus the unit gives 80, "80" gives 80, and
        // an empty field falls back to 55.
        Integer capacity = Integer.valueOf(index > 0 ? tankCapacityEntered.subSequence(0, index).toString() :
                tankCapacityEntered.length() == 0 ? "55" : tankCapacityEntered);

        // Copied into a local so the lambda below can capture the value.
        int finalCapacity = capacity.intValue();
        Context context = itemView.getContext();
        // Takes one vehicle from the provider, sets its tank capacity in litres, saves it, and
        // only after the save emits does it record the vehicle id through
        // TankCapacityInquiry.persist.
        Observable observable = item.garageProvider.getGarageVehicle()
                .take(1)
                .single()
                .flatMap(vehicle -> {
                    CapacityValue tankCapacity = new CapacityValue(finalCapacity, CapacityValue.Unit.LITER);
                    vehicle.getConnectedVehicle().getInformationCriteria("FAS").setTankCapacity(tankCapacity);
                    final GarageVehicle forCallback = vehicle;
                    return item.garageProvider.updateGarageVehicle(forCallback).doOnNext((garageVehicle) -> {
                        TankCapacityInquiry.persist(SDK.getComponent(UtilsComponent.class).userPrefs(), vehicle.getVehicleId());
                    });

                })
                .first();
        // The update runs on an io thread, and results are delivered on the main thread so the
        // item update and toast touch UI safely.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .subscribe(SafeObserver.e("Crash during the update of tank capacity!", e -> {
                    item.enabled = false;
                    item.updateStream.onNext(item);
                    // context was read from itemView before subscribing, so the callback does not
                    // go back to the view.
                    if (context != null) {
                        Toast.makeText(context, R.string.dashboard_tank_capacity_updated_toast, Toast.LENGTH_LONG).show();
                    }
                }));
    }


    @OnFocusChange(R.id.dashboardTankCapacityEditText)
	void tankCapacityFocusChanged(EditText view, boolean hasFocus) {
		// On gaining focus the unit is stripped ("80 L" becomes "80", text with no space is
		// cleared), and a three-character length limit is added alongside the range filter.
		if (hasFocus) {
			String textStr = view.getText().toString();
			int index = textStr.indexOf(" ");
			if (index == -1) {
				view.setText("");
			} else {
				view.setText(textStr.subSequence(0, index));
			}
			InputFilter[] inputFilters = new InputFilter[2];
			inputFilters[0] = new InputFilter.LengthFilter(3);
			inputFilters[1] = filter;
			view.setFilters(inputFilters);
		} else {
			// On losing focus the length limit is dropped so the unit can be appended; an empty
			// field becomes "0", and setText runs the filter, so "0 " plus the unit comes out as
			// "55 " plus the unit.
			if (view != null) {
				InputFilter[] filters = new InputFilter[1];
				filters[0] = filter;
				view.setFilters(filters);
				Editable text = view.getText();
				if (text.length() == 0) {
					text = text.append("0");
				}
				view.setText(String.format("%s %s", text.toString(),itemView.getContext().getString(R.string.dashboard_tank_capacity_unit)));
			}
		}
	}

	@OnTextChanged(R.id.dashboardTankCapacityEditText)
	void textChanged(CharSequence charSequence) {
		// Empty text or a leading zero marks the field and disables confirm without a toast; only
		// a non-empty value outside 1 to 125 also shows the too-large toast.
		if (TextUtils.isEmpty(charSequence) || charSequence.toString().startsWith("0")) {
			tankCapacity.setSelected(true);
			tankCapacityConfirm.setEnabled(false);
		} else if (!isValidTankCapacity(charSequence)){
			Toast.makeText(itemView.getContext(), R.string.edit_vehicle_activity_tank_capacity_too_large, Toast.LENGTH_SHORT).show();
			tankCapacity.setSelected(true);
			tankCapacityConfirm.setEnabled(false);
		} else {
			tankCapacity.setSelected(false);
			tankCapacityConfirm.setEnabled(true);
		}
	}

	private static boolean isValidTankCapacity(CharSequence charSequence) {
		boolean valid = true;
		try {
			int value = Integer.parseInt(charSequence.toString().replaceAll("[^0-9]", ""));
			// For example "130 L" strips to 130 and is invalid, while "90" is valid.
			if ((value <= 0 || value > 125)) {
				valid = false;
			}
		} catch (NumberFormatException e) {
			// unparseable input is left as valid
		}
		return valid;
	}

	/** Lets the capacity field take focus and input while the card is shown, and not after. */
	final void setEditing(boolean editing) {
		tankCapacity.setFocusable(editing);
		tankCapacity.setFocusableInTouchMode(editing);
		tankCapacity.setCursorVisible(editing);
	}

	@Override
	public final void recycle() {
		// Only acts while the field has focus; the focus listener is removed first so that
		// clearFocus does not run tankCapacityFocusChanged and add the unit again, and it stays
		// removed until the next bind re-binds the views.
		if (tankCapacity != null && tankCapacity.hasFocus()) {
			tankCapacity.setOnFocusChangeListener(null);
			InputMethodManager inputMethodManager = (InputMethodManager) tankCapacity.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(tankCapacity.getWindowToken(), 0);
			tankCapacity.clearFocus();
			setEditing(false);
		}
	}
}
