/*
 * Dagger module supplying SDKProperties built from the injected Context; being unscoped, each
 * request loads a new instance.
 */
package com.bosch.CDLSDK.tools.properties;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class PropertiesModule {

  @Provides
  SDKProperties createSDKProperties(Context context) {
    return new SDKProperties(context);
  }
}
