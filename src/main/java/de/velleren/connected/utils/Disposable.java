package de.velleren.connected.utils;

import java.io.Closeable;

/**
 * Like {@link java.io.Closeable} but without throwing exceptions.
 */
public interface Disposable extends Closeable {
  /**
   * Narrowed to throw no checked exception, so callers need no try block around close().
   */
  @Override
  void close();
}
