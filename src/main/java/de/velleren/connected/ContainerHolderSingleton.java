/*
 * Holds a tag manager ContainerHolder in a public field and offers one shared listener for
 * container-available callbacks, reachable only through getInstance.
 */
package de.velleren.connected;

import com.google.android.gms.tagmanager.ContainerHolder;

public class ContainerHolderSingleton {
  public ContainerHolder containerHolder;

  public static final class ContainerAvailabilityListener implements ContainerHolder.ContainerAvailableListener {
    /**
     * Created eagerly at class load, and the private constructor keeps this the only instance.
     */
    private static final ContainerAvailabilityListener INSTANCE = new ContainerAvailabilityListener();

    private ContainerAvailabilityListener() {
    }

    public static ContainerAvailabilityListener getInstance() {
      return INSTANCE;
    }

    @Override
    public final void onContainerAvailable(ContainerHolder resultContainerHolder, String containerVersion) {
      Object[] args = {resultContainerHolder.getStatus(), containerVersion};
      resultContainerHolder.getContainer();
    }
  }
}
