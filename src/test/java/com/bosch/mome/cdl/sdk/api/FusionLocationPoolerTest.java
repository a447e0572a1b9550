package com.bosch.mome.cdl.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.Observable;
import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FusionLocationPoolerTest {

    /** With location permitted, a GPS fix of the device reaches the pooler's location stream, on a thread that ends with it. */
    @Test
    public void locationStreamDeliversTheDevicesGpsFixes() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        FusionLocationPooler pooler = new FusionLocationPooler(app, Observable.just(true));
        AtomicReference<Location> received = new AtomicReference<>();
        AtomicReference<Thread> deliveredOn = new AtomicReference<>();
        CountDownLatch fix = new CountDownLatch(1);
        Subscription subscription = pooler.getLocationStream().subscribe(location -> {
            received.set(location);
            deliveredOn.set(Thread.currentThread());
            fix.countDown();
        });
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.1);
        location.setLongitude(9.2);
        location.setTime(System.currentTimeMillis());
        // updates are requested on the pooler's own handler thread: repeat the fix until it has registered
        for (int i = 0; i < 50 && fix.getCount() > 0; i++) {
            shadowOf(locationManager).simulateLocation(location);
            fix.await(100, TimeUnit.MILLISECONDS);
        }
        subscription.unsubscribe();
        assertTrue("no location delivered", fix.getCount() == 0);
        assertEquals(48.1, received.get().getLatitude(), 1e-9);
        assertEquals(9.2, received.get().getLongitude(), 1e-9);
        // the thread the fixes came on ends with the subscription
        deliveredOn.get().join(10000);
        assertFalse("the location thread outlives its subscription", deliveredOn.get().isAlive());
    }

    /** Subscribed from the main thread, the location stream checks and connects off that thread. */
    @Test
    public void locationStreamConnectsOffTheSubscribersThread() throws InterruptedException {
        AtomicReference<Thread> connectedOn = new AtomicReference<>();
        CountDownLatch connected = new CountDownLatch(1);
        // the connect follows the permission check on the same thread
        FusionLocationPooler pooler = new FusionLocationPooler(RuntimeEnvironment.getApplication(), Observable.defer(() -> {
            connectedOn.set(Thread.currentThread());
            connected.countDown();
            return Observable.just(true);
        }));
        Subscription subscription = pooler.getLocationStream().subscribe(location -> { });
        assertTrue("not connected", connected.await(10, TimeUnit.SECONDS));
        subscription.unsubscribe();
        assertNotSame(Thread.currentThread(), connectedOn.get());
    }
}
