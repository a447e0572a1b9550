/*
 * Runs a vehicle identification check as one RxJava chain that always ends in a single
 * IdentStatus. An expected failure is raised as an IdentProblemException, and its status becomes
 * the emitted value. process takes a dongle-paired VIN through a login check, a garage lookup, a
 * current-car match, diagnostic database setup, an ECU-based mileage check and a stored mileage
 * lookup. processNoDongle only checks login, looks up the garage vehicle by id and checks for
 * stored mileage. Any other error is logged and reported as NOT_COMPLETED.
 */
package com.bosch.CDLSDK.dongle.ident;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.dongle.availablerequest.AvailableResponses;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.tools.LoginStatus;
import com.bosch.CDLSDK.tools.UpgradeVehicleProcessState;
import com.google.gson.Gson;

import dagger.Lazy;

import rx.Observable;

import timber.log.Timber;

public class Ident {
    final Context context;
    final MileageProvider mileageProvider;
    final GarageProvider garageProvider;
    /**
     * Taken from the shared singleton when the object is built, not passed in by the injector like
     * the other providers.
     */
    final DiaxIdentProvider diaxIdentProvider = DiaxIdentProvider.getInstance();
    ManualVinStatusProvider manualVinStatusProvider;
    private Gson gson;
    private Lazy<SharedPreferences> sharedPreferences;
    private Lazy<SharedPreferences> encryptedPreferences;

    /**
     * Package-private, so instances are created through IdentComponent.Module.provideIdent.
     */
    Ident(final Context context,
          final MileageProvider mileageProvider,
          final GarageProvider garageProvider,
          final ManualVinStatusProvider manualVinStatusProvider,
          Gson gson,
          Lazy<SharedPreferences> sharedPreferences,
          Lazy<SharedPreferences> encryptedPreferences) {
        this.context = context;
        this.mileageProvider = mileageProvider;
        this.garageProvider = garageProvider;
        this.manualVinStatusProvider = manualVinStatusProvider;
        this.gson = gson;
        this.sharedPreferences = sharedPreferences;
        this.encryptedPreferences = encryptedPreferences;
    }

