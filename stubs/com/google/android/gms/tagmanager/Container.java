// Stand-in for Google Play services (com.google.android.gms), which no registry serves in the version
// the project was written against: only the members the project calls.
package com.google.android.gms.tagmanager;

import java.util.Collections;
import java.util.Map;

/** One loaded container: its id, version and values, kept in memory. */
public class Container {
    final String containerId;
    final String version;
    final Map<String, Object> values;

    Container(String containerId, String version, Map<String, Object> values) {
        this.containerId = containerId;
        this.version = version;
        this.values = Collections.unmodifiableMap(values);
    }

    @Override
    public String toString() {
        return "Container{" + containerId + ", version " + version + ", " + values.size() + " values}";
    }
}
