/*
 * Passes event data lookups straight to the EcuContainer given at construction, with no caching or
 * checks of its own.
 */
package com.bosch.diax.flux.impl;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.sequence.DDOSequenceEventData;
import com.bosch.diax.darth.model.sequence.DDOStartEventData;
import com.bosch.diax.flux.FluxEventDataProvider;

/**
 * Default event data provider backed by an ECU container.
 */
public class DefaultEventDataProvider implements FluxEventDataProvider {
    private EcuContainer container;

    public DefaultEventDataProvider(EcuContainer container) {
        this.container = container;
    }

    @Override
    public final DDOSequenceEventData createSequenceEvent(String eventEid, int i) {
        return container.getSequenceEventData(eventEid, Integer.valueOf(i));
    }

    @Override
    public final DDOStartEventData createStartEvent(String eidMain, String eidMainTS) {
        // Both ids reach the container unchanged, and its result is returned as is, null or not.
        return container.getStartEventData(eidMain, eidMainTS);
    }
}
