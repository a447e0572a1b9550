/*
 * Turns the protocol lines set up for a sequence step into text values, hands them to the engine,
 * and then moves on to the next event. Argument values are collected once and shared by every term
 * evaluated in the loop.
 */
package com.bosch.diax.flux.event;

import lombok.SneakyThrows;

import com.bosch.diax.darth.model.sequence.DDOProtocolEventData;
import com.bosch.diax.darth.model.sequence.DDOSingleExitEventData;
import com.bosch.diax.darth.model.sequence.protocol.DDOProtocolLineData;
import com.bosch.diax.darth.model.sequence.protocol.DDOProtocolLineEntryData;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.flux.impl.FluxEngineImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProtocolEvent extends BaseFluxEvent {

    private DDOProtocolEventData protocolData = null;

    public ProtocolEvent(final DDOSingleExitEventData eventData) {
        this.protocolData = (DDOProtocolEventData) eventData;
    }

    @Override
    public final String getName() {
        return protocolData.name;
    }


    @Override
    @SneakyThrows
    public final BaseFluxEvent executeEvent(final FluxEngineImpl fluxEngine) {
        HashMap<String, Object> argMap = fluxEngine.collectValues(protocolData.values, false);
        List<DDOProtocolLineData> lines = protocolData.entries;
        // The outer list has one inner list per configured line, in the same order. Each inner
        // list is added before it is filled, so a line with no entries still yields an empty list.
        ArrayList<ArrayList<TextValueImpl>> overall = new ArrayList<ArrayList<TextValueImpl>>();
        for (DDOProtocolLineData line : lines) {
            ArrayList<TextValueImpl> oneLineList = new ArrayList<TextValueImpl>();
            overall.add(oneLineList);
            for (DDOProtocolLineEntryData entry : line.lines) {
                DDOTerm term = entry.term;
                String text = fluxEngine.getTermManager().evaluate(term, fluxEngine, argMap).asString();
                String resultText = text;
                // Texts that start with "@" are resolved through the application's string lookup.
                // The value keeps the raw text first and the resolved text third, so for other
                // texts both fields are equal.
                if (resultText.startsWith("@")) {
                    resultText = fluxEngine.getApplication().lookupString(resultText);
                }
                TextValueImpl value = new TextValueImpl(text, null, resultText);
                oneLineList.add(value);
            }
        }
        fluxEngine.addEvents(overall);
        return fluxEngine.getEvent(protocolData.nextEventId);
    }

}
