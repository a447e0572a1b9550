/*
 * Gathers diagnostic facts about the phone, the account, the dongle firmware and the connected
 * vehicle as a stream of Result pairs, each a numeric type code with a value, and formats such
 * pairs into a text report. collectDataInTheBackground merges independent sources, so results
 * arrive in whatever order those sources emit, and buildReport maps each code back to a localized
 * heading. A missing Bluetooth adapter, an invalid firmware record, an absent vehicle or an error
 * in the vehicle branch produce false or null values instead of cutting those checks off.
 */
package de.velleren.connected.systemcheck;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.dongle.fwupdate.FirmwareInfo;
import com.bosch.CDLSDK.model.cars.vehicle.Criteria;

import de.velleren.connected.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SystemCheck {

    @Inject
    SystemCheck(final Context context, GarageProvider garageProvider, AccountProvider accountProvider, BluetoothProvider bluetoothProvider, FirmwareProvider firmwareProvider, LiveDongleProvider liveDongleProvider) {
        this.context = context;
        this.garageProvider = garageProvider;
        this.accountProvider = accountProvider;
        this.bluetoothProvider = bluetoothProvider;
        this.firmwareProvider = firmwareProvider;
        this.liveDongleProvider = liveDongleProvider;
    }

    final Context context;
    final GarageProvider garageProvider;
    final AccountProvider accountProvider;
    final BluetoothProvider bluetoothProvider;
    final FirmwareProvider firmwareProvider;
    final LiveDongleProvider liveDongleProvider;

    /**
     * The output is the title, a blank line, then for each result its heading, its value and a
     * blank line; for example, Result(1, true) adds the Bluetooth heading, "true" and an empty
     * line.
     */
    public static String buildReport(Context context, ArrayList<Result> results) {
        String title = context.getString(R.string.library_remote_title_report);
        String divider = "\n\n";
        StringBuilder stringBuilder = new StringBuilder(title).append(divider);
        for (Result v : results) {
            // A code with no case below, such as 5, keeps this empty heading but still has its
            // value printed.
            String key = "";
            switch (v.type) {
                case 1:
                    key = context.getString(R.string.library_remote_title_bluetooth);
                    break;
                case 2:
                    key = context.getString(R.string.is_dongle_paired);
                    break;
                case 3:
                    key = context.getString(R.string.library_remote_title_connected_to);
                    break;
                case 4:
                    key = context.getString(R.string.library_remote_title_rbkey);
                    break;
                case 6:
                    key = context.getString(R.string.library_remote_title_vin);
                    break;
                case 7:
                    key = context.getString(R.string.library_remote_title_firmware);
                    break;
                case 257:
                    key = context.getString(R.string.library_remote_title_gps);
                    break;
                case 258:
                    key = context.getString(R.string.library_remote_title_location);
                    break;
                case 259:
                    key = context.getString(R.string.live_trip_view);
                    break;
            }
            stringBuilder.append(key).append("\n");
            // A null value is written as the text "null".
            stringBuilder.append((v.value != null ? v.value.toString() : "null")).append("\n").append("\n");
        }
        return stringBuilder.toString();
    }

    /**
     * The create blocks run on each subscription, but the dongle-pairing check and the firmware
     * lookup are arguments to just, so they run as soon as this method is called.
     */
    Observable<Result> collectDataInTheBackground() {
        Observable<Result> deviceChecks = Observable.merge(
                Observable.<Result>create(subscriber -> {
                    // getDefaultAdapter returns null on hardware without Bluetooth; isEnabled then
                    // throws, and the catch reports false under code 1.
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    boolean enabled = false;
                    try {
                        enabled = bluetoothAdapter.isEnabled();
                    } catch (NullPointerException e) {
                        Timber.e(e, "Probably emulator is trying to access bluetooth");
                    }
                    subscriber.onNext(new Result<>(1, enabled));
                    subscriber.onCompleted();
                }),
                Observable.<Result>create(subscriber -> {
                    boolean gpsEnabled = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                            .isProviderEnabled(LocationManager.GPS_PROVIDER);
                    subscriber.onNext(new Result<>(257, gpsEnabled));
                    subscriber.onCompleted();
                }));

        // The nested merges only group the sources; they impose no order between them.
        Observable<Result> accountChecks = Observable.merge(Observable.merge(Observable.merge(deviceChecks,
                Observable.just(new Result<>(2, bluetoothProvider.isDevicePairedWithDongleName("Mome")))),
                accountProvider.getCurrentUser().map(account -> {
                    // The null check and the value read are both on the live view configuration.
                    if (account.getLifeviewConfiguration() != null) {
                        // Code 259 carries the live view permission, or null when the account has
                        // no such configuration.
                        return new Result<Boolean>(259, account.getLifeviewConfiguration().isAllowed());
                    }
                    return new Result<Boolean>(259, null);
                })),
                accountProvider.getCurrentUser().concatMap(account ->
                        Observable.just(new Result<>(258, account.isGpsStorageAllowed()))));

        return Observable.merge(Observable.merge(accountChecks,
                Observable.just(new Result<>(7, firmwareProvider.retrieveFirmwareInformation())).map(result -> {
                    // An invalid firmware record is replaced by a null value under the same code
                    // 7, so the report prints "null" for it.
                    if (result.value.isValid()) {
                        return result;
                    }
                    return new Result<FirmwareInfo>(7, null);
                })),
                liveDongleProvider.checkVehicleConnectionStatus()
                        .takeFirst(connectionEvent -> connectionEvent.isConnected())
                        .single()
                        // fall back to the current connection state if no connect event arrives in time
                        .timeout(5L, TimeUnit.SECONDS, liveDongleProvider.checkVehicleConnectionStatus().take(1).single(),
                                Schedulers.computation())
                        .concatMap(connectionEvent -> {
                            // Only a connected event leads to a garage lookup by its VIN; anything
                            // else passes a null vehicle to the next step.
                            if (connectionEvent != null && connectionEvent.isConnected()) {
                                return garageProvider.getGarageVehicleByVin(connectionEvent.getVehicleVin());
                            }
                            return Observable.just(null);
                        })
                        .concatMap(vehicle -> {
                            // A found vehicle yields its VIN under code 6, then base car info
                            // under 3 and classifications under 4, or nulls for 3 and 4 when it
                            // has no connected vehicle.
                            if (vehicle != null) {
                                return Observable.<Result>merge(Observable.just(new Result(6, vehicle.getVin())),
                                        Observable.<Result>create(subscriber -> {
                                            if (vehicle.getConnectedVehicle() != null) {
                                                subscriber.onNext(new Result<>(3, vehicle.getConnectedVehicle().getBaseCarInfo()));
                                                ArrayList<String> classifications = new ArrayList<>(4);
                                                for (String key : vehicle.getConnectedVehicle().getClassificationKeys()) {
                                                    // Each entry is "key: code". Joined, two keys read
                                                    // as "A: x, B: y" once the brackets are cut off; a
                                                    // key without T-ident reads "A: null".
                                                    Criteria tIdent = vehicle.getConnectedVehicle().getClassificationCriteria(key).getT_ident();
                                                    classifications.add(String.format("%s: %s", key,
                                                            tIdent == null ? null : tIdent.getCode()));
                                                }
                                                // strip the surrounding brackets of the array representation
                                                String joined = Arrays.toString(classifications.toArray());
                                                // With no keys the list prints as "[]", and cutting
                                                // off the brackets leaves an empty string.
                                                subscriber.onNext(new Result<>(4, joined.substring(1, joined.length() - 1)));
                                            } else {
                                                subscriber.onNext(new Result<>(3, null));
                                                subscriber.onNext(new Result<>(4, null));
                                            }
                                            subscriber.onCompleted();
                                        }));
                            }
                            // Without a vehicle the same three codes are emitted with null values,
                            // so the report still lists those headings.
                            return Observable.<Result>just(new Result(6, null), new Result(3, null), new Result(4, null));
                        })
                        .onErrorResumeNext(Observable.just(new Result(6, null), new Result(3, null), new Result(4, null))));
    }

    /**
     * An immutable pair of a type code, which buildReport maps to a heading, and a value that may
     * be null.
     */
    public static final class Result<T> {
        final int type;
        final T value;

        public Result(int type, T value) {
            this.type = type;
            this.value = value;
        }
    }
}
