/*
 * Debug dashboard card whose buttons drive the SDK's providers directly. They fake trouble codes
 * and health checks, create trips, samples, mileage entries and vehicles, trigger syncs, switch
 * the dongle and Diax state, dump logcat and open app screens with fixed test data. The
 * constructor first builds a Dagger component from the SDK's components to fill the @Inject
 * provider fields. It then lets ButterKnife bind the checkbox and edit-text arrays and the
 * @OnClick handlers. Trip creation flows from the startNewTrip buttons through createTestTrip,
 * which assembles a random Trip from the form fields, into saveTrip, which persists it and
 * optionally adds samples and updates the trip. Most handlers subscribe once and report only
 * through Timber logs or toasts; liveScreenSubscription is the only field a handler reassigns.
 */
package de.velleren.connected.dashboard.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.compatibility.CompatibilityCheckComponent;
import com.bosch.CDLSDK.api.dongle.compatibility.CompatibilityCheckProvider;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentComponent;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dtc.ErrorComponent;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.fuel.FuelComponent;
import com.bosch.CDLSDK.api.fuel.FuelProvider;
import com.bosch.CDLSDK.api.fuel.RefuelComponent;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.maps.MapComponent;
import com.bosch.CDLSDK.api.maps.MapProvider;
import com.bosch.CDLSDK.api.mileage.MileageComponent;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.trip.TripComponent;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.triplog.TriplogComponent;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleComponent;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.availablerequest.AvailableResponses;
import com.bosch.CDLSDK.dongle.availablerequest.AvailableStatus;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.SpeedValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.account.Token;
import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.bosch.CDLSDK.model.cars.ConnectedVehicles;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.vehicle.ClassificationCriteria;
import com.bosch.CDLSDK.model.cars.vehicle.Criteria;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;
import com.bosch.CDLSDK.model.dongle.DtcBaseDescription;
import com.bosch.CDLSDK.model.dongle.DtcDiax;
import com.bosch.CDLSDK.model.dongle.DtcErrorPath;
import com.bosch.CDLSDK.model.flatc.FlatGpsList;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.prefs.LongPreference;
import com.bosch.CDLSDK.model.trip.Address;
import com.bosch.CDLSDK.model.trip.DongleData;
import com.bosch.CDLSDK.model.trip.Gps;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripMode;
import com.bosch.CDLSDK.model.trip.TripSample;
import com.bosch.CDLSDK.model.value.CapacityValue;
import com.bosch.CDLSDK.sync.manager.FuelSyncManager;
import com.bosch.CDLSDK.tools.MapLog;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import dagger.Component;

import de.velleren.connected.ConnectedApplication;
import de.velleren.connected.ContainerHolderSingleton;
import de.velleren.connected.R;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.favoriteservice.FavoriteServiceActivity;
import de.velleren.connected.garage.switchcar.SwitchCarActivity;
import de.velleren.connected.garage.upgradecar.UpgradeCarActivity;
import de.velleren.connected.setup.VehicleIdentUtils;
import de.velleren.connected.setup.manual_vin.ManualVinSelectionActivity;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionActivity;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.CustomDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.operators.OperatorDoOnUnsubscribe;
import rx.internal.util.RxRingBuffer;
import rx.observables.BlockingObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * A RecyclerView-style holder with no per-item state: everything it does is triggered by taps, and
 * every provider it uses comes from the injected fields below.
 */
public final class ButtonsViewHolder extends BaseDashboardViewHolder {
    /**
     * Indexes follow the order of the ids: index 2 is read as "follow by mileage", 3 as "standing
     * time" and 4 as "pause time" by startNewTrip.
     */
    @BindViews({R.id.checkFixedError, R.id.checkWithDtc, R.id.checkMileage, R.id.checkStandingTime, R.id.checkPauseTime}) CheckBox[] checkBoxes;
    /**
     * Read by position: index 1 holds the health-check age in days, 3 a new mileage in kilometres,
     * 4 the trip start in days ago and 5 the trip start mileage in kilometres.
     */
    @BindViews({R.id.errorsAgo, R.id.healthCheckDays, R.id.errorCode, R.id.setNewMileageValue, R.id.addTripDaysAgo, R.id.tripMileageStart}) EditText[] editTexts;
    /**
     * The web-service Gson is used both to read and write the stored OAuth token and for the JSON
     * round trip in mapGsonTest.
     */
    @Inject @Parser(Parser.Type.WebService) Gson mGsonWs;
    @Inject CompatibilityCheckProvider compatibilityCheckProvider;
    @Inject @Parser(Parser.Type.Database) Gson mGsonDb;
    @Inject GarageProvider mGarageProvider;
    @Inject AccountProvider mAccountProvider;
    @Inject LiveDongleProvider mLiveDongleProvider;
    @Inject ConnectedVehicleProvider connectedVehicleProvider;
    @Inject TriplogProvider mTriplogProvider;
    @Inject TripProvider mTripProvider;
    @Inject MileageProvider mMileageProvider;
    @Inject MapProvider mapProvider;
    @Inject RefuelProvider mRefuelProvider;
    @Inject DiaxIdentProvider mIdentProvider;
    @Inject FuelProvider fuelProvider;
    @Inject ErrorProvider errorProvider;
    @Inject DiaxSwitcher diaxSwitcher;


    /**
     * Held so that a repeated tap on the live-screen button can cancel the previous
     * connection-status subscription before starting a new one.
     */
    private Subscription liveScreenSubscription;

