package de.velleren.connected.splashscreen;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadow.api.Shadow;

/**
 * Runs the app's own services that the start hosts (AppUnderTest.prepare names them) as Android
 * runs them, on the main thread: a start or a binding creates the service (onCreate), each start
 * goes to onStartCommand, each binding gets in onServiceConnected the binder that onBind gave for
 * its intent (asked once per distinct intent; a connection bound again is not told again); a
 * binding without BIND_AUTO_CREATE waits until the service is created; a service that is neither
 * started (stopService, its own stopSelf) nor bound with BIND_AUTO_CREATE is destroyed (onDestroy),
 * its bindings told in onServiceDisconnected; ActivityManager lists the running ones (started or not).
 * Other services keep Robolectric's handling. robolectric.properties puts it (and SelfStop) in every test.
 */
@Implements(className = "android.app.ContextImpl")
public class ServiceHost extends ShadowContextImpl {
    /**
     * The maps are static and shared across tests, and host() resets them. RUNNING has one entry
     * per class name, created on first lookup and kept after destroy. BOUND lets unbindService
     * find the service a connection was bound to.
     */
    private static final Set<String> HOSTED = new HashSet<>();
    private static final Map<String, Hosted> RUNNING = new HashMap<>();
    private static final Map<ServiceConnection, Hosted> BOUND = new HashMap<>();

    /** Hosts these services from now on (none: Robolectric's handling for all), destroying running ones. */
    public static synchronized void host(Class<?>... services) {
        // The running services are destroyed before the maps are cleared, so onDestroy and
        // onServiceDisconnected still reach them.
        for (Hosted running : RUNNING.values()) {
            running.destroy();
        }
        HOSTED.clear();
        RUNNING.clear();
        BOUND.clear();
        for (Class<?> service : services) {
            HOSTED.add(service.getName());
        }
    }

    @Implementation
    protected ComponentName startService(Intent intent) {
        Hosted hosted = hosted(intent);
        if (hosted == null) {
            return super.startService(intent);
        }
        Intent started = new Intent(intent);
        // The step is posted to the main looper and runs later, as on Android. The caller gets the
        // component name at once.
        main(() -> hosted.create().started(started));
        return hosted.name;
    }

    @Implementation
    protected boolean stopService(Intent intent) {
        Hosted hosted = hosted(intent);
        if (hosted == null) {
            return super.stopService(intent);
        }
        main(hosted::stop);
        return true;
    }

