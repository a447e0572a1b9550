// Stand-in for Google Play services (com.google.android.gms), which no registry serves in the version
// the project was written against: only the members the project calls.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Tag manager whose data layer and containers live in memory. A container is loaded from its
 * default container resource (res/raw, a JSON object of values); there is no server to fetch newer
 * versions from, so a container without a readable default resource fails to load.
 */
public class TagManager {
    private static TagManager instance;

    private final Context context;
    private final DataLayer dataLayer = new DataLayer();
    private boolean verboseLogging;

    private TagManager(Context context) {
        this.context = context;
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    public void setVerboseLoggingEnabled(boolean enabled) {
        verboseLogging = enabled;
    }

    /** Loads the container; the result is handed to the callback on the handler's thread. */
    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(final String containerId, final int defaultContainerResourceId, Handler handler) {
        final PendingResult<ContainerHolder> pending = new PendingResult<ContainerHolder>(handler) {
            @Override
            protected ContainerHolder timeoutResult() {
                return new Holder(containerId, null, new Status(15, "timed out loading container " + containerId), null);
            }
        };
        final Handler resultHandler = handler;
        new Thread(() -> {
            Holder holder;
            try {
                Container container = readDefault(containerId, defaultContainerResourceId);
                holder = new Holder(containerId, container, new Status(0, null), resultHandler);
                holder.resourceId = defaultContainerResourceId;
            } catch (IOException | JSONException | Resources.NotFoundException e) {
                if (verboseLogging) {
                    Log.v("TagManager", "no default container for " + containerId, e);
                }
                holder = new Holder(containerId, null, new Status(8, "no container " + containerId + ": " + e), resultHandler);
            }
            pending.setResult(holder);
        }, "TagManager-load").start();
        return pending;
    }

    Container readDefault(String containerId, int resourceId) throws IOException, JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        JSONObject json = new JSONObject(out.toString("UTF-8"));
        Map<String, Object> values = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, json.get(key));
        }
        return new Container(containerId, json.optString("version", "0"), values);
    }

    private final class Holder implements ContainerHolder {
        private final String containerId;
        private final Status status;
        private final Handler handler;
        private Container current;
        private Container fresh;
        private int resourceId;
        private ContainerAvailableListener listener;

        Holder(String containerId, Container container, Status status, Handler handler) {
            this.containerId = containerId;
            this.current = container;
            this.status = status;
            this.handler = handler;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public synchronized Container getContainer() {
            if (fresh != null) {
                current = fresh;
                fresh = null;
            }
            return current;
        }

        @Override
        public void refresh() {
            // This stub rereads the default resource synchronously on the calling thread and does
            // not throttle repeated calls, unlike Tag Manager, whose refresh asks the network
            // asynchronously and is throttled.
            if (current == null) {
                return;
            }
            try {
                final Container loaded = readDefault(containerId, resourceId);
                final ContainerAvailableListener target;
                synchronized (this) {
                    fresh = loaded;
                    target = listener;
                }
                if (target != null) {
                    handler.post(() -> target.onContainerAvailable(Holder.this, loaded.version));
                }
            } catch (IOException | JSONException | Resources.NotFoundException e) {
                Log.w("TagManager", "refresh of " + containerId + " failed", e);
            }
        }

        @Override
        public synchronized void setContainerAvailableListener(ContainerAvailableListener listener) {
            this.listener = listener;
        }
    }
}