    public ButtonsViewHolder(View view) {
        super(view);

        // Each dependency component is fetched from the SDK registry and handed to the generated
        // Dagger builder; inject fills every @Inject field above, so all providers are set before
        // any click handler can run.
        DaggerButtonsViewHolder_BVHComponent.builder()
                .fuelComponent(SDK.getComponent(FuelComponent.class))
                .errorComponent(SDK.getComponent(ErrorComponent.class))
                .garageComponent(SDK.getComponent(GarageComponent.class))
                .liveDongleComponent(SDK.getComponent(LiveDongleComponent.class))
                .compatibilityCheckComponent(SDK.getComponent(CompatibilityCheckComponent.class))
                .connectedVehicleComponent(SDK.getComponent(ConnectedVehicleComponent.class))
                .utilsComponent(SDK.getComponent(UtilsComponent.class))
                .triplogComponent(SDK.getComponent(TriplogComponent.class))
                .accountComponent(SDK.getComponent(AccountComponent.class))
                .refuelComponent(SDK.getComponent(RefuelComponent.class))
                .tripComponent(SDK.getComponent(TripComponent.class))
                .diaxIdentComponent(SDK.getComponent(DiaxIdentComponent.class))
                .mileageComponent(SDK.getComponent(MileageComponent.class))
                .mapComponent(SDK.getComponent(MapComponent.class))
                .build().inject(this);
        // Binding happens after injection, so the arrays and click listeners are wired only once
        // the providers they call exist.
        ButterKnife.bind(this, view);
    }

    @Singleton
    @Component(
            dependencies = {
                    ErrorComponent.class,
                    ConnectedVehicleComponent.class,
                    GarageComponent.class,
                    LiveDongleComponent.class,
                    UtilsComponent.class,
                    DiaxIdentComponent.class,
                    TripComponent.class,
                    MileageComponent.class,
                    TriplogComponent.class,
                    AccountComponent.class,
                    RefuelComponent.class,
                    FuelComponent.class,
                    MapComponent.class,
                    CompatibilityCheckComponent.class
            })
    interface BVHComponent {
        void inject(ButtonsViewHolder buttonsViewHolder);
    }

    /**
     * The buttons show the same content for any dashboard item, so binding has nothing to copy
     * from the item.
     */
    @Override public final void bind(DashboardItem dashboardItem) {

    }

    @OnClick final void showManualVinActivity(View view) {
        // Casting itemView's context to Activity assumes the holder is inflated inside an
        // Activity; any other context type throws ClassCastException here.
        final ActivityOptionsCompat activityOptionsCompat =
                TransitionAnimation.slideUpOptions((Activity) itemView.getContext());

        final Intent intent = new Intent(itemView.getContext(), ManualVinSelectionActivity.class);
        ActivityCompat.startActivity((Activity) itemView.getContext(), intent, activityOptionsCompat.toBundle());
    }

