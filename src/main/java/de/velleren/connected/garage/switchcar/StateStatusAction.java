/*
 * Rx callback run with the user's yes or no answer for switching to one vehicle. On yes it reads
 * the DiaxSwitcher state once and picks a path: a vehicle without a dongle is identified without
 * one; otherwise the switcher is turned on when off, or the connection is reset and the switcher
 * restarted when it is not off. Every yes path ends by storing the vehicle as the garage's current
 * vehicle and starting the dashboard, or mileage setup, in a cleared task. On no it turns the
 * switcher off and finishes the screen.
 */
package de.velleren.connected.garage.switchcar;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.ident.IdentStatus;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.tools.HasDongle;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitchEvent;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.setup.MileageSupportActivity;
import de.velleren.connected.utils.TransitionAnimation;

import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

final class StateStatusAction implements Action1 {

    private final SwitchCarPresenter presenter;
    /**
     * The vehicle the user is switching to, fixed when the action is created.
     */
    private final GarageVehicle vehicle;

    private StateStatusAction(SwitchCarPresenter presenter, GarageVehicle vehicle) {
        this.presenter = presenter;
        this.vehicle = vehicle;
    }

    public static StateStatusAction create(SwitchCarPresenter presenter, GarageVehicle vehicle) {
        return new StateStatusAction(presenter, vehicle);
    }

