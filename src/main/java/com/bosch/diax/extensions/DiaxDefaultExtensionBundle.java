/*
 * Serves as the extension bundle that hands out the DTC template loader and the funbox function
 * store. Each is created on its first request and then reused, so there is at most one of each per
 * bundle object. getExtension picks the instance by testing the requested type against the two
 * supported interfaces, and getExtensionClasses lists those same two interfaces.
 */
package com.bosch.diax.extensions;

import com.bosch.diax.divaa.impl.spi.DtcTemplateLoader;
import com.bosch.diax.extensions.ajsfunbox.FunboxFunctionStoreImpl;
import com.bosch.diax.extensions.dtc.BdxDtcTemplateLoader;
import com.bosch.diax.flux.function.FunboxFunctionStore;
import com.bosch.diax.spi.Extension;
import com.bosch.diax.spi.ExtensionBundle;
import com.bosch.diax.spi.ExtensionNotFoundException;

import java.util.ArrayList;

/**
 * The internal default bundle used to provide extensions.
 */
public class DiaxDefaultExtensionBundle implements ExtensionBundle {
  
  private BdxDtcTemplateLoader bdxDtcTemplateLoader = null;
  private FunboxFunctionStoreImpl funboxFunctionStore = null;

  @Override
  /**
   * Gets the lazily created instance of the requested DiaxExtension.
   */
  public final <T extends Extension> T getExtension(final Class<T> extensionClass) {
    final T newInstance;
    // isAssignableFrom accepts the interface itself or any supertype of it, so asking for
    // Extension.class matches here first and returns the DTC loader. Asking for the concrete
    // BdxDtcTemplateLoader.class matches neither branch and throws.
    if (extensionClass.isAssignableFrom(DtcTemplateLoader.class)) {
      if (bdxDtcTemplateLoader == null) {
        bdxDtcTemplateLoader = new BdxDtcTemplateLoader();
      }

      newInstance = extensionClass.cast(bdxDtcTemplateLoader);
    } else if (extensionClass.isAssignableFrom(FunboxFunctionStore.class)) {
      if (funboxFunctionStore == null) {
        funboxFunctionStore = new FunboxFunctionStoreImpl();
      }
      
      newInstance = extensionClass.cast(funboxFunctionStore);
    } else {
      throw new ExtensionNotFoundException("Unknown/not registered extension "
          + extensionClass);
    }
    
    return newInstance;
  }

  @Override
  /**
   * Returns a list of all Divaa extension classes.
   */
  public final ArrayList getExtensionClasses() {
    
    final ArrayList<Class<? extends Extension>> result;
    result = new ArrayList<Class<? extends Extension>>();
    result.add(DtcTemplateLoader.class);
    result.add(FunboxFunctionStore.class);
    
    return result;
  }
}