    // replaces the stored access token with an invalid one
    @OnClick final void showErrorDetail(View view) {
        // The token lives in the encrypted preferences under the key "oauthToken" and is read and
        // written back with the same key and the same web-service Gson.
        final SharedPreferences encryptedPrefs = SDK.getComponent(UtilsComponent.class).encryptedPrefs();
        Token token = Token.retrieve(encryptedPrefs, mGsonWs, "oauthToken");
        try {
            // accessToken is a private field of Token with no setter in use here, so reflection
            // opens it and overwrites its value in place.
            Field accessToken = token.getClass().getDeclaredField("accessToken");
            accessToken.setAccessible(true);
            accessToken.set(token, "InvalidToken");
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
        // If the field lookup or the write fails, the exception is dropped and the unchanged token
        // is persisted again, so the stored token is left as it was.
        token.persist(encryptedPrefs, mGsonWs, "oauthToken");

    }

    @OnClick final void createError() {
        Random random = new Random();
        GarageVehicle garageVehicle = mGarageProvider.getGarageVehicleSimple();
        // The fake code is "P" followed by 0 to 999 with no padding, so a roll of 42 gives "P42".
        final String s = "P"+random.nextInt(1000);
        final com.bosch.CDLSDK.model.carhealth.Error error = new com.bosch.CDLSDK.model.carhealth.Error(
                garageVehicle.getVehicleId(),
                garageVehicle.getUserId(),
                new DtcDiax(
                        new DtcErrorPath(),
                        "Source",
                        new DtcBaseDescription(11021, "shortDesc", "localDesc"),
                        "link",
                        new DtcErrorPath(),
                        s
                )
        );


        // A single DTC with the random code is passed on; processVehicleErrors receives it
        // together with the current garage vehicle and a fixed 100000 km mileage.
        final DtcDiax dtcObject = new DtcDiax(
                new DtcErrorPath(),
                "Source",
                new DtcBaseDescription(11022, "shortDesc", "localDesc"),
                "link",
                new DtcErrorPath(),
                s
        );
        // The result is logged as the "fixed" value on success, and SafeObserver.e handles the
        // error path under an empty tag.
        errorProvider.processVehicleErrors(new DtcDiax[]{dtcObject}, garageVehicle, new Mileage(100000.0F, DistanceValue.Unit.KILOMETER))
                .subscribe(SafeObserver.e("", fixed -> Timber.d("error saved - fixed %s", fixed)));

    }

    @OnClick final void clearErrors() {
        GarageVehicle garageVehicle = mGarageProvider.getGarageVehicleSimple();
        // An empty DTC array is reported for the current vehicle at 20000 km, and the success
        // callback toasts that the car is repaired.
        errorProvider.processVehicleErrors(new DtcDiax[0], garageVehicle, new Mileage(20000.0F, DistanceValue.Unit.KILOMETER))
                    .subscribe(SafeObserver.e("Fixing failed!",
                            it -> Toast.makeText(itemView.getContext(), "Car has been repaired!", Toast.LENGTH_SHORT).show()));

    }

    @OnClick final void liveScreenClick(){
        // Only a still-active subscription is cancelled, so the first tap, when the field is null,
        // goes straight to subscribing.
        if (liveScreenSubscription != null && !liveScreenSubscription.isUnsubscribed()) {
            liveScreenSubscription.unsubscribe();
        }
        // The new subscription replaces the field, so at most one connection-status stream from
        // this button is alive at a time.
        liveScreenSubscription = mLiveDongleProvider.checkVehicleConnectionStatus().subscribe(SafeObserver.e("DongleLiveData error", event -> {
            event.isConnected();
            TextUtils.isEmpty(event.getVehicleVin());
        }));
    }

    @OnClick final void startorcont(){
        final Observable<String> vin = mLiveDongleProvider.getVin();
        vin.subscribe(SafeObserver.d("VIN button  - car not connected",
            it -> TextUtils.isEmpty(it)
        ));
    }

    @OnClick final void starthealth(){
        // The container holder is reached through the application's Dagger app component, which
        // requires the application context to be a ConnectedApplication.
        final ContainerHolderSingleton containerHolder = ((ConnectedApplication) itemView.getContext().getApplicationContext()).appComponent.containerHolder();
        // The inner holder can be null, and in that case the tap does nothing.
        if (containerHolder.containerHolder != null){
            containerHolder.containerHolder.getContainer();
            containerHolder.containerHolder.refresh();
        }
    }

    @OnClick final void startNewTrip() {
        // Creates an automatic trip with samples; mileage following, standing time and pause time
        // come from checkboxes 2, 3 and 4.
        createTestTrip(false, checkBoxes[2].isChecked(), true, checkBoxes[3].isChecked(), checkBoxes[4].isChecked());
    }

    @OnClick final void buttonNewTripWithoutSamples() {
        // Same automatic trip, but saveTrip skips sample generation because samples is false, and
        // no standing or pause time is subtracted.
        createTestTrip(false, false, false, false, false);
    }

    @OnClick final void startNewTripManual() {
        // A manual trip never gets samples in saveTrip, whatever the other flags say.
        createTestTrip(true, false, false, false, false);
    }

    @OnClick final void logcat() {
        // The file name carries the current time down to seconds, so two taps within the same
        // second target the same file.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        // Files go to the app-specific external directory, so no storage permission request is
        // made here.
        String path = itemView.getContext().getExternalFilesDir(null).getAbsolutePath();
        path += "/logcat" + simpleDateFormat
                .format(Calendar.getInstance().getTime()) + ".txt";

        final File file = new File(path);
        try {
            final FileOutputStream outputStream = new FileOutputStream(file);
            // writeLogcat flushes and closes the stream in its finally block; any IOException from
            // opening, copying or closing lands in the catch below and shows the failure toast.
            writeLogcat(outputStream);
            outputStream.close();
            Toast.makeText(itemView.getContext(), "logcat stored", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Timber.e(e, "ButtonsViewHolder logcat", new Object[0]);
            Toast.makeText(itemView.getContext(), "problem with storing logcat", Toast.LENGTH_SHORT).show();
        }
    }

    private static void writeLogcat(FileOutputStream outputStream) throws IOException {
        // Output is copied in 2048-byte chunks; the size only affects how many read and write
        // calls are made.
        byte buf[] = new byte[2048];
        InputStream in = null;
        int lengthRead;
        try {
            in = Runtime.getRuntime().exec(
                    "logcat -d -v time").getInputStream();
            // read returns -1 only at end of stream, and each chunk is written with its actual
            // length so a short final read does not copy stale bytes from the buffer.
            while (-1 != (lengthRead = in.read(buf))) {
                outputStream.write(buf, 0, lengthRead);
            }
        } finally {
            // in stays null if exec fails, so the close is skipped and the exception propagates
            // after the output stream is handled.
            if (in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    Timber.e(e, "fetch", new Object[0]);
                }
            }
            // Close failures are logged rather than thrown, so a problem while closing cannot hide
            // an exception from the copy loop.
            try {
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                Timber.e(e, "fetch", new Object[0]);
            }
        }
    }

    private void saveTrip(Trip trip, boolean isManual, boolean followingByMileage, boolean samples) {
        // After the insert, the trip is reloaded by its user UUID so the rest of the chain works
        // with the stored version instead of the in-memory one.
        final Observable<Trip> saveTrip = mTriplogProvider.saveTrip(trip)
                .flatMap(tripId -> {
                    Timber.d("added trip %s", tripId.longValue());
                    return mTriplogProvider.getTripByUUID(trip.getUserTripUUID());
                });
        // Saving and reloading run on a fresh thread, and the result is delivered on the main
        // thread with a buffer of RxRingBuffer.SIZE.
        saveTrip
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .subscribe(SafeObserver.e("saveTrip", addedTrip -> {
                    Timber.d("added trip %s", addedTrip.getUserTripUUID());
                    // Samples are added only to automatic trips that asked for them; manual trips
                    // and trips without samples end after the log line.
                    if (!isManual && samples) {
                        // samples move along a straight line between these two points
                        final double[] start = {50.3042138, 18.7059465};
                        final double[] end = {50.2587881, 18.6391839};
                        final Random random = new Random();
                        // The base is 0 to 99000 in steps of 1000, for example a roll of 42 gives
                        // 42000.
                        final int startMileage = random.nextInt(100) * 1000;
                        final List<TripSample> tripSamples = new ArrayList<>();
                        // The count ranges from 0 to 19, so a trip may end up with no samples at
                        // all.
                        final int sampleCount = random.nextInt(20);
                        for (int i = 0; i < sampleCount; i++) {
                            // Each sample is tied to the stored trip's UUID; the two remaining
                            // constructor arguments are passed as empty strings.
                            final TripSample sample = new TripSample(addedTrip.getUserTripUUID(), "", "");
                            sample.setTimestamp(Calendar.getInstance().getTimeInMillis());
                            sample.setVehicleId(String.valueOf(addedTrip.getVehicleId()));
                            final DongleData dongleData = new DongleData();
                            // Speed ranges from 0 to 229 and fuel level from 0 to 59, drawn
                            // independently for each sample.
                            dongleData.setSpeed(random.nextInt(230));
                            dongleData.setFuelLevel(random.nextInt(60));
                            sample.setDongleData(dongleData);
                            sample.setGps(new Gps(start[0] + i * (end[0] - start[0]), start[1] + i * (end[1] - start[1]), 20.0));
                            if (followingByMileage) {
                                // Sample i gets (base + i) * 1000, so with a base of 42000 sample
                                // 3 reads 42003000 and each sample adds 1000 to the previous one.
                                sample.getDongleData().setMileage((startMileage + i) * 1000);
                                Timber.d("sample mileage: %s", sample.getDongleData().getMileage());
                            }
                            // Order numbers are the loop index, starting at 0 and rising by one
                            // per sample.
                            sample.setTripOrderNumber(i);
                            // Each sample is saved on its own thread and is not awaited; the trip
                            // update below is built and subscribed without waiting for these
                            // saves.
                            final Observable<Long> saveSample = mTriplogProvider.saveTripSample(sample, addedTrip.getUserTripUUID());
                            saveSample
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                                    .subscribe(SafeObserver.e("addTripSamples",
                                            sampleId -> Timber.d("added tripSample %s", sampleId.longValue())));
                            tripSamples.add(sample);
                        }
                        if (!tripSamples.isEmpty()) {
                            // The first and last generated samples supply the GPS locations of the
                            // trip's start and end addresses; with zero samples the addresses keep
                            // the values set in createTestTrip.
                            addedTrip.getStartAddress().setLocation(tripSamples.get(0).getGps());
                            addedTrip.getEndAddress().setLocation(tripSamples.get(tripSamples.size() - 1).getGps());
                        }
                        // The update is followed by a reload by UUID, and the filter drops a null
                        // reload so that only a stored trip reaches the logging subscriber.
                        final Observable<Trip> updateTrip = mTriplogProvider.updateTrip(addedTrip)
                                .flatMap(tripId -> {
                                    Timber.d("update trip %s", tripId.longValue());
                                    return mTriplogProvider.getTripByUUID(addedTrip.getUserTripUUID());
                                })
                                .filter(updatedTrip -> updatedTrip != null);
                        updateTrip
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                                .subscribe(SafeObserver.e("", updatedTrip -> {
                                    if (updatedTrip != null) {
                                        Timber.d("trip updated %s", updatedTrip.getUserTripUUID());
                                        Timber.d("start address: %s", updatedTrip.getStartAddress().getAddress());
                                        Timber.d("end address: %s", updatedTrip.getEndAddress().getAddress());
                                        return;
                                    }
                                    Timber.d("trip null no addresses", new Object[0]);
                                }));
                    }
                }));
    }

    private void createTestTrip(boolean isManual, boolean followingByMileage, boolean samples, boolean standingTime, boolean pauseTime) {
        // getGarageVehicleSimple is called synchronously, so the trip is built for whichever
        // garage vehicle the provider returns at the moment of the tap.
        final GarageVehicle garageVehicle = mGarageProvider.getGarageVehicleSimple();
        final Trip trip = new Trip(garageVehicle.getVehicleId());
        trip.setIsManual(isManual);
        final Random random = new Random();

        final Address startAddress = new Address();
        // The timestamp is created now and then moved to the chosen start time on the lines below.
        final Timestamp startTimestamp = Timestamp.now();
        // Random start 0 to 181 days back. Without input it sets both the start timestamp and
        // the base for drivingSecs.
        long startMillisecs = System.currentTimeMillis() - TimeUnit.DAYS.toMillis((int)(random.nextInt(182)));
        startTimestamp.setMilliseconds(startMillisecs);
        // A non-empty, digits-only entry overrides the random day count; entering 3 puts the start
        // 259200000 ms, which is three days, before now. Integer.valueOf throws for values above
        // the int range.
        if (!TextUtils.isEmpty(editTexts[4].getText()) && TextUtils.isDigitsOnly(editTexts[4].getText())){
            startTimestamp.setMilliseconds(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(Integer.valueOf(editTexts[4].getText().toString())));
            startMillisecs = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(Integer.valueOf(editTexts[4].getText().toString()));
        }
        // The start mileage is entered in kilometres and marked as automatic; with the field
        // empty, the address keeps its default mileage.
        if (!TextUtils.isEmpty(editTexts[5].getText()) && TextUtils.isDigitsOnly(editTexts[5].getText())){
            startAddress.setMileage(Integer.valueOf(editTexts[5].getText().toString()), DistanceValue.Unit.KILOMETER, Mileage.Type.AUTOMATIC);
        }

        startAddress.setTimestamp(startTimestamp);

        final Address endAddress = new Address();
        // The end mileage is the start mileage in metres plus 50 to 99, so 120 km entered gives an
        // end value between 120050 and 120099 m.
        final int mileageRandomMeters = (int) (startAddress.getMileage(DistanceValue.Unit.METER) + 50.0 + random.nextInt(50));
        endAddress.setMileage(mileageRandomMeters, DistanceValue.Unit.METER, Mileage.Type.AUTOMATIC);
        // The trip lasts 0 to 5 whole hours, counted from the start timestamp already stored on
        // the start address.
        final long endMillisecs = startAddress.getTimestamp().getMilliseconds() + TimeUnit.HOURS.toMillis(random.nextInt(6));
        endAddress.setTimestamp(new Timestamp(endMillisecs));

        trip.setStartAddress(startAddress);
        trip.setEndAddress(endAddress);

        // For a 3 hour trip this gives 10800 seconds before any standing or pause time is taken
        // off.
        long drivingSecs = (endMillisecs - startMillisecs) / 1000;

        if (standingTime){
            // Standing time is 0 to 32 percent of the driving seconds; a roll of 20 on 10800 s
            // gives 2160 s, leaving 8640 s.
            long standingTimeRandom = random.nextInt(33) * drivingSecs / 100;
            drivingSecs -= standingTimeRandom;
            trip.setStandingTime(standingTimeRandom);
        }
        if (pauseTime) {
            // Pause time is taken as a percentage of what is left after standing time; a roll of
            // 10 on 8640 s gives 864 s, leaving 7776 s of driving.
            long pauseTimeRandom = random.nextInt(33) * drivingSecs / 100;
            drivingSecs -= pauseTimeRandom;
            trip.setPauseTime(pauseTimeRandom);
        }
        trip.setDrivingTime(drivingSecs);
        // The trip is flagged as calculated so that its statistics are taken as already set by
        // this code.
        trip.setCalculated(true);

        // Average speed is 0 to 149 km/h, while the maximum speed is fixed at 150 km/h, so the
        // average never exceeds the maximum.
        trip.setAverageSpeed(new SpeedValue(random.nextInt(150), SpeedValue.Unit.KILOMETERS_PER_HOUR));
        trip.setMaxSpeed(new SpeedValue(150.0, SpeedValue.Unit.KILOMETERS_PER_HOUR));
        trip.setAvgSpeedCount(random.nextInt(50));

        // Trip time is truncated to whole hours by TimeUnit, so 80 km/h with 2.5 hours of trip
        // time gives 80 * 2 = 160 km, and any trip shorter than an hour gets a distance of 0.
        double distance = trip.getAverageSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR) * TimeUnit.MILLISECONDS.toHours(trip.getTripTime().getMilliseconds());
        final DistanceValue distanceValue = new DistanceValue(distance, DistanceValue.Unit.KILOMETER);
        trip.setDistance(distanceValue);
        // Occasion is drawn from 0, 1 or 2.
        trip.setOccasion(random.nextInt(3));

        final int value = random.nextInt(50);

        // The same random value from 0 to 49 is stored as a fuel consumption average at the trip's
        // end time and also set on the trip, so both records agree.
        fuelProvider.insertFuelConsumptionAverage(value, endMillisecs, garageVehicle.getVehicleId(), trip.getUserTripUUID());
        trip.setAverageFuelConsumption(value);
        // Total consumption treats the value as litres per 100 km: 7 over 160 km gives 7 * 160 /
        // 100 = 11.2 litres.
        trip.setTotalConsumption(new CapacityValue(value * distance / 100, CapacityValue.Unit.LITER));

        // The trip is built completely in memory and only then persisted, along with the flags
        // that control sample generation.
        saveTrip(trip, isManual, followingByMileage, samples);
    }

