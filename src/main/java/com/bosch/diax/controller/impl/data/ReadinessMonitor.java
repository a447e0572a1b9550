/*
 * Builds an ordered list of monitor configurations, each holding four names for the supported,
 * ready, enabled and completed values. The set of entries depends on the power type passed to
 * populateMonitors.
 */
package com.bosch.diax.controller.impl.data;

import java.util.ArrayList;

public class ReadinessMonitor {

    private ArrayList cachedMonitors = new ArrayList();
    public ArrayList monitors = new ArrayList();

    /**
     * Appends to monitors without clearing it, so a second call adds the entries again. Any
     * powerType other than exactly "DIESEL", null included, takes the else branch, because equals
     * is called on the literal. A diesel call adds 3 + 5 + 1 = 9 entries; any other call adds 3 +
     * 6 + 1 = 10.
     */
    public final void populateMonitors(String powerType){
        monitors.add(new ConfigMonitor("MIS_SUP","MIS_RDY","MIS_ENA","MIS_CMPL"));
        monitors.add(new ConfigMonitor("FUEL_SUP", "FUEL_RDY", "FUEL_ENA", "FUEL_CMPL"));

        monitors.add(new ConfigMonitor("CCM_SUP", "CCM_RDY", "CCM_ENA", "CCM_CMPL"));

        if("DIESEL".equals(powerType)){
            monitors.add(new ConfigMonitor("HCCATSUP", "HCCATRDY", "HCCATENA", "HCCATCMPL"));
            monitors.add(new ConfigMonitor("NCAT_SUP", "NCAT_RDY", "NCAT_ENA", "NCAT_CMPL"));

            monitors.add(new ConfigMonitor("BP_SUP", "BP_RDY", "BP_ENA", "BP_CMPL"));

            monitors.add(new ConfigMonitor("EGS_SUP", "EGS_RDY", "EGS_ENA", "EGS_CMPL"));

            monitors.add(new ConfigMonitor("PM_SUP", "PM_RDY", "PM_ENA", "PM_CMPL"));
        } else {
            monitors.add(new ConfigMonitor("CAT_SUP", "CAT_RDY", "CAT_ENA", "CAT_CMPL"));

            monitors.add(new ConfigMonitor("HCAT_SUP", "HCAT_RDY", "HCAT_ENA", "HCATCMPL"));

            monitors.add(new ConfigMonitor("EVAP_SUP", "EVAP_RDY", "EVAP_ENA", "EVAP_CMPL"));

            monitors.add(new ConfigMonitor("AIR_SUP", "AIR_RDY", "AIR_ENA", "AIR_CMPL"));

            monitors.add(new ConfigMonitor("O2S_SUP", "O2S_RDY", "O2S_ENA", "O2S_CMPL"));

            monitors.add(new ConfigMonitor("HTR_SUP", "HTR_RDY", "HTR_ENA", "HTR_CMPL"));

        }

        monitors.add(new ConfigMonitor("EGR_SUP", "EGR_RDY", "EGR_ENA", "EGR_CMPL"));
    }

    /**
     * Holds the four value names of one monitor. The constructor takes them in the order
     * supported, ready, enabled, completed, and the fields keep that order.
     */
    public static class ConfigMonitor {
        public String supportedSn;
        public String readySn;
        public String enabledSn;
        public String completedSn;

        public ConfigMonitor(String supportedSn, String readySn, String enabledSn, String completedSn) {
            this.supportedSn = supportedSn;
            this.readySn = readySn;
            this.enabledSn = enabledSn;
            this.completedSn = completedSn;
        }


    }
}
