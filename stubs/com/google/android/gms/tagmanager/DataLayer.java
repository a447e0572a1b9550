// Stand-in for Google Play services (com.google.android.gms), which no registry serves in the version
// the project was written against: only the members the project calls.
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

/** The tag manager's data layer, kept in memory. */
public class DataLayer {
    final Map<String, Object> values = new HashMap<>();
}