    @OnClick final void getMileage(View view) {
        // take(1).single() handles only the first emitted mileage; single() signals an error if
        // the provider completes without emitting anything.
        mMileageProvider.getCurrentVehicleMileage().take(1).single().subscribe(SafeObserver.e("AAAA error", mileage -> {
            // A null mileage is treated as 0 m; otherwise the value is read in metres and
            // truncated to a long.
            final long previousMileage = mileage == null ? 0L : (long) mileage.getMileage(DistanceValue.Unit.METER);
            // Between 0 and 9999 m is added, for example 1234000 + 5000 gives 1239000; the int
            // cast wraps for mileages beyond the int range.
            final int newMileage = (int) previousMileage + new Random().nextInt(10000);
            Toast.makeText(view.getContext(),
                    "Previous mileage:" + StringTools.formatWithUnit(previousMileage, Unit.DISTANCE_SHORT)
                            + " Setting new mileage: " + StringTools.formatWithUnit(newMileage, Unit.DISTANCE_SHORT),
                    Toast.LENGTH_LONG).show();
            // The new entry is written locally for the current garage vehicle, in the same metre
            // figure that the toast showed.
            mGarageProvider.getGarageVehicle().subscribe(SafeObserver.e("",
                    garageVehicle -> mMileageProvider.addMileageEntryLocal(garageVehicle.getVehicleId(), newMileage)));
        }));

   }

