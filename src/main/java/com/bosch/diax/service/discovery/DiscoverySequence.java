/*
 * Groups ECU/protocol pairs into one list of discovery actions, ordered and merged by protocol.
 * Each protocol info is keyed in a TreeMap sorted by BusPinComparator, so pairs whose keys compare
 * equal share one group. Then each group becomes one ConnectProtocol followed by one
 * IdentifySystem per pair. The system total is counted in full before any action is built, so
 * every action carries the final total.
 */
package com.bosch.diax.service.discovery;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;
import com.bosch.diax.service.discovery.comparator.BusPinComparator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the ordered list of discovery actions, grouped by protocol.
 */
class DiscoverySequence {

    /** The logger. */
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Builds the discovery actions.
     *
     * @param ecuContainers
     *            the ecu containers
     * @return the array list
     */
    public static ArrayList buildDiscoveryActions(ArrayList ecuContainers) {
        DDOProtocolInfo newKey;
        DDOKtsProtocolInfo ddoKtsProtocolInfo;
        List<EcuProtocolCombination> entry;
        // Key equality and order come only from BusPinComparator, not equals; the first key
        // inserted for a group stays as its key.
        final Map<DDOProtocolInfo, List<EcuProtocolCombination>> ddoProtocolInfoCombinationsMap =
                new TreeMap<DDOProtocolInfo, List<EcuProtocolCombination>>(new BusPinComparator());
        int totalNumberOfSystems = 0;

        for (EcuContainer e : (ArrayList<EcuContainer>) ecuContainers) {
            e.getName();

            for (DDOProtocolInfo protocolInfo : e.getProtocolInfos()) {
                // A null or false supported flag both count as unsupported, so only infos flagged
                // Boolean.TRUE are skipped.
                if (!Boolean.TRUE.equals(protocolInfo.supported)) {
                    if (protocolInfo instanceof DDOKtsProtocolInfo) {
                        ddoKtsProtocolInfo = (DDOKtsProtocolInfo) protocolInfo;
                        // KTS infos are keyed by a fresh copy that holds only the fields set
                        // below, while the pair keeps the ECU's own instance.
                        newKey = new DDOKtsProtocolInfo();

                        // the map key gets a copy of only this subset of fields
                        ((DDOKtsProtocolInfo) newKey).busPinCombinations = ddoKtsProtocolInfo.busPinCombinations;
                        newKey.protocolName = ddoKtsProtocolInfo.protocolName;
                        newKey.description = ddoKtsProtocolInfo.description;
                        newKey.sourceName = ddoKtsProtocolInfo.sourceName;
                        ((DDOKtsProtocolInfo) newKey).dataBlocks = ddoKtsProtocolInfo.dataBlocks;
                        ((DDOKtsProtocolInfo) newKey).checksum = ddoKtsProtocolInfo.checksum;
                        ((DDOKtsProtocolInfo) newKey).timeout = ddoKtsProtocolInfo.timeout;
                    } else {
                        // Other protocol infos are their own map key.
                        newKey = protocolInfo;
                    }

                    entry = ddoProtocolInfoCombinationsMap.get(newKey);
                    if (entry == null) {
                        entry = new ArrayList<EcuProtocolCombination>();
                        ddoProtocolInfoCombinationsMap.put(newKey, entry);
                    }
                    // keep us a reference to the protocolinfo from the
                    // ecucontainer too
                    entry.add(new EcuProtocolCombination(e, protocolInfo));

                    // Counts one system per included pair, so an ECU with two included protocols
                    // counts twice.
                    ++totalNumberOfSystems;
                }
            }
        }

        // All ECUs, Protocols and their discovery data structured.
        int totalSystemIndex = 0;
        final ArrayList result = new ArrayList();
        for (final Map.Entry<DDOProtocolInfo, List<EcuProtocolCombination>> mapEntry : ddoProtocolInfoCombinationsMap
                .entrySet()) {
            final DDOProtocolInfo ddoProtocolInfo = mapEntry.getKey();
            final List<EcuProtocolCombination> ecusForProtocolInfo = mapEntry.getValue();

            if (ecusForProtocolInfo.size() > 0) {
                // ConnectProtocol carries the index of the first system in its group. Example:
                // ECUs A and B with equal keys give Connect(0,2), Identify(A,0,2),
                // Identify(B,1,2).
                result.add(new DiscoveryAction.ConnectProtocol(ddoProtocolInfo, totalSystemIndex, totalNumberOfSystems));
                for (EcuProtocolCombination ecuProtocolCombination : ecusForProtocolInfo) {
                    ecuProtocolCombination.ecu.getName();
                    // Post-increment hands out consecutive indexes across all groups, from 0 to
                    // total minus one.
                    result.add(new DiscoveryAction.IdentifySystem(ecuProtocolCombination, totalSystemIndex++,
                            totalNumberOfSystems));
                }

            }

        }

        return result;
    }

}
