package de.velleren.connected;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Stateless listener, so a single shared instance serves every call.
 */
public final class ContainerHolderSingleton$$Lambda$1 implements ContainerHolder.ContainerAvailableListener {
  private static final ContainerHolderSingleton$$Lambda$1 INSTANCE = new ContainerHolderSingleton$$Lambda$1();

  private ContainerHolderSingleton$$Lambda$1() {
  }

  public static ContainerHolderSingleton$$Lambda$1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final void onContainerAvailable(ContainerHolder resultContainerHolder, String containerVersion) {
    // The array is built but never used.
    Object[] args = {resultContainerHolder.getStatus(), containerVersion};
    resultContainerHolder.getContainer();
  }
}
