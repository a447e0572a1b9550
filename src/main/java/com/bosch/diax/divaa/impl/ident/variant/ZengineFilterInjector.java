/*
 * Adds a response filter to the script engine, chosen by its trimmed, upper-cased name. PH18 gets
 * a Ph18ZengineFilter. PH54 gets a Ph54ZengineFilter whose length comes from the Ecu_address
 * context variable, and only when that variable is non-empty. Any other name, or a null name, adds
 * nothing.
 */
package com.bosch.diax.divaa.impl.ident.variant;

import com.bosch.diax.divaa.zengine.api.Zengine;
import com.bosch.diax.divaa.zengine.impl.Ph18ZengineFilter;
import com.bosch.diax.divaa.zengine.impl.Ph54ZengineFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ZengineFilterInjector {

  private final static Logger logger = LoggerFactory
      .getLogger(ZengineFilterInjector.class);

  private ZengineFilterInjector() {
  }

  public static void applyFilter(Zengine zengine) {
    String zengineName = zengine.getZengineName();
    if (zengineName != null) {
      // Trimming and upper-casing let a name such as " ph18 " match "PH18".
      String zengineN = zengineName.trim().toUpperCase();
      logger.isDebugEnabled();
      if ("PH18".equals(zengineN)) {
        zengine.addFilter(new Ph18ZengineFilter());
      } else if ("PH54".equals(zengineN)) {
        Object ecuAddressProperty = zengine.getContext().variables.get("Ecu_address");
        String ecuAddress = ecuAddressProperty == null ? null : String.valueOf(ecuAddressProperty);
        if (ecuAddress != null && !"".equals(ecuAddress)) {
          Ph54ZengineFilter ph54zenFilter = new Ph54ZengineFilter();
          // The address is read as hex text, so "1A" becomes decode("0x1A") = 26. Text that is not
          // hex makes Integer.decode throw NumberFormatException.
          int intString = Integer.decode("0x" + ecuAddress); //$NON-NLS-1$
          ph54zenFilter.length = intString;
          zengine.addFilter(ph54zenFilter);
        }
      }
    }
  }
}