    /**
     * The argument must be a non-null Boolean: true proceeds with the switch, false aborts it.
     */
    public final void call(Object confirmed) {
        if (((Boolean) confirmed).booleanValue()) {
            // A Single, so the switcher state is read once rather than watched.
            final Single stateStatusSingle = presenter.diaxSwitcher.getStateStatusSingle();
            Observer observer = SafeObserver.d("SwitchCar getStateStatusSingle error!", new Action1() {
                @Override
                public final void call(Object event) {
                    DiaxSwitchEvent statusEvent = (DiaxSwitchEvent) event;
                    // Without a dongle the switcher is turned off if it is on, and identification
                    // runs in the dongle-less mode.
                    if (!HasDongle.check(vehicle)) {
                        if (statusEvent.isOn()) {
                            presenter.diaxSwitcher.turnOff();
                        }
                        // This identification subscription is not added to the presenter's
                        // composite, so close() does not cancel it.
                        presenter.dongleProvider.runIdentNoDongle(vehicle.getVehicleId()).subscribe(SafeObserver.d("SwitchCar runIdentNoDongle error!", new Action1() {
                            @Override
                            public final void call(Object identStatus) {
                                IdentStatus status = (IdentStatus) identStatus;
                                presenter.garageProvider.setCurrentGarageVehicle(vehicle);
                                // MILEAGE_NOT_SET sends the user to mileage setup with the vehicle
                                // id as an extra; any other status goes straight to the dashboard.
                                boolean ifMileage = status == IdentStatus.MILEAGE_NOT_SET;
                                Intent intent = new Intent(presenter.activity.getBaseActivity(), ifMileage ? MileageSupportActivity.class : DashboardActivity.class);
                                if (ifMileage) {
                                    intent.putExtra("key_vehicle_id", vehicle.getVehicleId());
                                }
                                // NEW_TASK together with CLEAR_TASK replaces the existing task, so
                                // back does not return to the switch screen; every branch below
                                // uses the same pair.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                ActivityCompat.startActivity(presenter.activity.getHostActivity(), intent, TransitionAnimation.noAnimationOptions(presenter.activity.getHostActivity()).toBundle());
                            }
                        }));
                        return;
                    }
                    // Dongle present and switcher off: it is switched on, passing the VIN only
                    // when that VIN was entered manually.
                    if (statusEvent.isOff()) {
                        if (vehicle.getConnectedVehicle().isManualVin()) {
                            presenter.diaxSwitcher.turnOn(vehicle.getConnectedVehicle().getVin());
                        } else {
                            presenter.diaxSwitcher.turnOn();
                        }
                        // The current vehicle is stored before the dashboard starts, here and in
                        // each other branch.
                        presenter.garageProvider.setCurrentGarageVehicle(vehicle);
                        Intent intent = new Intent(presenter.activity.getBaseActivity(), DashboardActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ActivityCompat.startActivity(presenter.activity.getHostActivity(), intent,
                                TransitionAnimation.noAnimationOptions(presenter.activity.getBaseActivity()).toBundle());
                    } else {
                        // Switcher not off: the vehicle connection is reset first, then the
                        // switcher is restarted in one of two ways.
                        presenter.dongleProvider.setupVehicleConnection(false, null);
                        if (vehicle.getConnectedVehicle().isManualVin()) {
                            // The dialog stays up until one of the two handlers at the end of the
                            // chain hides it.
                            presenter.activity.showProgressDialog();
                            presenter.diaxSwitcher.turnOff();
                            // wait until the switcher reports state 0, then switch it on again with the manual VIN
                            presenter.subscriptions.add(presenter.diaxSwitcher.getStateStatus().takeFirst(new Func1<DiaxSwitchEvent, Boolean>() {
                                @Override
                                public Boolean call(DiaxSwitchEvent stateEvent) {
                                    // takeFirst completes after the first state-0 event, and
                                    // single() turns a stream that ends without one into an error.
                                    return stateEvent.getState() == 0;
                                }
                            }).single().doOnNext(new Action1<DiaxSwitchEvent>() {
                                        @Override
                                        public void call(DiaxSwitchEvent stateEvent) {
                                            // turnOn runs as soon as state 0 arrives; the event
                                            // then reaches the subscriber 2 seconds later on the
                                            // main thread, and the 10-second timeout counts from
                                            // subscription, so it includes that delay.
                                            presenter.diaxSwitcher.turnOn(vehicle.getConnectedVehicle().getVin());
                                        }
                                    })
                                    .delay(2, TimeUnit.SECONDS, Schedulers.computation())
                                    .timeout(10, TimeUnit.SECONDS, null, Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.newThread())
                                    .subscribe(SafeObserver.d("Diax switch issue", new Action1<DiaxSwitchEvent>() {
                                        @Override
                                        public void call(DiaxSwitchEvent stateEvent) {
                                            // Success path: the dashboard opens with the
                                            // no-animation options, as in the other branches.
                                            presenter.activity.hideProgressDialog();
                                            presenter.garageProvider.setCurrentGarageVehicle(vehicle);
                                            Intent intent = new Intent(presenter.activity.getBaseActivity(), DashboardActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            ActivityCompat.startActivity(presenter.activity.getHostActivity(), intent,
                                                    TransitionAnimation.noAnimationOptions(presenter.activity.getBaseActivity()).toBundle());
                                        }
                                    }, new Action1() {
                                        @Override
                                        public void call(Object throwable) {
                                            // Errors, such as the timeout or no state-0 event,
                                            // still finish the switch, but the dashboard is
                                            // started directly from the base activity without
                                            // animation options.
                                            presenter.activity.hideProgressDialog();
                                            presenter.garageProvider.setCurrentGarageVehicle(vehicle);
                                            Intent intent = new Intent(presenter.activity.getBaseActivity(), DashboardActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            presenter.activity.getBaseActivity().startActivity(intent);
                                        }
                                    })));
                        } else {
                            // Without a manual VIN the switcher is restarted through the
                            // DongleManager singleton and the dashboard opens at once, with no
                            // wait.
                            DongleManager.getInstance().restartDiax();
                            presenter.garageProvider.setCurrentGarageVehicle(vehicle);
                            Intent intent = new Intent(presenter.activity.getBaseActivity(), DashboardActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ActivityCompat.startActivity(presenter.activity.getHostActivity(), intent,
                                    TransitionAnimation.noAnimationOptions(presenter.activity.getBaseActivity()).toBundle());
                        }
                    }
                }
            });
            // Fails fast with NullPointerException if SafeObserver.d returned no observer, before
            // anything is subscribed.
            if (observer == null) {
                throw new NullPointerException("observer is null");
            }
            // Kept in the presenter's composite so close() cancels a state read still pending.
            presenter.subscriptions.add(stateStatusSingle.subscribe(observer));
        } else {
            // On decline nothing is stored on the garage; the switcher is turned off and the
            // switch screen finished.
            presenter.diaxSwitcher.turnOff();
            presenter.activity.getBaseActivity().finish();
        }
    }
}