    @OnClick final void newVehicleOnline(){

        new Random();

        final ClassificationCriteria criteria = new ClassificationCriteria();
        final Criteria brandCriteria = new Criteria();
        brandCriteria.setValue("Brand");
        criteria.setBrandCriteria(brandCriteria);
        final Criteria modelCriteria = new Criteria();
        modelCriteria.setValue("Model");
        criteria.setModelCriteria(modelCriteria);
        final Criteria bodyType = new Criteria();
        bodyType.setValue("Body");
        criteria.setBodyTypeCriteria(bodyType);
        final Criteria buildFrom = new Criteria();
        buildFrom.setValue("BuildFrom");
        criteria.setBuildFromCriteria(buildFrom);
        final Criteria capacity = new Criteria();
        capacity.setValue("Capacity");
        criteria.setCapacityCriteria(capacity);
        final Criteria fuelType = new Criteria();
        fuelType.setValue("FuelType");
        criteria.setFuelTypeCriteria(fuelType);
        final Criteria power = new Criteria();
        power.setValue("Power");
        criteria.setPowerCriteria(power);
        final Criteria yearOfManufacturing = new Criteria();
        yearOfManufacturing.setValue("2015");
        criteria.setYearOfManufacturingCriteria(yearOfManufacturing);

        final ConnectedVehicle connectedVehicle = new ConnectedVehicle();
        connectedVehicle.setVin("vin");
        // getCurrentUserQuick is used synchronously for the account id, so a signed-in user is
        // required when tapping.
        connectedVehicle.setAccountId(mAccountProvider.getCurrentUserQuick().getAccountId());
        // A fresh random UUID gives each tap a distinct vehicle id, while the VIN is always the
        // literal "vin".
        connectedVehicle.setVehicleId(UUID.randomUUID().toString());
        connectedVehicle.setName("No name");
        connectedVehicle.setNewVehicle(true);


        // Each step runs only after the previous one succeeds: a null server reply or a local row
        // id of 0 or less is filtered out, which ends the chain quietly without calling the error
        // path.
        connectedVehicleProvider.sendConnectedVehicle(connectedVehicle)
                .filter(sentVehicle -> sentVehicle != null)
                .flatMap(sentVehicle -> connectedVehicleProvider.saveConnectedVehicle(sentVehicle)
                        .filter(rowId -> rowId > 0L)
                        .map(rowId -> sentVehicle))
                .flatMap(savedVehicle -> {
                    // The garage entry links the new vehicle id to the current user id, and it is
                    // sent to the server before it is stored locally.
                    final GarageVehicle garageVehicle = new GarageVehicle();
                    garageVehicle.setVehicleId(savedVehicle.getVehicleId());
                    garageVehicle.setUserId(mAccountProvider.getCurrentUserQuick().getUserId());
                    return mGarageProvider.sendGarageVehicle(garageVehicle);
                })
                .filter(garageVehicle -> garageVehicle != null)
                .flatMap(mGarageProvider::saveOrUpdateGarageVehicle)
                .filter(status -> status > 0L)
                .subscribe(SafeObserver.e("newVehicleOnline",
                        status -> Timber.d("vehicle adding status: %s", status)));
    }

