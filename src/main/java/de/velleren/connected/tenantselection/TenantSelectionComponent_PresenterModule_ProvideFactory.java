/*
 * Creates tenant selection presenters on demand. The module and four providers are held from
 * construction, and each get() pulls values from the providers and passes them to the module's
 * createPresenter. Nothing is cached, so every call yields a new presenter built from whatever the
 * providers return at that moment.
 */
package de.velleren.connected.tenantselection;


import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.google.android.gms.tagmanager.TagManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velleren.connected.ContainerHolderSingleton;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating {@link TenantSelectionPresenter} instances.
 */
public final class TenantSelectionComponent_PresenterModule_ProvideFactory implements Factory {
    private final TenantSelectionComponent.PresenterModule module;

    private final Provider<AccountProvider> accountProvider;

    private final Provider<SharedPreferences> webPreferencesProvider;

    private final Provider<ContainerHolderSingleton> singletonProvider;

    private final Provider<TagManager> tagManagerProvider;

    /**
     * Static entry point; the constructor is private, so instances come only through here.
     */
    public static TenantSelectionComponent_PresenterModule_ProvideFactory create(TenantSelectionComponent.PresenterModule module, Provider<AccountProvider> accountProvider, Provider<SharedPreferences> webPreferencesProvider, Provider<ContainerHolderSingleton> singletonProvider, Provider<TagManager> tagManagerProvider) {
        return new TenantSelectionComponent_PresenterModule_ProvideFactory(module, accountProvider, webPreferencesProvider, singletonProvider, tagManagerProvider);
    }

    private TenantSelectionComponent_PresenterModule_ProvideFactory(TenantSelectionComponent.PresenterModule module, Provider<AccountProvider> accountProvider, Provider<SharedPreferences> webPreferencesProvider, Provider<ContainerHolderSingleton> singletonProvider, Provider<TagManager> tagManagerProvider) {
        // These checks run only when the JVM has assertions enabled. Otherwise null arguments are
        // stored silently and fail later, inside get().
        assert module != null;
        this.module = module;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert webPreferencesProvider != null;
        this.webPreferencesProvider = webPreferencesProvider;
        assert singletonProvider != null;
        this.singletonProvider = singletonProvider;
        assert tagManagerProvider != null;
        this.tagManagerProvider = tagManagerProvider;
    }

    @Override
    public Object get() {
        // The casts narrow the raw provider results. A null presenter is rejected here with a
        // NullPointerException carrying the message below, instead of reaching whoever requested
        // it.
        return Preconditions.checkNotNull(
                this.module.createPresenter((AccountProvider) this.accountProvider.get(),
                        (SharedPreferences) this.webPreferencesProvider.get(),
                        this.singletonProvider.get(),
                        this.tagManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
