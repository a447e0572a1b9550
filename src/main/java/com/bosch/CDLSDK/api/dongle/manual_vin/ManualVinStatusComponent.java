/*
 * Declares the component that hands out ManualVinStatusProvider instances. Producer fills a
 * builder with the SDK-wide UtilsComponent and a new ManualVinStatusManagerModule, then constructs
 * the component.
 */
package com.bosch.CDLSDK.api.dongle.manual_vin;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.dongle.ManualVinStatusManagerModule;

import dagger.internal.Preconditions;

public interface ManualVinStatusComponent extends IComponent {
   ManualVinStatusProvider provide();

   public static final class Producer {
      public static DaggerManualVinStatusComponent createComponent() {
         DaggerManualVinStatusComponent.Builder builder = DaggerManualVinStatusComponent.builder();
         // Preconditions.checkNotNull throws NullPointerException here when the SDK returns no
         // UtilsComponent.
         builder.utilsComponent = Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class));
         // A fresh builder starts with no module, so this always supplies a new one.
         if (builder.managerModule == null) {
            builder.managerModule = new ManualVinStatusManagerModule();
         }

         if (builder.utilsComponent == null) {
            throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
         } else {
            return new DaggerManualVinStatusComponent(builder, (byte)0);
         }
      }
   }
}
