/*
 * Declares a component that hands out a CostProvider, and a Producer that builds the concrete
 * DaggerCostComponent from the UtilsComponent registered with SDK.
 */
package com.bosch.CDLSDK.api.cost;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;

import dagger.internal.Preconditions;

public interface CostComponent extends IComponent {
    CostProvider provide();
    class Producer {
        public static DaggerCostComponent create(){
            DaggerCostComponent.Builder builder = DaggerCostComponent.builder();
            // Preconditions.checkNotNull throws a NullPointerException when SDK returns no
            // UtilsComponent, so create stops before any provider is wired.
            builder.utilsComponent = Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class));
            if (builder.utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCostComponent(builder);
        }
    }
}
