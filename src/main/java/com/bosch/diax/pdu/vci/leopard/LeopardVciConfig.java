package com.bosch.diax.pdu.vci.leopard;

import com.bosch.diax.pdu.vci.leopard.protocol.PhObdIIConfig;
import com.bosch.diax.pdu.vci.leopard.protocol.PhPh36Config;
import com.bosch.diax.pdu.vci.leopard.protocol.PhPhc105Config;

import java.util.HashMap;
import java.util.List;

/**
 * Leopard VCI configuration
 */
public class LeopardVciConfig {

    public int firmwareVersion;

    public Hardware hardware;

    public PhObdIIConfig obdIIConfig;

    public PhPhc105Config phc105Config;

    /**
     * Configuration for PH36 protocol.
     */
    public PhPh36Config ph36Config;

    /**
     * Configurable id filters for connected VCI device.
     */
    public HashMap<Channel, List<Integer>> channelIdFilters;

    /**
     * Count of id filters configured for a channel.
     */
    public HashMap<Channel, Integer> channelCounts;

    /**
     * Enable or disable diagnostic protocol filter.
     *
     * Default value is set to 'false'; may be set from VCI properties.
     */
    public boolean diagnosticProtocolFilterEnabled;

    /**
     * Enable or disable diagnostic session message.
     *
     * Default value is set to 'true'; may be set from VCI properties.
     */
    public boolean diagnosticSessionMessageEnabled;

    /**
     * If true, the Ph36 layer uses permanent communication and the {@link
     * com.bosch.diax.pdu.comlink.leopard.LeopardComLogicalLinkPermanent} layer.
     */
    boolean permanentObd2KLineEnabled;

    /**
     * Contructs a new VCI configuration.
     */
    public LeopardVciConfig() {
        super();
        firmwareVersion = 0;
        hardware = Hardware.DEFAULT;
        obdIIConfig = new PhObdIIConfig();
        phc105Config = new PhPhc105Config();
        ph36Config = new PhPh36Config();
        // Filters are keyed by channel; the ids list and the count are stored separately and
        // checked together in containsChannelId.
        channelIdFilters = new HashMap<Channel, List<Integer>>();
        channelCounts = new HashMap<Channel, Integer>();
        diagnosticProtocolFilterEnabled = false;
        diagnosticSessionMessageEnabled = true;
        // Permanent K-line mode defaults to on, unlike the protocol filter; connect may override
        // it from properties.
        permanentObd2KLineEnabled = true;
    }

    /**
     * Tells whether given id is filtered on certain channel or not.
     *
     * @param channel CAN channel
     * @param id      CAN message id
     * @return true if provided id is in the filter, false otherwise
     */
    public final boolean containsChannelId(final Channel channel, final int id) {
        final List<Integer> ids = channelIdFilters.get(channel);
        final Integer count = channelCounts.get(channel);
        // If the channel's count is above 5, the filter is treated as absent and every id returns
        // false. A missing count counts as within range.
        if (ids != null && (count == null || (count != null && count <= 5))) {
            return ids.contains(id);
        } else {
            return false;
        }
    }
}