    @Implementation
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        Hosted hosted = hosted(intent);
        if (hosted == null) {
            return super.bindService(intent, connection, flags);
        }
        Intent bound = new Intent(intent);
        synchronized (ServiceHost.class) {
            // The connection is recorded at once rather than in the posted step, so an
            // unbindService that follows directly still finds it. Its step is posted after this
            // one and runs after it.
            BOUND.put(connection, hosted);
        }
        main(() -> {
            // Without BIND_AUTO_CREATE the connection only waits, and create() connects it later.
            if ((flags & Context.BIND_AUTO_CREATE) != 0) {
                hosted.create();
            }
            hosted.bind(bound, connection, (flags & Context.BIND_AUTO_CREATE) != 0);
        });
        return true;
    }

    @Implementation
    protected void unbindService(ServiceConnection connection) {
        Hosted hosted;
        synchronized (ServiceHost.class) {
            hosted = BOUND.remove(connection);
        }
        if (hosted == null) {
            super.unbindService(connection);
        } else {
            main(() -> hosted.unbind(connection));
        }
    }

    /**
     * Intents without an explicit component, and classes not hosted, give null and go to
     * Robolectric.
     */
    private static synchronized Hosted hosted(Intent intent) {
        ComponentName name = intent.getComponent();
        if (name == null || !HOSTED.contains(name.getClassName())) {
            return null;
        }
        return RUNNING.computeIfAbsent(name.getClassName(), any -> new Hosted(name));
    }

    /** A hosted service's stopSelf() goes to the host, as stopService does. */
    @Implements(Service.class)
    public static class SelfStop extends ShadowService {
        @RealObject private Service self;

        @Implementation
        protected void stopSelf() {
            Hosted hosted = null;
            synchronized (ServiceHost.class) {
                // The comparison is by identity. If several entries matched, the last one would
                // win.
                for (Hosted running : RUNNING.values()) {
                    hosted = running.service == self ? running : hosted;
                }
            }
            if (hosted == null) {
                super.stopSelf();
            } else {
                main(hosted::stop);
            }
        }
    }

    private static void main(Runnable step) {
        new Handler(Looper.getMainLooper()).post(() -> {
            step.run();
            // After every step ActivityManager is updated, so getRunningServices matches the
            // hosted state.
            listRunning();
        });
    }

    private static void listRunning() {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        synchronized (ServiceHost.class) {
            for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
                // Robolectric's own entries for hosted classes are dropped and replaced by the
                // ones below.
                if (!HOSTED.contains(info.service.getClassName())) {
                    running.add(info);
                }
            }
            for (Hosted hosted : RUNNING.values()) {
                // Only created instances are listed; started tells a started service from a
                // service that is only bound.
                if (hosted.service != null) {
                    ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                    info.service = hosted.name;
                    info.started = hosted.started;
                    running.add(info);
                }
            }
        }
        ((ShadowActivityManager) Shadow.extract(manager)).setServices(running);
    }

    /** One hosted service: its instance once created, its binders, its connections. */
    private static final class Hosted {
        final ComponentName name;
        Service service;
        boolean started;
        int startId;
        /**
         * Intents equal by filterEquals (extras ignored) share one onBind call and its binder.
         */
        final Map<Intent.FilterComparison, IBinder> binders = new HashMap<>();
        final Map<ServiceConnection, Intent> connections = new HashMap<>();
        /**
         * These are the bindings made with BIND_AUTO_CREATE. While any remains, stop() does not
         * destroy the service.
         */
        final Set<ServiceConnection> keeping = new HashSet<>();

        Hosted(ComponentName name) {
            this.name = name;
        }

        Hosted create() {
            if (service == null) {
                ServiceController<? extends Service> controller;
                try {
                    controller = Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                // The connections are copied before create, because the bindings that waited for
                // creation get connected after onCreate.
                List<Map.Entry<ServiceConnection, Intent>> waiting = new ArrayList<>(connections.entrySet());
                // known before create runs the main looper, so a start or binding then finds this one
                service = controller.get();
                controller.create();
                for (Map.Entry<ServiceConnection, Intent> connection : waiting) {
                    connect(connection.getValue(), connection.getKey());
                }
            }
            return this;
        }

        void started(Intent intent) {
            started = true;
            // startId counts from 1 and is not reset on destroy, so a restarted service continues
            // the count.
            service.onStartCommand(intent, 0, ++startId);
        }

        /**
         * When the service isn't created yet, the connection waits in connections until create().
         */
        void bind(Intent intent, ServiceConnection connection, boolean keeps) {
            if (keeps) {
                keeping.add(connection);
            }
            // a connection bound again is not told again
            if (connections.put(connection, intent) == null && service != null) {
                connect(intent, connection);
            }
        }

        private void connect(Intent intent, ServiceConnection connection) {
            // A null binder is not stored by computeIfAbsent, so onBind is asked again for the
            // next binding.
            IBinder binder = binders.computeIfAbsent(new Intent.FilterComparison(intent), key -> service.onBind(intent));
            connection.onServiceConnected(name, binder);
        }

        void unbind(ServiceConnection connection) {
            connections.remove(connection);
            keeping.remove(connection);
            // The service is destroyed only when no BIND_AUTO_CREATE binding is left and it isn't
            // started.
            if (keeping.isEmpty() && !started) {
                destroy();
            }
        }

        void stop() {
            started = false;
            if (keeping.isEmpty()) {
                destroy();
            }
        }

        private void destroy() {
            // With no instance (never created or already destroyed) nothing happens, and waiting
            // connections stay.
            if (service != null) {
                for (Intent.FilterComparison intent : binders.keySet()) {
                    service.onUnbind(intent.getIntent());
                }
                service.onDestroy();
                service = null;
                // The binders are cleared so that a new instance is asked onBind again.
                binders.clear();
                for (ServiceConnection connection : connections.keySet()) {
                    connection.onServiceDisconnected(name);
                }
                connections.clear();
            }
        }
    }
}
