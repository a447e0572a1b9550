/*
 * Maps a service configuration's description text to an update type, defaulting to TEMP.
 */
package com.bosch.diax.pdu.comlink.impl;

import com.bosch.diax.darth.model.protocol.dpdu.DDODPduServiceConfiguration;
import com.bosch.diax.pdu.comlink.api.ComParamListUpdate;

/**
 * Converts service configurations into update types.
 */
public final class UpdateTypeConverter
{

    public static ComParamListUpdate.UpdateType toUpdateType(final DDODPduServiceConfiguration serviceConfiguration)
    {
        // Set default value
        ComParamListUpdate.UpdateType updateType = ComParamListUpdate.UpdateType.TEMP;

        // Consider value if applicable
        if (serviceConfiguration != null)
        {
            String description = serviceConfiguration.description;
            if (description != null)
            {
                // The comparison ignores case and surrounding whitespace, so " After " gives
                // AFTER; a null configuration, a null description or any other text such as
                // "later" keeps TEMP.
                description = description.toLowerCase().trim();
                if ("before".equals(description))
                {
                    updateType = ComParamListUpdate.UpdateType.BEFORE;
                }
                else if ("after".equals(description))
                {
                    updateType = ComParamListUpdate.UpdateType.AFTER;
                }
            }
        }

        // Return resulting value
        return updateType;
    }
}
