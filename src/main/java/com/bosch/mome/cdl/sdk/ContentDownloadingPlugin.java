/*
 * Plugin that builds the content-download strategy component on demand. For
 * DownloadContentStrategyComponent it fetches the UtilsComponent from the SDK, fills a
 * DaggerDownloadContentComponent builder with it and a default Module, and returns the new
 * component; any other requested class yields null.
 */
package com.bosch.mome.cdl.sdk;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.Plugin;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.dongle.content.DownloadContentStrategyComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;

public class ContentDownloadingPlugin implements Plugin {

    @Override
    public final IComponent provideComponent(Class<?> componentClass) {
        if (componentClass == DownloadContentStrategyComponent.class) {
            DaggerDownloadContentComponent.Builder builder = DaggerDownloadContentComponent.newBuilder();
            UtilsComponent utilsComponent = (UtilsComponent) SDK.getComponent(UtilsComponent.class);
            // Without a registered UtilsComponent no component can be built, so this throws rather
            // than returning null.
            if (utilsComponent == null) {
                throw new NullPointerException();
            }
            builder.utilsComponent = utilsComponent;
            if (builder.module == null) {
                builder.module = new DownloadContentComponent.Module();
            }
            if (builder.utilsComponent != null) {
                return new DaggerDownloadContentComponent(builder);
            }
            throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
        }
        return null;
    }
}
