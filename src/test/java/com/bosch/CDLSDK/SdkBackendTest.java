/*
 * Runs the SDK's account, vehicle, garage, trip, refuel, mileage and health-check providers end to
 * end against a local BackendServer over HTTP, along with a few tests of mileage strategies, fuel
 * strategies, the fuel cache serializer and firmware partition files that make no server calls.
 * Before every test the server is started with 0, the port it returns is written into the USER
 * preferences as serverSelection, and the SDK is initialised; after every test both are stopped
 * again. Server-backed tests begin with logIn. Every Rx call is made blocking, so each request
 * finishes before the next step runs. Some tests reach private fields and static methods through
 * ReflectionHelpers.
 */
package com.bosch.CDLSDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import backend.BackendServer;

import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dtc.ErrorComponent;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.fuel.RefuelComponent;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageComponent;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.triplog.TriplogComponent;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleComponent;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.dongle.availablerequest.AvailableResponses;
import com.bosch.CDLSDK.dongle.fuelCalculation.strategy.FuelCacheSerializer;
import com.bosch.CDLSDK.dongle.fuelCalculation.strategy.FuelConsumptionStrategy;
import com.bosch.CDLSDK.dongle.fuelCalculation.strategy.FuelConsumptionStrategyLevel;
import com.bosch.CDLSDK.dongle.fuelCalculation.strategy.FuelConsumptionStrategyLevelPercent;
import com.bosch.CDLSDK.dongle.fuelCalculation.strategy.FuelStrategyResolver;
import com.bosch.CDLSDK.dongle.fwupdate.FirmwareUpdateManager;
import com.bosch.CDLSDK.dongle.mileageCalculation.MileageCalculationLastDtcClearedStrategy;
import com.bosch.CDLSDK.dongle.mileageCalculation.MileageCalculationManager;
import com.bosch.CDLSDK.dongle.mileageCalculation.MileageCalculationVehicleSpeedStrategy;
import com.bosch.CDLSDK.managers.ErrorManager;
import com.bosch.CDLSDK.managers.TriplogManager;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.account.AccountCreateRequest;
import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.diax.response.CarResponse;
import com.bosch.CDLSDK.model.dongle.Firmware;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.request.LoginRequest;
import com.bosch.CDLSDK.model.trip.Gps;
import com.bosch.CDLSDK.model.trip.Refueling;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripResponse;
import com.bosch.CDLSDK.model.trip.TripSample;
import com.bosch.CDLSDK.model.triplog.StatusWithUUIDs;
import com.bosch.CDLSDK.model.webservice.ErrorCode;
import com.bosch.CDLSDK.recorder.RecorderDatabase;
import com.bosch.CDLSDK.sync.manager.TripSyncManager;
import com.bosch.fca.FCAWrapper;
import com.bosch.fca.JNIConfiguration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import de.velleren.connected.triplog.FcaLibraryShadow;
import rx.subjects.PublishSubject;

