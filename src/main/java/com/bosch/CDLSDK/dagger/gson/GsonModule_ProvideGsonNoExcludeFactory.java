/*
 * Dagger Factory singleton that supplies the database Gson, the one without @Expose filtering, and
 * fails with a NullPointerException if the module returns null.
 */
package com.bosch.CDLSDK.dagger.gson;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public enum GsonModule_ProvideGsonNoExcludeFactory implements Factory<Gson> {
    INSTANCE;

    @Override
    public final Gson get() {
        return (Gson) Preconditions.checkNotNull(GsonModule.provideDatabaseGson(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static GsonModule_ProvideGsonNoExcludeFactory getInstance() {
        return INSTANCE;
    }
}
