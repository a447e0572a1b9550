package de.velleren.connected;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Shared holder for the Tag Manager container; the field is null until it is assigned.
 */
public class ContainerHolderSingleton {
  public ContainerHolder containerHolder;
}
