/*
 * Dagger provider that asks the module for the DiaxSwitcher on each get call. create binds a
 * module instance, and get runs the result through a null check, so a null switcher fails at
 * injection rather than later.
 */
package com.bosch.CDLSDK.internal;

import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DiaxSwitcherModule_DiaxSwitcherFactory implements Factory<DiaxSwitcher> {
  private final DiaxSwitcherModule module;

  private DiaxSwitcherModule_DiaxSwitcherFactory(DiaxSwitcherModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DiaxSwitcher get() {
    return Preconditions.checkNotNull(
        module.getDiaxSwitcher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DiaxSwitcherModule_DiaxSwitcherFactory create(DiaxSwitcherModule module) {
    return new DiaxSwitcherModule_DiaxSwitcherFactory(module);
  }
}
