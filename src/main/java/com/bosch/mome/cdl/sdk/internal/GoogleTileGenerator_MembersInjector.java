/*
 * Dagger members injector that fills GoogleTileGenerator's fromConverter field; an injector is
 * made through create, and injectMembers is then called for each generator instance.
 */
package com.bosch.mome.cdl.sdk.internal;

import com.bosch.CDLSDK.model.misc.Converter;

import dagger.MembersInjector;

public final class GoogleTileGenerator_MembersInjector
        implements MembersInjector<GoogleTileGenerator>
{
    private final MapModule_ProvideFromSDKConverterFactory fromConverterProvider;

    @Override
    public final void injectMembers(GoogleTileGenerator instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The factory is asked on each injection, so each instance gets whatever converter it
        // supplies at that moment.
        instance.fromConverter = ((Converter)this.fromConverterProvider.get());
    }

    private GoogleTileGenerator_MembersInjector(MapModule_ProvideFromSDKConverterFactory fromConverterProvider)
    {
        // Checked only when Java assertions are enabled.
        assert fromConverterProvider != null;
        this.fromConverterProvider = fromConverterProvider;
    }

    public static GoogleTileGenerator_MembersInjector create(MapModule_ProvideFromSDKConverterFactory fromConverterProvider)
    {
        return new GoogleTileGenerator_MembersInjector(fromConverterProvider);
    }
}
