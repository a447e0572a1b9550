// Stand-in for Google Play services (com.google.android.gms), which no registry serves in the version
// the project was written against: only the members the project calls.
package com.google.android.gms.common.api;

/** Names one API that a {@link GoogleApiClient} is built for. */
public final class Api {
    final String name;

    public Api(String name) {
        this.name = name;
    }
}