/**
 * The SDK's own providers against the backend stand-in, started as the app starts it: the user
 * preference "serverSelection" points the SDK at the stand-in before SDK.init.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkBackendTest {
    /**
     * Sign-up credentials used by logIn in every server test; wrongPasswordIsRefused relies on
     * PASSWORD differing from the string "wrong".
     */
    private static final String MAIL = "driver@example.org";
    private static final String PASSWORD = "Secret-123";

    @Before
    public void startSdk() throws Exception {
        // BackendServer.start is given 0 and returns the port it listens on, which goes into the
        // server URL written below.
        int port = BackendServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // The URL must be in the USER preferences before TestSdk.init, since the SDK takes its
        // server from serverSelection at init; commit() writes synchronously, so the value is in
        // place when init reads it.
        app.getSharedPreferences(Preferences.Type.USER.getType(), Context.MODE_PRIVATE).edit()
                .putString("serverSelection", "http://127.0.0.1:" + port + "/").commit();
        TestSdk.init(app, "https://api.example/cdlRest/services/");
    }

    /**
     * Stops the server and then the SDK, so each test gets its own server start and SDK init and
     * can sign up the same MAIL again.
     */
    @After
    public void stopBackend() {
        BackendServer.stop();
        TestSdk.stop();
    }

    /** Signs up, activates with the mailed code and logs in; returns the account read from the server. */
    private AccountBase logIn() {
        AccountProvider accounts = SDK.getComponent(AccountComponent.class).provide();
        AccountCreateRequest user = new AccountCreateRequest();
        user.setMail(MAIL);
        user.setPassword(PASSWORD);
        user.setName("Dana");
        user.setSurname("Driver");
        user.setTermsAndConditionsAccepted(true);
        // Each step is made blocking with toBlocking().single(), which waits for the one emitted
        // item and rethrows a failure, so the account exists before it is activated and is active
        // before the login.
        accounts.callCreateUser(user).toBlocking().single();
        // lastCode(MAIL) returns the activation code the server issued to this mail address at
        // sign-up, so no mail has to be read.
        accounts.callActivate(BackendServer.lastCode(MAIL)).toBlocking().single();
        assertNotNull(accounts.callLogin(new LoginRequest(MAIL, PASSWORD), true).toBlocking().single());
        // The user is read back from the server after the login, so the returned account carries
        // the server's userId.
        return accounts.callGetUser().toBlocking().single();
    }

    @Test
    public void loginStoresTheAccount() {
        AccountBase account = logIn();
        assertEquals(MAIL, account.getMail());
        // getCurrentUserQuick reads the account that the login left in the SDK, and it must have
        // the same userId as the one the server returned.
        AccountBase stored = SDK.getComponent(AccountComponent.class).provide().getCurrentUserQuick();
        assertEquals(account.getUserId(), stored.getUserId());
    }

    @Test
    public void wrongPasswordIsRefused() {
        logIn();
        AccountProvider accounts = SDK.getComponent(AccountComponent.class).provide();
        // Logging out first makes the next login a fresh attempt rather than one made while the
        // correct login is still active.
        accounts.callLogout().toBlocking().single();
        try {
            accounts.callLogin(new LoginRequest(MAIL, "wrong"), true).toBlocking().single();
            fail("a wrong password logged in");
        } catch (ErrorCode refused) {
            assertEquals(400, refused.status());
        }
    }

    @Test
    public void vehicleIsStoredAndReadBack() {
        logIn();
        ConnectedVehicle car = new ConnectedVehicle();
        car.setVin("WVWZZZ1JZXW000001");
        car.setName("Family car");
        car.setNewVehicle(true);
        // The server assigns the vehicle id, so it is checked on the returned vehicle, not on the
        // one that was sent.
        ConnectedVehicle sent = SDK.getComponent(ConnectedVehicleComponent.class).provide()
                .sendConnectedVehicle(car).toBlocking().single();
        assertNotNull(sent.getVehicleId());
        GarageVehicle garageVehicle = new GarageVehicle();
        garageVehicle.setVehicleId(sent.getVehicleId());
        GarageProvider garage = SDK.getComponent(GarageComponent.class).provide();
        garage.sendGarageVehicle(garageVehicle).toBlocking().single();
        // Sending a garage vehicle only uploads it: until syncGarage runs, the local lookup by id
        // finds nothing.
        assertNull(garage.getGarageVehicleSimple(sent.getVehicleId()));

        // syncGarage pulls the server's garage into the local database, after which the same
        // lookup must return the vehicle.
        garage.syncGarage().toBlocking().single();
        GarageVehicle stored = garage.getGarageVehicleSimple(sent.getVehicleId());
        assertNotNull("synced vehicle not in the database", stored);
        assertEquals(sent.getVehicleId(), stored.getVehicleId());
    }

    @Test
    public void tripIsStoredAndReadBack() {
        logIn();
        TriplogProvider triplog = SDK.getComponent(TriplogComponent.class).provide();
        Trip trip = new Trip("vehicle-1");
        trip.setUserTripUUID("trip-1");
        trip.setNote("to work");
        // saveTrip stores the trip locally under its UUID; syncTrip then uploads it with 1234 as
        // the sync time and must report success.
        triplog.saveTrip(trip).toBlocking().single();
        assertTrue(triplog.syncTrip(trip, 1234L).toBlocking().single());

        // The trip is read from the local database by UUID. The note and vehicle id come from the
        // save, the trip id from the server's answer to the sync, and timestampSync is the 1234
        // passed to syncTrip.
        Trip stored = triplog.getTripByUUIDSimple("trip-1");
        assertEquals("to work", stored.getNote());
        assertEquals("vehicle-1", stored.getVehicleId());
        assertNotNull("no server id stored", stored.getTripId());
        assertEquals(1234L, stored.getTimestampSync());
    }

    /** Trips downloaded again unchanged are already stored: the download counts as done. */
    @Test
    public void tripsDownloadedAgainCountAsStored() {
        logIn();
        TriplogProvider triplog = SDK.getComponent(TriplogComponent.class).provide();
        Trip trip = new Trip("vehicle-1");
        trip.setUserTripUUID("trip-1");
        triplog.saveTrip(trip).toBlocking().single();
        triplog.syncTrip(trip, 1234L).toBlocking().single();
        // triplogManager is a private field of the provider and storeDownloadedTrips is a private
        // static method, so both are reached through ReflectionHelpers.
        TriplogManager manager = ReflectionHelpers.getField(triplog, "triplogManager");
        StatusWithUUIDs status = null;
        // The same server download, fetched again with getTripsWithAccess in each round, is stored
        // twice. Only the second round's status is checked, and by then every trip in it is
        // already in the database.
        for (int i = 0; i < 2; i++) {
            status = ReflectionHelpers.callStaticMethod(TriplogManager.class, "storeDownloadedTrips",
                    ClassParameter.from(TriplogManager.class, manager), ClassParameter.from(long.class, 5000L),
                    ClassParameter.from(TripResponse.class, triplog.getTripsWithAccess().toBlocking().single()));
        }
        assertTrue(status.getStatus());
        // A successful store records its timestamp argument, 5000, as the last trip sync in the
        // manager's preferences.
        assertEquals(5000L, Trip.getLastSync(manager.preferences).getMilliseconds());
    }

    /**
     * Two trips to sync, the earlier one without samples (its sync reports false): the samples of
     * the later one still reach the server in the same run.
     */
    @Test
    public void tripSyncSendsTheSamplesOfEveryTrip() {
        logIn();
        TriplogProvider triplog = SDK.getComponent(TriplogComponent.class).provide();
        List<TripSample> samples = new ArrayList<>();
        // Three samples for trip-2, at 1000, 2000 and 3000 ms, each with a GPS fix at latitude
        // 48.0 and longitude 9.01, 9.02 and 9.03.
        for (int i = 1; i <= 3; i++) {
            samples.add(new TripSample(1000L * i, 1000L * i, "trip-2", null, "vehicle-1",
                    new Gps(48.0, 9.0 + 0.01 * i, 30, 1000L * i), null, null));
        }
        for (int t = 1; t <= 2; t++) {
            Trip trip = new Trip("vehicle-1");
            trip.setUserTripUUID("trip-" + t);
            trip.setCalculated(true);
            // End times of 10000 for trip-1 and 20000 for trip-2 make trip-1 the earlier of the
            // two.
            trip.getEndAddress().setTimestamp(new Timestamp(10000L * t));
            // Only trip-2 gets a sample count and stored samples, and its samples are saved before
            // the trip itself.
            if (t == 2) {
                trip.setNumberOfSamples(samples.size());
                for (TripSample sample : samples) {
                    triplog.saveTripSample(sample, "trip-2").toBlocking().single();
                }
            }
            triplog.saveTrip(trip).toBlocking().single();
        }
        Context app = RuntimeEnvironment.getApplication();
        // TripSyncManager is built directly from the triplog and garage providers and the USER
        // preferences, and one blocking sync run covers both trips.
        new TripSyncManager(triplog, SDK.getComponent(GarageComponent.class).provide(),
                app.getSharedPreferences(Preferences.Type.USER.getType(), Context.MODE_PRIVATE))
                .sync().toBlocking().single();

        // getSamplesFromWS reads trip-2's samples from the server from time 0 onwards, so all
        // three must have been uploaded even though trip-1's sync reported false.
        assertEquals(samples.size(), triplog.getSamplesFromWS("trip-2", 0L).toBlocking().single().size());
    }

    @Test
    public void refuelIsStoredAndReadBack() {
        AccountBase account = logIn();
        RefuelProvider refuels = SDK.getComponent(RefuelComponent.class).provide();
        // A refuel is created for the logged-in user's id, which is why logIn's returned account
        // is kept.
        Refueling refueling = new Refueling(account.getUserId());
        refueling.setVehicleId("vehicle-1");
        refueling.setLiters(42.5);
        refueling.setCost(70.0);
        refuels.saveRefueling(refueling).toBlocking().single();
        // syncRefueling uploads the refuel with 5678 as the sync time and must report success.
        assertTrue(refuels.syncRefueling(refueling, 5678L).toBlocking().single());

        List<Refueling> stored = refuels.getRefuelings();
        assertEquals(1, stored.size());
        // After the sync there is still only one local refuel. It holds the server's event id, the
        // liters to within 1e-9, the sync time 5678 and the UUID of the saved refuel, so the sync
        // updated the entry rather than adding a new one.
        assertNotNull("no server event id stored", stored.get(0).getEventId());
        assertEquals(42.5, stored.get(0).getLiters(), 1e-9);
        assertEquals(5678L, stored.get(0).getTimestampSync());
        assertEquals(refueling.getUuid(), stored.get(0).getUuid());
    }

    @Test
    public void deletedRefuelIsDeletedOnTheServer() {
        AccountBase account = logIn();
        RefuelProvider refuels = SDK.getComponent(RefuelComponent.class).provide();
        Refueling refueling = new Refueling(account.getUserId());
        refueling.setVehicleId("vehicle-1");
        refueling.setLiters(30.0);
        refuels.saveRefueling(refueling).toBlocking().single();
        refuels.syncRefueling(refueling, 1L).toBlocking().single();
        // The copy read back after the first sync carries the server's event id, and that copy is
        // the one deleted and synced.
        Refueling stored = refuels.getRefuelings().get(0);
        refuels.deleteRefueling(stored);
        // The deletion is followed by a second sync at time 2, which must report success.
        assertTrue(refuels.syncRefueling(stored, 2L).toBlocking().single());

        // what the server still holds, pulled into an emptied database
        refuels.deleteAllRefuelingsByVid("vehicle-1").toBlocking().single();
        // The no-argument syncRefueling downloads the server's refuels into the now empty local
        // table, and any refuel that comes back must carry the deleted flag.
        refuels.syncRefueling().toBlocking().single();
        List<Refueling> left = refuels.getRefuelings();
        for (Refueling r : left) {
            assertTrue("a deleted refuel is back", r.isDeleted());
        }
    }

    @Test
    public void distanceIsKeptWhenTheDtcClearedStrategyTakesOver() {
        MileageCalculationVehicleSpeedStrategy speed = new MileageCalculationVehicleSpeedStrategy();
        speed.setDistance(1500.0);
        MileageCalculationLastDtcClearedStrategy dtcCleared = new MileageCalculationLastDtcClearedStrategy();
        // copy takes over the vehicle-speed strategy's distance, so the 1500.0 set there reads
        // back as 1500 from the DTC-cleared strategy.
        dtcCleared.copy(speed);
        assertEquals(1500, dtcCleared.getDistance());

        // a start distance (in meters) set through the manager while the DTC-cleared strategy runs
        MileageCalculationManager manager = MileageCalculationManager.getInstance();
        manager.setMileageStrategy(new MileageCalculationLastDtcClearedStrategy());
        manager.setDistance(new DistanceValue(1500, DistanceValue.Unit.METER));
        // The distance is read while the DTC-cleared strategy is still set, and the 1500 m given
        // as a DistanceValue must come back as 1500.
        int distance = manager.getDistance();
        manager.resetMileageStrategy();
        assertEquals(1500, distance);
    }

    /** The fuel level strategies, closed before their session has started, stop reading the car's fuel level. */
    @Test
    @Config(shadows = FcaLibraryShadow.class, instrumentedPackages = "com.bosch.fca")
    public void fuelStrategiesClosedBeforeTheirSessionStartsStopReading() throws Exception {
        // The latch is released only after both strategies are closed, so the completion block
        // below keeps the wrappers' thread busy through both closes.
        CountDownLatch closed = new CountDownLatch(1);
        // holds the wrappers' shared thread, so the strategies' sessions can't start before close
        new FCAWrapper(null, null, null, null, null).initializeWithCompletionBlock(() -> {
            try {
                closed.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag, which is cleared when await is interrupted.
                Thread.currentThread().interrupt();
            }
        });
        PublishSubject<CarResponse> car = PublishSubject.create();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("fuel", Context.MODE_PRIVATE);
        Trip trip = new Trip("vehicle-1");
        // The percent strategy is built directly, with no-op callbacks and 50 as its last
        // argument; like the resolved strategy, it takes its input from the car subject.
        FuelConsumptionStrategy percent = new FuelConsumptionStrategyLevelPercent(car, value -> { }, value -> { },
                value -> { }, value -> { }, trip, prefs, RecorderDatabase.getInstance(app), 50);
        // the absolute fuel level's strategy, as the resolver picks it for a car that answers that level
        AvailableResponses.SIGNAL_IS_DONE = true;
        // FUEL_LEVEL is marked available while SIGNAL_IS_DONE is true only around the resolve
        // call; the flag is put back to false afterwards, and the assertion checks that the
        // resolver picked FuelConsumptionStrategyLevel.
        AvailableResponses.getInstance().updateAvailableMap(Collections.singletonMap("FUEL_LEVEL", true));
        FuelConsumptionStrategy level = FuelStrategyResolver.resolve(AvailableResponses.getInstance(), car, new GarageVehicle(),
                trip, value -> { }, value -> { }, value -> { }, value -> { }, prefs, RecorderDatabase.getInstance(app));
        AvailableResponses.SIGNAL_IS_DONE = false;
        assertTrue(level instanceof FuelConsumptionStrategyLevel);
        // Both close calls happen while the shared thread is held, so each strategy is closed
        // before its session could start; only then is the latch released.
        percent.close();
        level.close();
        closed.countDown();
        // hasObservers on the car subject is false only if neither strategy is still subscribed to
        // the car's responses.
        assertFalse("the fuel level is still read after close", car.hasObservers());
    }

    @Test
    public void fuelCacheReadsBackEveryStoredValue() {
        // FuelCacheSerializer is registered for JNIConfiguration, so the JSON round trip below
        // goes through it.
        Gson gson = new GsonBuilder().registerTypeAdapter(JNIConfiguration.class, new FuelCacheSerializer()).create();
        JNIConfiguration stored = new JNIConfiguration().setLastTripPositionDelta(35).setFuelLevelUpperLimit(48).setLastDTCClearedDistance(1200);
        // The values 35, 48 and 1200 are written to JSON and read back, and each field must come
        // out exactly, with a delta of 0.
        JNIConfiguration read = gson.fromJson(gson.toJson(stored, JNIConfiguration.class), JNIConfiguration.class);
        assertEquals(35, read.lastTripPositionDelta, 0);
        assertEquals(48, read.fuelLevelUpperLimit, 0);
        assertEquals(1200, read.lastDTCClearedDistance, 0);
    }

    @Test
    public void firmwareWithoutP0KeepsP1AtIndexOne() throws Exception {
        // The JSON gives only contentId and contentP1, with no contentP0.
        Firmware firmware = new Gson().fromJson("{\"contentId\":\"fw\",\"contentP1\":\"AQID\"}", Firmware.class);
        ArrayList<File> files = new FirmwareUpdateManager()
                .createPartitionFiles(firmware, RuntimeEnvironment.getApplication()).toBlocking().single();
        // Two files come back even without P0. The second one, at index 1, must hold P1's content,
        // the bytes 1, 2 and 3, so P1 does not move down into the P0 slot.
        assertEquals(2, files.size());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(files.get(1).toPath()));
    }

    @Test
    public void latestMileageWithoutTypeIsRead() {
        logIn();
        MileageProvider mileages = SDK.getComponent(MileageComponent.class).mileageSystemProvider();
        Mileage mileage = new Mileage();
        mileage.setMileage(new DistanceValue(12000, DistanceValue.Unit.METER));
        mileage.setVehicleId("vehicle-1");
        // The entry is added locally with only a 12000 m mileage and a vehicle id; no type is set
        // on it.
        mileages.addMileageEntryLocal(mileage);

        // getLatestMileage for vehicle-1 must still return this untyped entry, read back in
        // meters.
        assertEquals(12000, mileages.getLatestMileage("vehicle-1").toBlocking().single().getMileage(DistanceValue.Unit.METER), 1e-9);
    }

    @Test
    public void healthChecksOfTwoDaysAreUploaded() {
        AccountBase account = logIn();
        ErrorProvider errors = SDK.getComponent(ErrorComponent.class).provide();
        GarageVehicle car = new GarageVehicle();
        car.setVehicleId("vehicle-1");
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        long day = 24L * 60 * 60 * 1000;
        // Two OK health checks for vehicle-1, from three days ago and one day ago, at 1000 m and
        // 2000 m, so they fall on two different days.
        errors.saveOkHealthCheck(System.currentTimeMillis() - 3 * day, car, account.getUserId(), new Mileage(1000, DistanceValue.Unit.METER));
        errors.saveOkHealthCheck(System.currentTimeMillis() - day, car, account.getUserId(), new Mileage(2000, DistanceValue.Unit.METER));
        // last() blocks until the upload stream completes and takes its final item.
        errors.syncHealthChecks().toBlocking().last();

        // errorManager is private to the provider and reached by reflection. Its
        // vehicleCheckWebService asks the server for all stored health checks, and both uploaded
        // checks must be there.
        ErrorManager manager = ReflectionHelpers.getField(errors, "errorManager");
        assertEquals(2, manager.vehicleCheckWebService.getAllVehicleHealthCheck().toBlocking().single().getHealthChecks().length);
    }
}
