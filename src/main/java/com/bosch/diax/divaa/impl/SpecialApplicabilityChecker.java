package com.bosch.diax.divaa.impl;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.DDOCommonIdentData;
import com.bosch.diax.darth.model.ecu.DDOVariantDetectionData;
import com.bosch.diax.divaa.api.Application;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static-only helper; the private constructor prevents instances.
 */
public final class SpecialApplicabilityChecker {

    private static Logger log = LoggerFactory.getLogger(SpecialApplicabilityChecker.class);

    private SpecialApplicabilityChecker() {
        // Private Constructor
    }

    /**
     * Checks whether the given special check is set to TRUE in the variant detection data of the container.
     * @param specialChecks Name of the special check.
     * @param ecuContainer The container.
     * @param application Reference to the application.
     * @return True if the special check applies and the application is not in demo mode.
     */
    public static boolean isSpecialApplicable(String specialChecks, EcuContainer ecuContainer, Application application) {
        // A missing detection data object is logged and treated as not applicable rather than
        // failing.
        DDOVariantDetectionData variandDetectionData = ecuContainer.getVariantDetectionData();
        boolean applicable = false;
        if (variandDetectionData != null) {
            Map<String, String> detectionMap = variandDetectionData.detectionMap;
            // Look if the special check maps to TRUE within the variant detection data...
            if ((variandDetectionData instanceof DDOCommonIdentData) && detectionMap.containsKey(specialChecks)
                    && detectionMap.get(specialChecks).equals("TRUE") && !application.isDemoMode()) {
                applicable = true;
            }
        } else {
            log.warn("We were asked for Northwind applicability but we cant check that right now");
            applicable = false;
        }
        return applicable;
    }
}
