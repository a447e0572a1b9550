/*
 * Wires a dashboard view holder to its layout with ButterKnife. The constructor looks up forty
 * clickable views by resource id and gives each a debouncing click listener that calls one method
 * on the holder. It then fills the holder's editTexts and checkBoxes arrays. The views are kept in
 * fields only so unbind can later detach their listeners. The required order is to construct once
 * and then unbind once: a second unbind throws, and after unbind the holder's arrays are null.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;

/**
 * Implements Unbinder so the owner can release all bindings made in the constructor with one call;
 * each instance binds exactly one holder.
 */
public final class ButtonsViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; it is non-null from construction until unbind, and unbind treats
     * null here as its marker that bindings were already cleared.
     */
    private ButtonsViewHolder target;

    /**
     * Each view field from here down holds one clicked view found in the constructor; the click
     * path never reads these fields, and unbind uses them to remove the listener and drop the
     * reference.
     */
    private View viewButtonManualVin;
    private View viewMagicButton;
    private View viewButtonCreateError;
    private View viewButtonClearErrors;
    private View viewButton4;
    private View viewButton5;
    private View viewButton;
    private View viewButtonNewTrip;
    private View viewButtonNewTripWithoutSamples;
    private View viewButtonNewTripManual;
    private View viewButton10;
    private View viewButton14;
    private View viewButtonNewVehicleOnline;
    private View viewButtonMapGsonTest;
    private View viewButtonTestVehicleDetection;
    private View viewButtonRefuelingSync;
    private View viewButtonCreateHealthCheck;
    private View viewButtonHealthCheckSync;
    private View viewButtonConnectRandomCar;
    private View viewSetNewMileage;
    private View viewShowContentUpdatedNotification;
    private View viewCheckWhatsAvailable;
    private View viewButtonClearContentCheck;
    private View viewButtonToggleEngineOffFlag;
    private View viewButtonNewTripM;
    private View viewButtonStopTripM;
    private View viewResetDiax;
    private View viewHoldDiax;
    private View viewUnbindDiax;
    private View viewBindDiax;
    private View viewFlatbuf;
    private View viewFirstRun;
    private View viewDiaxOff;
    private View viewDiaxOn;
    private View viewDiaxIsRunning;
    private View viewDiaxWithFord;
    private View viewConnectionState;
    private View viewButtonSwitchCar;
    private View viewMerge;
    private View viewPopup;

    /**
     * Binds against source, the root whose subtree must contain every id used below. Lookups run
     * in a fixed order, so a missing id throws at that point and stops construction, while
     * listeners already set on earlier views stay attached.
     */
    public ButtonsViewHolder_ViewBinding(final ButtonsViewHolder target, View source) {
        // Stored before any lookup so unbind has the holder to clear; the listeners use the final
        // parameter, not this field, so nulling the field later does not cut them off from the
        // holder, only removing the listeners does.
        this.target = target;

        // One scratch variable serves every lookup; each result is copied into its own field right
        // away, which is what unbind relies on.
        View view;
        // findRequiredView throws an IllegalStateException when the id is absent from source; the
        // quoted text names the bound method so the error message says which binding failed.
        view = Utils.findRequiredView(source, R.id.buttonManualVin, "method 'showManualVinActivity'");
        viewButtonManualVin = view;
        // DebouncingOnClickListener routes onClick to doClick and ignores further clicks on any
        // debounced view until its posted re-enable runs on the main thread, so a fast double tap
        // calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through because this handler declares a View
                // parameter; handlers without one, such as createError below, are called with no
                // arguments.
                target.showManualVinActivity(v);
            }
        });
        // magicButton maps to showErrorDetail, which also receives the clicked view.
        view = Utils.findRequiredView(source, R.id.magicButton, "method 'showErrorDetail'");
        viewMagicButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showErrorDetail(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonCreateError, "method 'createError'");
        viewButtonCreateError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createError();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonClearErrors, "method 'clearErrors'");
        viewButtonClearErrors = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearErrors();
            }
        });
        view = Utils.findRequiredView(source, R.id.button4, "method 'liveScreenClick'");
        viewButton4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.liveScreenClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.button5, "method 'startorcont'");
        viewButton5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startorcont();
            }
        });
        // The id named just button pairs with starthealth; as with button4, button5, button10 and
        // button14, the field name follows the id and not the method.
        view = Utils.findRequiredView(source, R.id.button, "method 'starthealth'");
        viewButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.starthealth();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonNewTrip, "method 'startNewTrip'");
        viewButtonNewTrip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startNewTrip();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonNewTripWithoutSamples, "method 'buttonNewTripWithoutSamples'");
        viewButtonNewTripWithoutSamples = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonNewTripWithoutSamples();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonNewTripManual, "method 'startNewTripManual'");
        viewButtonNewTripManual = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startNewTripManual();
            }
        });
        // button10 calls logcat with no argument, while button14 below passes its view to
        // getMileage.
        view = Utils.findRequiredView(source, R.id.button10, "method 'logcat'");
        viewButton10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.logcat();
            }
        });
        view = Utils.findRequiredView(source, R.id.button14, "method 'getMileage'");
        viewButton14 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getMileage(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonNewVehicleOnline, "method 'newVehicleOnline'");
        viewButtonNewVehicleOnline = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newVehicleOnline();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonMapGsonTest, "method 'mapGsonTest'");
        viewButtonMapGsonTest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mapGsonTest();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonTestVehicleDetection, "method 'clickTestVehicleDetection'");
        viewButtonTestVehicleDetection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTestVehicleDetection();
            }
        });
        // Two method bindings share this id, so the description names the method twice, and one
        // listener serves both.
        view = Utils.findRequiredView(source, R.id.buttonRefuelingSync, "method 'clickSyncRefueling' and method 'clickSyncRefueling'");
        viewButtonRefuelingSync = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // On each click the overload taking the view runs first and the no-argument
                // overload second.
                target.clickSyncRefueling(v);
                target.clickSyncRefueling();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonCreateHealthCheck, "method 'createHealthCheckClick'");
        viewButtonCreateHealthCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createHealthCheckClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonHealthCheckSync, "method 'clickSyncHealthChecks'");
        viewButtonHealthCheckSync = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSyncHealthChecks();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonConnectRandomCar, "method 'connectRandomCarFromGarageClick'");
        viewButtonConnectRandomCar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.connectRandomCarFromGarageClick();
            }
        });
        // This button only triggers the handler; the setNewMileageValue text field it sits beside
        // is bound into editTexts at the end, not here.
        view = Utils.findRequiredView(source, R.id.setNewMileage, "method 'setNewMileageClick'");
        viewSetNewMileage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setNewMileageClick();
            }
        });
        // This binding and the next two pass the clicked view to their handlers.
        view = Utils.findRequiredView(source, R.id.showContentUpdatedNotification, "method 'contentUpdatedClick'");
        viewShowContentUpdatedNotification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.contentUpdatedClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.checkWhatsAvailable, "method 'checkWhatsAvailableClick'");
        viewCheckWhatsAvailable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkWhatsAvailableClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonClearContentCheck, "method 'clearContentCheckClick'");
        viewButtonClearContentCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearContentCheckClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonToggleEngineOffFlag, "method 'toggleEngineOnOff'");
        viewButtonToggleEngineOffFlag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleEngineOnOff();
            }
        });
        // buttonNewTripM and buttonStopTripM are separate ids from buttonNewTripManual above, and
        // each calls its own method.
        view = Utils.findRequiredView(source, R.id.buttonNewTripM, "method 'startmanualtrip'");
        viewButtonNewTripM = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startmanualtrip();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonStopTripM, "method 'stopmanualtrip'");
        viewButtonStopTripM = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.stopmanualtrip();
            }
        });
        // The Diax group of ids calls methods of the same name here; further down, diaxIsRunning
        // calls diaxIsOn and the next id calls a method whose name differs from the id.
        view = Utils.findRequiredView(source, R.id.resetDiax, "method 'resetDiax'");
        viewResetDiax = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resetDiax();
            }
        });
        view = Utils.findRequiredView(source, R.id.holdDiax, "method 'holdDiax'");
        viewHoldDiax = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.holdDiax();
            }
        });
        view = Utils.findRequiredView(source, R.id.unbindDiax, "method 'unbindDiax'");
        viewUnbindDiax = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.unbindDiax();
            }
        });
        view = Utils.findRequiredView(source, R.id.bindDiax, "method 'bindDiax'");
        viewBindDiax = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindDiax();
            }
        });
        // flatbuf and firstRun call handlers taking no argument.
        view = Utils.findRequiredView(source, R.id.flatbuf, "method 'clickFlatbuf'");
        viewFlatbuf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickFlatbuf();
            }
        });
        view = Utils.findRequiredView(source, R.id.firstRun, "method 'startFirstRunActivity'");
        viewFirstRun = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startFirstRunActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.diaxOff, "method 'diaxOff'");
        viewDiaxOff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.diaxOff();
            }
        });
        view = Utils.findRequiredView(source, R.id.diaxOn, "method 'diaxOn'");
        viewDiaxOn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.diaxOn();
            }
        });
        view = Utils.findRequiredView(source, R.id.diaxIsRunning, "method 'diaxIsOn'");
        viewDiaxIsRunning = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.diaxIsOn();
            }
        });
        // The id and the method name differ here, so search by the method name when tracing this
        // button.
        view = Utils.findRequiredView(source, R.id.diaxWithFord, "method 'diaxWithVinFord'");
        viewDiaxWithFord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.diaxWithVinFord();
            }
        });
        view = Utils.findRequiredView(source, R.id.connectionState, "method 'connectionState'");
        viewConnectionState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.connectionState();
            }
        });
        // buttonSwitchCar, merge and popup follow the same pattern of one id, one field and one
        // handler without arguments.
        view = Utils.findRequiredView(source, R.id.buttonSwitchCar, "method 'switchCar'");
        viewButtonSwitchCar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchCar();
            }
        });
        view = Utils.findRequiredView(source, R.id.merge, "method 'mergeCars'");
        viewMerge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mergeCars();
            }
        });
        // This is the last click binding; the array lookups below run only after all forty
        // listeners are in place.
        view = Utils.findRequiredView(source, R.id.popup, "method 'showPopup'");
        viewPopup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPopup();
            }
        });
        // Utils.arrayOf keeps argument order, so index 0 is errorsAgo and index 5 is
        // tripMileageStart, and reordering these lines changes which text field sits at each
        // index. findRequiredViewAsType also throws if the view found for an id is not an
        // EditText.
        target.editTexts = Utils.arrayOf(
            Utils.findRequiredViewAsType(source, R.id.errorsAgo, "field 'editTexts'", EditText.class), 
            Utils.findRequiredViewAsType(source, R.id.healthCheckDays, "field 'editTexts'", EditText.class), 
            Utils.findRequiredViewAsType(source, R.id.errorCode, "field 'editTexts'", EditText.class), 
            Utils.findRequiredViewAsType(source, R.id.setNewMileageValue, "field 'editTexts'", EditText.class), 
            Utils.findRequiredViewAsType(source, R.id.addTripDaysAgo, "field 'editTexts'", EditText.class), 
            Utils.findRequiredViewAsType(source, R.id.tripMileageStart, "field 'editTexts'", EditText.class));
        // These five check boxes run from checkFixedError at index 0 to checkPauseTime at index 4
        // and are order-sensitive like editTexts; they get no listener here, so unbind only drops
        // the array.
        target.checkBoxes = Utils.arrayOf(
            Utils.findRequiredViewAsType(source, R.id.checkFixedError, "field 'checkBoxes'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.checkWithDtc, "field 'checkBoxes'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.checkMileage, "field 'checkBoxes'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.checkStandingTime, "field 'checkBoxes'", CheckBox.class), 
            Utils.findRequiredViewAsType(source, R.id.checkPauseTime, "field 'checkBoxes'", CheckBox.class));
    }

    /**
     * Valid once after construction; a second call throws instead of repeating the teardown.
     */
    @Override
    public void unbind() {
        // Read into a local so the field can be cleared before the rest of the teardown runs.
        ButtonsViewHolder target = this.target;
        // A null target means unbind already ran, so a repeated call fails with this message
        // instead of touching nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any view is touched, so if a later step throws, the next call still
        // reports the bindings as already cleared.
        this.target = null;

        // Nulling the arrays stops the holder from reaching the text fields and check boxes;
        // holder code that uses them after unbind meets null.
        target.editTexts = null;
        target.checkBoxes = null;

        // Each anonymous listener captured the holder, so a view that outlives it would keep the
        // holder reachable and still call into it on click; every listener is removed and then its
        // field is nulled.
        viewButtonManualVin.setOnClickListener(null);
        viewButtonManualVin = null;
        viewMagicButton.setOnClickListener(null);
        viewMagicButton = null;
        viewButtonCreateError.setOnClickListener(null);
        viewButtonCreateError = null;
        viewButtonClearErrors.setOnClickListener(null);
        viewButtonClearErrors = null;
        viewButton4.setOnClickListener(null);
        viewButton4 = null;
        viewButton5.setOnClickListener(null);
        viewButton5 = null;
        viewButton.setOnClickListener(null);
        viewButton = null;
        viewButtonNewTrip.setOnClickListener(null);
        viewButtonNewTrip = null;
        viewButtonNewTripWithoutSamples.setOnClickListener(null);
        viewButtonNewTripWithoutSamples = null;
        viewButtonNewTripManual.setOnClickListener(null);
        viewButtonNewTripManual = null;
        viewButton10.setOnClickListener(null);
        viewButton10 = null;
        viewButton14.setOnClickListener(null);
        viewButton14 = null;
        viewButtonNewVehicleOnline.setOnClickListener(null);
        viewButtonNewVehicleOnline = null;
        viewButtonMapGsonTest.setOnClickListener(null);
        viewButtonMapGsonTest = null;
        viewButtonTestVehicleDetection.setOnClickListener(null);
        viewButtonTestVehicleDetection = null;
        // The refueling view has one listener covering both overloads, so one removal clears both
        // bindings.
        viewButtonRefuelingSync.setOnClickListener(null);
        viewButtonRefuelingSync = null;
        viewButtonCreateHealthCheck.setOnClickListener(null);
        viewButtonCreateHealthCheck = null;
        viewButtonHealthCheckSync.setOnClickListener(null);
        viewButtonHealthCheckSync = null;
        viewButtonConnectRandomCar.setOnClickListener(null);
        viewButtonConnectRandomCar = null;
        viewSetNewMileage.setOnClickListener(null);
        viewSetNewMileage = null;
        viewShowContentUpdatedNotification.setOnClickListener(null);
        viewShowContentUpdatedNotification = null;
        viewCheckWhatsAvailable.setOnClickListener(null);
        viewCheckWhatsAvailable = null;
        viewButtonClearContentCheck.setOnClickListener(null);
        viewButtonClearContentCheck = null;
        viewButtonToggleEngineOffFlag.setOnClickListener(null);
        viewButtonToggleEngineOffFlag = null;
        viewButtonNewTripM.setOnClickListener(null);
        viewButtonNewTripM = null;
        viewButtonStopTripM.setOnClickListener(null);
        viewButtonStopTripM = null;
        viewResetDiax.setOnClickListener(null);
        viewResetDiax = null;
        viewHoldDiax.setOnClickListener(null);
        viewHoldDiax = null;
        viewUnbindDiax.setOnClickListener(null);
        viewUnbindDiax = null;
        viewBindDiax.setOnClickListener(null);
        viewBindDiax = null;
        viewFlatbuf.setOnClickListener(null);
        viewFlatbuf = null;
        viewFirstRun.setOnClickListener(null);
        viewFirstRun = null;
        viewDiaxOff.setOnClickListener(null);
        viewDiaxOff = null;
        viewDiaxOn.setOnClickListener(null);
        viewDiaxOn = null;
        viewDiaxIsRunning.setOnClickListener(null);
        viewDiaxIsRunning = null;
        viewDiaxWithFord.setOnClickListener(null);
        viewDiaxWithFord = null;
        viewConnectionState.setOnClickListener(null);
        viewConnectionState = null;
        viewButtonSwitchCar.setOnClickListener(null);
        viewButtonSwitchCar = null;
        viewMerge.setOnClickListener(null);
        viewMerge = null;
        // This is the last of the forty pairs; each view field declared above needs one removal
        // here, or its listener keeps calling into the unbound holder.
        viewPopup.setOnClickListener(null);
        viewPopup = null;
    }
}
