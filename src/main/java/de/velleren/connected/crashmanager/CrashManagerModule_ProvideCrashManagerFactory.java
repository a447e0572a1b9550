/*
 * Supplies an ICrashManager by asking the wrapped module on every get call. It caches nothing, so
 * each call yields whatever the module returns.
 */
package de.velleren.connected.crashmanager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CrashManagerModule_ProvideCrashManagerFactory implements Factory<ICrashManager> {
    private final CrashManagerModule crashManagerModule;

    @Override
    public final ICrashManager get() {
        // If the module returns null, this throws a NullPointerException with this message instead
        // of passing null on.
        return (ICrashManager) Preconditions.checkNotNull(this.crashManagerModule.provideCrashManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private CrashManagerModule_ProvideCrashManagerFactory(CrashManagerModule crashManagerModule) {
        // Checked only when assertions are enabled.
        assert crashManagerModule != null;
        this.crashManagerModule = crashManagerModule;
    }

    public static CrashManagerModule_ProvideCrashManagerFactory create(CrashManagerModule crashManagerModule) {
        return new CrashManagerModule_ProvideCrashManagerFactory(crashManagerModule);
    }
}
