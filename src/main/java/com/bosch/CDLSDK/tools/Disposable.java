/*
 * Closeable whose close declares no checked IOException, so callers need not catch one.
 */
package com.bosch.CDLSDK.tools;

import java.io.Closeable;

public interface Disposable extends Closeable {
    @Override
    void close();
}