    @OnClick final void mapGsonTest() {
        final List<ConnectedVehicle> vehicles = new ArrayList<>();
        // With the bound at 0 and a <= test, the loop runs exactly once, so the list holds one
        // vehicle.
        final int numberOfVehciles = 0;
        for (int i = 0; i <= numberOfVehciles; i++) {

            final ClassificationCriteria criteria = new ClassificationCriteria();
            final Criteria brandCriteria = new Criteria();
            brandCriteria.setValue("Brand");
            criteria.setBrandCriteria(brandCriteria);
            final Criteria modelCriteria = new Criteria();
            modelCriteria.setValue("Model");
            criteria.setModelCriteria(modelCriteria);
            final Criteria bodyType = new Criteria();
            bodyType.setValue("Body");
            criteria.setBodyTypeCriteria(bodyType);
            final Criteria buildFrom = new Criteria();
            buildFrom.setValue("BuildFrom");
            criteria.setBuildFromCriteria(buildFrom);
            final Criteria capacity = new Criteria();
            capacity.setValue("Capacity");
            criteria.setCapacityCriteria(capacity);
            final Criteria fuelType = new Criteria();
            fuelType.setValue("FuelType");
            criteria.setFuelTypeCriteria(fuelType);
            final Criteria power = new Criteria();
            power.setValue("Power");
            criteria.setPowerCriteria(power);
            final Criteria yearOfManufacturing = new Criteria();
            yearOfManufacturing.setValue("2015");
            criteria.setYearOfManufacturingCriteria(yearOfManufacturing);

            ConnectedVehicle connectedVehicle = new ConnectedVehicle();
            // The classification criteria are stored under the first OEM code returned by
            // VehicleIdentUtils.
            connectedVehicle.setClassificationCriteria(VehicleIdentUtils.getFirstOemCode(), criteria);
            connectedVehicle.setVin("vin");
            connectedVehicle.setAccountId(mAccountProvider.getCurrentUserQuick().getAccountId());
            connectedVehicle.setVehicleId(UUID.randomUUID().toString());
            connectedVehicle.setName("No name");
            connectedVehicle.setNewVehicle(true);

            vehicles.add(connectedVehicle);
        }

        final ConnectedVehicles connectedVehicles = new ConnectedVehicles();
        connectedVehicles.setConnectedVehicles(vehicles);
        // The wrapper is serialised with the web-service Gson, so the same field naming is used on
        // the way out and on the way back in.
        String json = mGsonWs.toJson(connectedVehicles);

        // Parsing into Map.class makes Gson build nested LinkedTreeMap and ArrayList objects
        // instead of model objects; the unchecked cast assumes the top level holds lists of such
        // maps.
        Map<String, ArrayList<LinkedTreeMap<String, Object>>> parsed = (LinkedTreeMap) mGsonWs.fromJson(json, Map.class);

        // The typed check only runs when the JSON has exactly one top-level key holding exactly
        // one vehicle, which is the case the loop above produces.
        if (parsed.size() == 1) {
            final ArrayList<LinkedTreeMap<String, Object>> value = parsed.entrySet().iterator().next().getValue();
            if (value.size() == 1) {
                LinkedTreeMap<String, Object> map = value.get(0);
                // The generic map is serialised again and parsed as ConnectedVehicle, so the
                // logged vehicle id shows whether a full round trip keeps the id.
                Timber.d("%s", mGsonWs.fromJson(mGsonWs.toJson(map), ConnectedVehicle.class).getVehicleId());
            }
        }
        // The count of top-level keys is logged even when the checks above were skipped.
        Timber.d(parsed.size()+"", new Object[0]);
    }

    @OnClick final public void clickTestVehicleDetection() {
        final Intent intent = new Intent(itemView.getContext(), VehicleDetectionActivity.class);
        // The detection screen receives a fixed test VIN under the "key_vin" extra.
        intent.putExtra("key_vin", "VF1BZ0V0640659912");

        // The no-animation options replace the slide transition used by the manual VIN screen.
        final ActivityOptionsCompat activityOptions = TransitionAnimation.noAnimationOptions(itemView.getContext());
        ActivityCompat.startActivity(itemView.getContext(), intent, activityOptions.toBundle());
    }

    @OnClick final public void clickSyncRefueling(View view){
        // A new FuelSyncManager is created on every tap and subscribed once; each progress event
        // logs the same success line.
        new FuelSyncManager(view.getContext(), mRefuelProvider).sync().subscribe(SafeObserver.e("sync test error", status -> {
            status.getProgress();
            Timber.e("Refueling synced!", new Object[0]);
        }));
    }

