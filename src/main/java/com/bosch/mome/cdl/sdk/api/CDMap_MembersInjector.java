/*
 * Sets CDMap's injected converter field by calling the provider factory's get() on each
 * injectMembers call.
 */
package com.bosch.mome.cdl.sdk.api;

import com.bosch.CDLSDK.model.misc.Converter;
import com.bosch.mome.cdl.sdk.internal.MapModule_ProvideFromSDKConverterFactory;

import dagger.MembersInjector;

public final class CDMap_MembersInjector implements MembersInjector {
    private static boolean assertionsDisabled;
    private final MapModule_ProvideFromSDKConverterFactory fromConverterFactory;

    static {
        // True when assertions are off for this class; the constructor's null check then lets a
        // null factory through.
        assertionsDisabled = !CDMap_MembersInjector.class.desiredAssertionStatus();
    }

    @Override
    public final void injectMembers(Object instance) {
        CDMap cDMap = (CDMap) instance;
        // A null target is rejected before any field is touched.
        if (cDMap == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        cDMap.fromConverter = (Converter) this.fromConverterFactory.get();
    }

    private CDMap_MembersInjector(MapModule_ProvideFromSDKConverterFactory mapModule_ProvideFromSDKConverterFactory) {
        // With assertions enabled, a null factory raises AssertionError; otherwise it is stored
        // and fails only later, in injectMembers.
        if (assertionsDisabled || mapModule_ProvideFromSDKConverterFactory != null) {
            this.fromConverterFactory = mapModule_ProvideFromSDKConverterFactory;
            return;
        }
        throw new AssertionError();
    }

    public static CDMap_MembersInjector create(MapModule_ProvideFromSDKConverterFactory mapModule_ProvideFromSDKConverterFactory) {
        return new CDMap_MembersInjector(mapModule_ProvideFromSDKConverterFactory);
    }
}