    /**
     * Each flatMap stage only runs if the previous one emitted a vehicle, so the first failing
     * stage decides the status. For example, a missing database gives DATABASE_NOT_EXISTS, and the
     * mileage stages are never reached.
     */
    public Observable<IdentStatus> process(LiveDongleProvider liveDongleProvider, String vin) {
        return checkLoggedIn(vin)
                .flatMap(s -> {
                    // A VIN equal to this fixed sentinel string is rejected before any garage
                    // lookup is made.
                    if (s.equals("-----------------")) {
                        return Observable.error(new IdentProblemException(IdentStatus.VIN_NOT_SUPPORTED, "car vin is not supported " + s));
                    }
                    return garageProvider.getGarageVehicleByVin(s)
                            .map(car -> {
                                if (car == null) {
                                    throw new IdentProblemException(IdentStatus.CAR_NOT_FOUND, "car not found vin" + s);
                                }
                                car.getVehicleId();
                                // The car found by VIN is compared with the currently selected
                                // garage vehicle. A null or empty selected VIN skips the
                                // comparison, while a different VIN stops identification with
                                // SWITCH_CURRENT_CAR.
                                GarageVehicle garageVehicle = garageProvider.getGarageVehicleSimple();
                                if (garageVehicle != null) {
                                    String vinCar = garageVehicle.getVin();
                                    if (vinCar != null && vinCar.length() > 0 && !vinCar.equals(car.getVin())) {
                                        throw new IdentProblemException(IdentStatus.SWITCH_CURRENT_CAR, String.format("Switch current car, selected car vin %s, diax vin %s", vinCar, car.getVin()));
                                    }
                                }
                                return car;
                            });
                })
                .flatMap(garageVehicle -> {
                    return diaxIdentProvider.getStrategy()
                            .getDiaxDatabase(garageVehicle, diaxIdentProvider, context)
                            .map(databases -> {
                                // A null result from the database strategy means no diagnostic
                                // database exists for this vehicle.
                                if (databases == null) {
                                    throw new IdentProblemException(IdentStatus.DATABASE_NOT_EXISTS, "no database found");
                                }
                                return garageVehicle;
                            })
                            .onErrorResumeNext(throwable -> Observable.error(throwable instanceof IdentProblemException ? throwable : new IdentProblemException(IdentStatus.DONGLE_ID_NOT_SET, throwable, "part of setup diax db failed!")));
                })
                .flatMap(carTemp -> {
                    AvailableResponses availableResponses = AvailableResponses.getInstance();
                    // Passes an Observable that says whether local entries exist for the vehicle,
                    // the live dongle provider, and the first persisted manual VIN, or null when
                    // there are none.
                    return availableResponses.getMileageResponseAfterEcuCheck(carTemp, diaxIdentProvider.getLocalEntries(carTemp.getVehicleId())
                            .map(files -> {

                                // A null list and an empty list both count as no local entries, so
                                // the result is false.
                                if (files != null) {
                                    for (int i = 0, fileLen = files.size(); i < fileLen; i++) {
                                        files.get(i).getName();
                                    }

                                    return files.size() > 0 ? true : false;
                                }
                                return false;
                            }), liveDongleProvider, null != manualVinStatusProvider.getPersistedVins() && manualVinStatusProvider.getPersistedVins().length > 0 ? manualVinStatusProvider.getPersistedVins()[0] : null);
                })
                .flatMap(car -> {
                    car.getVehicleId();
                    return mileageProvider.getMileageForVehicle(car.getVehicleId())
                            .flatMap(mileage -> {
                                // Stored mileage is accepted only while no vehicle upgrade is
                                // running. During an upgrade, or when nothing is stored, mileage
                                // is requested again through getMileage.
                                if (mileage != null && !UpgradeVehicleProcessState.getInstance().isUpgrading()) {
                                    mileage.getMileage(DistanceValue.Unit.METER);
                                    return Observable.just(car);
                                } else {
                                    // Only the first emission is used. If the source completes
                                    // without emitting, single() fails with an error that is not
                                    // an IdentProblemException, so the result is NOT_COMPLETED.
                                    return mileageProvider.getMileage(IdentStatus.MILEAGE_NOT_SET, car.getVehicleId())
                                            .take(1)
                                            .single()
                                            .map(m -> {
                                                if (m != null) {
                                                    m.getMileage(DistanceValue.Unit.METER);
                                                    return car;
                                                } else {
                                                    // With no mileage value, the status depends on
                                                    // whether the ECU check found "MILEAGE" available:
                                                    // available gives MILEAGE_NOT_SET, otherwise
                                                    // MILEAGE_NOT_AVAILABLE_AND_NOT_SET.
                                                    if (AvailableResponses.getInstance().mileageIsAvailableForIdent("MILEAGE")) {
                                                        throw new IdentProblemException(IdentStatus.MILEAGE_NOT_SET, "No mileage for that car");
                                                    } else {
                                                        throw new IdentProblemException(IdentStatus.MILEAGE_NOT_AVAILABLE_AND_NOT_SET, "No mileage available for that car");
                                                    }
                                                }
                                            })

                                            ;
                                }
                            });
                })
                .map(car -> {
                    // Reaching this point means every check passed, so the vehicle itself is
                    // discarded.
                    return IdentStatus.OK;
                })
                .onErrorReturn(throwable -> {
                    if (throwable instanceof IdentProblemException) {
                        throwable.getMessage();
                        return ((IdentProblemException) throwable).getStatus();
                    } else {
                        Timber.e(throwable, "serious problem!");
                    }
                    return IdentStatus.NOT_COMPLETED;
                })
                .doOnNext(ident -> {});
    }

    /**
     * Takes a garage vehicle id rather than a VIN, and skips every dongle and database step.
     */
    public Observable<IdentStatus> processNoDongle(String mileageCarId) {
        // checkLoggedIn emits null here, and the next stage ignores it.
        return checkLoggedIn(null)
                .flatMap(s -> {
                    return garageProvider.getGarageVehicle(mileageCarId)
                            .map(car -> {
                                if (car == null) {
                                    throw new IdentProblemException(IdentStatus.CAR_NOT_FOUND, "check CAR - car not found");
                                }
                                car.getVehicleId();
                                return car;
                            });
                })
                .flatMap(garageVehicle -> {
                    // defaultIfEmpty turns an empty mileage source into null, which then fails
                    // with MILEAGE_NOT_SET instead of completing without any status.
                    return mileageProvider.getMileageForVehicle(mileageCarId)
                            .take(1)
                            .defaultIfEmpty(null)
                            .doOnNext(mileage -> {
                                if (mileage == null) {
                                    throw new IdentProblemException(IdentStatus.MILEAGE_NOT_SET, "Mileage has not been saved yet!");
                                }
                            });
                })
                .map(mileageIdentStatus -> {
                    return IdentStatus.OK;
                })
                .onErrorReturn(throwable -> {
                    if (throwable instanceof IdentProblemException) {
                        throwable.getMessage();
                        return ((IdentProblemException) throwable).getStatus();
                    } else {
                        Timber.e(throwable, "serious problem!");
                    }
                    return IdentStatus.NOT_COMPLETED;
                })
                .doOnNext(ident -> {});
    }

    /**
     * The login flag is read from preferences as soon as this is called, not when the result is
     * subscribed. The given VIN, even null, is emitted unchanged.
     */
    private Observable<String> checkLoggedIn(String pairedCarVin) {
        if (!LoginStatus.isLoggedSuccessfully(sharedPreferences.get())) {
            return Observable.error(new IdentProblemException(IdentStatus.NOT_LOGGED_IN, "User not logged in"));
        }
        return Observable.just(pairedCarVin);
    }
}