    @OnClick final public void clickSyncRefueling(){
        // Same sync as the View overload, but it takes the context from itemView because no view
        // is passed in.
        new FuelSyncManager(itemView.getContext(), mRefuelProvider).sync().subscribe(SafeObserver.e("sync test error", status -> {
            status.getProgress();
            Timber.e("Refueling synced!", new Object[0]);
        }));
    }

    @OnClick final public void createHealthCheckClick(){
        mGarageProvider.getGarageVehicle().subscribe(SafeObserver.e("", garageVehicle -> {
            // The text is read inside the callback, so it holds whatever is in field 1 when the
            // garage vehicle arrives, not when the button was pressed.
            final String daysAgoText = editTexts[1].getText().toString();
            long daysAgo = 0L;
            try {
                daysAgo = Long.parseLong(daysAgoText);
            } catch (NumberFormatException e) {
                // no number entered: the health check is dated now
            }
            // The health check is backdated by the entered day count, so 7 gives now minus
            // 604800000 ms; it is saved for the current vehicle at a fixed mileage of 10000 m.
            errorProvider.saveFailedHealthCheck(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo), garageVehicle,
                    new Mileage(10000.0F, DistanceValue.Unit.METER));
        }));
    }

    @OnClick final public void clickSyncHealthChecks(){
        // Each status the sync emits logs the same line, and errors go through SafeObserver under
        // "sync test error".
        errorProvider.syncHealthChecks().subscribe(SafeObserver.e("sync test error",
                status -> Timber.e("Health checks synced!", new Object[0])));
    }

    @OnClick final public void connectRandomCarFromGarageClick() {

        mGarageProvider.getAllGarageVehicles()
                .toList()
                .subscribe(SafeObserver.e("", vehicles -> {

                    // nextInt(n) needs n > 0, so an empty garage makes this throw
                    // IllegalArgumentException inside the callback before any connection is set
                    // up.
                    int randomIndex = new Random().nextInt(vehicles.size());
                    String vin = vehicles.get(randomIndex).getVin();

                    // The randomly chosen vehicle's VIN is used for the live connection, and its
                    // id receives a local mileage entry of 2000000 in the same call sequence.
                    mLiveDongleProvider.setupVehicleConnection(true, vin);
                    mMileageProvider.addMileageEntryLocal(vehicles.get(randomIndex).getVehicleId(), 2000000);
                }));
    }



    @OnClick final public void setNewMileageClick() {

        mGarageProvider.getAllGarageVehicles()
                .toList()
                .subscribe(SafeObserver.e("", vehicles -> {
                    // As above, at least one garage vehicle is required, because nextInt throws
                    // for a bound of 0.
                    int randomIndex = new Random().nextInt(vehicles.size());
                    // The entered kilometres are multiplied by 1000, matching the metre figures
                    // getMileage writes through the same call, so 120 stores 120000; an empty or
                    // non-numeric entry throws NumberFormatException.
                    mMileageProvider.addMileageEntryLocal(vehicles.get(randomIndex).getVehicleId(),
                            Integer.parseInt(editTexts[3].getText().toString()) * 1000);
                }));
    }

    @OnClick final public void contentUpdatedClick(View view) {
        final Observable<GarageVehicle> garageVehicleObservable = mGarageProvider.getGarageVehicle();

        // The vehicle is fetched on the io scheduler and delivered on the main thread; the nested
        // config setup is then subscribed from there.
        garageVehicleObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .subscribe(SafeObserver.e("", garageVehicle ->
                        mIdentProvider.setupDiaxDatabasesConfig(garageVehicle)
                                .subscribe(SafeObserver.e("",
                                        it -> {
                                        },
                                        e -> Timber.e(e, "content update failed!", new Object[0])))));
    }

    @OnClick final public void checkWhatsAvailableClick(View view){
        // Null is passed for the first and third arguments, and only the first availability map
        // emitted is used.
        AvailableResponses.getInstance().getAvailableResponse(null, mLiveDongleProvider, null).take(1).single()
                .subscribe(SafeObserver.e("", response -> {
                    final StringBuilder builder = new StringBuilder(100);
                    // Each entry becomes a "key = STATUS ;" line; the builder grows past its
                    // initial capacity of 100 as needed.
                    for (Map.Entry<String, AvailableStatus> entry : response.entrySet()) {
                        builder.append(entry.getKey()).append(" = ").append(entry.getValue().name()).append(" ;\n");
                    }
                    final String availability = builder.toString();
                    // The listing is logged at error level under a fixed tag, so it shows up even
                    // with restrictive log filters.
                    Timber.tag("AVAILABILITY_MAP").e(availability);
                    Toast.makeText(view.getContext(), availability, Toast.LENGTH_SHORT).show();
                }));
    }

    @OnClick final public void clearContentCheckClick(View view){
        final Observable<GarageVehicle> garageVehicle = mGarageProvider.getGarageVehicle();
        garageVehicle.subscribe(SafeObserver.e("", vehicle -> {
            final SharedPreferences userPrefs = SDK.getComponent(UtilsComponent.class).userPrefs();
            // The preference key is "LAST_UPDATE_KEY" followed by the current vehicle's VIN, so
            // only that vehicle's stored value is reset to 0.
            new LongPreference(userPrefs, "LAST_UPDATE_KEY" + vehicle.getVin(), 0L).set(0L);
        }));
    }

    @OnClick final public void toggleEngineOnOff(){
        DongleManager.getInstance();
        DongleManager.getInstance();
        // The flag is a static field, so each tap flips it for every user of DongleManager in the
        // process, not only for this holder.
        DongleManager.TEST_FLAG_TO_OFF_ENGINE =  !DongleManager.TEST_FLAG_TO_OFF_ENGINE;
    }

    @OnClick final public void startmanualtrip(){
        // first() blocks the calling thread, which is the UI thread for a click, until the garage
        // vehicle arrives, and throws NoSuchElementException if the stream completes empty.
        final BlockingObservable<GarageVehicle> garageVehicle = BlockingObservable.from(mGarageProvider.getGarageVehicle());
        mTripProvider.startTrip(TripMode.MANUAL, garageVehicle.first());
    }

    @OnClick final public void stopmanualtrip(){
        // Stopping uses the same MANUAL mode that startmanualtrip uses to start the trip.
        mTripProvider.stopTrip(TripMode.MANUAL);
    }

    @OnClick final public void resetDiax(){
        // The compatibility check runs for whichever garage vehicle the provider emits, and its
        // outcome goes only to the tagged SafeObserver.
        mGarageProvider.getGarageVehicle().flatMap(gv -> {
            return compatibilityCheckProvider.getCompatibleDongle(gv);
        }).subscribe(SafeObserver.e("compatible dongle"));
    }

    @OnClick final public void holdDiax(){
        // These three Diax buttons call the DongleManager singleton directly and do not go through
        // the injected providers.
        DongleManager.getInstance().holdDiaX();
    }

    @OnClick final public void unbindDiax(){
        DongleManager.getInstance().unbind();
    }

    @OnClick final public void bindDiax(){
        DongleManager.getInstance().bind();
    }

    @OnClick final public void clickFlatbuf(){
        final Observable<Object> flatGpsListObservable =
                mGarageProvider.getGarageVehicle()
                        .filter(gv -> gv != null)
                        .flatMap(gv -> mTriplogProvider.getLastTrip(gv.getVehicleId()))
                        .filter(trip -> trip != null)
                        .map(trip -> {
                            // The GPS samples of the last trip are converted to a BLOB first, and
                            // the FlatGpsList is read back from that stored form.
                            mapProvider.convertGpsSamplesToBLOB(trip.getUserTripUUID());
                            final FlatGpsList flatGpsList = mapProvider.getFlatGpsList(trip.getUserTripUUID());
                            MapLog.log("FlatBuf", "create new list");
                            // Every entry is accessed once between the "create new list" and "end"
                            // log lines, so the log timestamps span the full read.
                            for (int i = 0; i < flatGpsList.gpsesLength(); i++) {
                                flatGpsList.gpses(i);
                            }
                            MapLog.log("FlatBuf", "end");
                            // The mapping returns null, so the observable emits a single null and
                            // the subscriber receives no data.
                            return null;
                        })
                        .doOnSubscribe(() -> MapLog.log("FlatBuf", "flatbuf start"));

        flatGpsListObservable
                .subscribeOn(Schedulers.newThread())
                .subscribe(SafeObserver.e("blob convert"));
    }

    @OnClick final public void startFirstRunActivity() {
        Intent intent = new Intent(itemView.getContext(), FavoriteServiceActivity.class);
        // CLEAR_TASK together with NEW_TASK clears the current task, so the started screen becomes
        // the only activity left and back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The screen receives a fixed test VIN under the "key_vehicle_vin" extra.
        intent.putExtra("key_vehicle_vin", "VF1BZ0V0640659912");

        ActivityCompat.startActivity((Activity) itemView.getContext(), intent, null);
    }

    @OnClick final public void diaxOff() {
        diaxSwitcher.turnOff();
    }

    @OnClick final public void diaxOn() {
        diaxSwitcher.turnOn();
    }

    @OnClick final public void diaxIsOn() {
        // The subscriber reads the on state of each status event without displaying it.
        diaxSwitcher.getStateStatus().subscribe(SafeObserver.e("", event -> event.isOn()));
    }

    @OnClick final public void diaxWithVinFord() {
        // The switcher is restarted with a fixed VIN string.
        diaxSwitcher.restart("WF0GXXGBBG9D08803");
    }

    @OnClick final public void connectionState() {
        // Only the first connection state is taken, and single() signals an error if none is
        // emitted.
        mLiveDongleProvider.getConnectionState()
                .take(1).single()
                .lift(new OperatorDoOnUnsubscribe<DongleConnectionState>(() -> {
                }))
                .subscribe(SafeObserver.e("", connectionState -> connectionState.name()));
    }

    @OnClick final public void switchCar() {
        final Intent intent = new Intent(itemView.getContext(), SwitchCarActivity.class);

        ActivityCompat.startActivity(itemView.getContext(), intent, null);
    }

    @OnClick final public void mergeCars() {
        // Only the first garage snapshot is used, and it is handled on the main thread because the
        // handler starts an activity.
        mGarageProvider.getGarage()
                .take(1).single()
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .subscribe(SafeObserver.e("", garage -> {
                    // The first garage vehicle is used, so an empty vehicle list throws
                    // IndexOutOfBoundsException inside the callback.
                    final Vehicle connectedVehicle = garage.getVehicles().get(0).getConnectedVehicle();
                    // The VIN is overwritten on the in-memory object before it is handed to the
                    // upgrade screen under the "vehicleIdent" extra.
                    connectedVehicle.setVin("VF1BZ0V0640659912");
                    final Intent intent = new Intent(itemView.getContext(), UpgradeCarActivity.class);
                    intent.putExtra("vehicleIdent", connectedVehicle);
                    ActivityCompat.startActivity(itemView.getContext(), intent, null);
                }));


    }

    @OnClick final public void showPopup() {
        // The dialog uses the action-required title and manual-switch message with an OK button; 0
        // is passed as the fourth resource, and the callback does nothing.
        final CustomDialogFragment dialog = CustomDialogFragment.createWithResources(itemView.getContext(),
                R.string.switch_title_action_required,
                R.string.switch_message_manual,
                R.string.dialog_ok,
                0,
                () -> {

                });
        // Not cancelable, so the dialog can only be closed through its button.
        dialog.setCancelable(false);
        // Showing the dialog requires the holder's context to be a FragmentActivity for the cast,
        // and the fragment is added under the tag "DiaxContentStatus".
        dialog.show(
                ((FragmentActivity) itemView.getContext()).getSupportFragmentManager(),
                "DiaxContentStatus"
        );
    }






}
