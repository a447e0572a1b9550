// Stand-in for Google Play services (com.google.android.gms), which no registry serves in the version
// the project was written against: only the members the project calls.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;

/** Holds the current container; a refreshed container takes its place at the next getContainer(). */
public interface ContainerHolder extends Result {
    Container getContainer();

    void refresh();

    void setContainerAvailableListener(ContainerAvailableListener listener);

    interface ContainerAvailableListener {
        void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
    }
}
