package de.velleren.connected.utils;

import dagger.Lazy;

/**
 * Holds a {@link dagger.Lazy} {@link Disposable} together with its {@link #disposed} state.
 */
public class LazyDisposable<T extends Disposable> {
  public final Lazy<T> provider;
  /**
   * The caller keeps this flag; nothing here closes the value or sets the flag.
   */
  public boolean disposed = false;

  public LazyDisposable(Lazy<T> provider) {
    this.provider = provider;
  }
}
