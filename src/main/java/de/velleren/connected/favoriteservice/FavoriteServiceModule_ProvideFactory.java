/*
 * Factory that Dagger calls to obtain a FavoriteServiceManger through the module.
 */
package de.velleren.connected.favoriteservice;

import com.bosch.CDLSDK.api.account.AccountProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory that delegates to FavoriteServiceModule.provide; the account provider and
 * Retrofit are taken from their providers on every get().
 */
public final class FavoriteServiceModule_ProvideFactory implements Factory<FavoriteServiceManger> {
    private final FavoriteServiceModule module;
    private final Provider<AccountProvider> accountProvider;
    private final Provider<Retrofit> retrofitProvider;

    private FavoriteServiceModule_ProvideFactory(FavoriteServiceModule module, Provider<AccountProvider> accountProvider, Provider<Retrofit> retrofitProvider) {
        // These are plain Java asserts, run only with assertions enabled; otherwise a null
        // provider is stored and fails later in get().
        assert module != null;
        this.module = module;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public FavoriteServiceManger get() {
        // provide constructs a new manager on each call, so every get() returns a fresh instance
        // with its own cached answer. checkNotNull throws a NullPointerException with this message
        // if provide ever returns null.
        return Preconditions.checkNotNull(module.provide(accountProvider.get(), retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static FavoriteServiceModule_ProvideFactory create(FavoriteServiceModule module, Provider<AccountProvider> accountProvider, Provider<Retrofit> retrofitProvider) {
        return new FavoriteServiceModule_ProvideFactory(module, accountProvider, retrofitProvider);
    }
}
