// Stand-in for Google Play services (com.google.android.gms), which no registry serves in the version
// the project was written against: only the members the project calls.
package com.google.android.gms.common.api;

/** The outcome of an API call. */
public interface Result {
    Status getStatus();
}
