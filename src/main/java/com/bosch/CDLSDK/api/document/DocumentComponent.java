/*
 * Declares a component that hands out a DocumentProvider, and a Producer that builds
 * DaggerDocumentComponent from the UtilsComponent registered with SDK.
 */
package com.bosch.CDLSDK.api.document;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;

import dagger.internal.Preconditions;

public interface DocumentComponent extends IComponent{
    DocumentProvider provide();
    class Producer {
        public static DaggerDocumentComponent create(){
            DaggerDocumentComponent.Builder builder = DaggerDocumentComponent.builder();
            // checkNotNull throws a NullPointerException when SDK has no UtilsComponent, so the
            // builder is never passed on without one.
            builder.utilsComponent = Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class));
            if (builder.utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDocumentComponent(builder);
        }
    }
}
