/*
 * Maps sequence event data from the model onto the matching flux event wrapper. createEvent is
 * static. It first checks whether the data is single-exit, multiple-exit or end data, then checks
 * the concrete type, and passes the data object itself to the chosen event's constructor. Data of
 * any type not tested, and null, yields null, so callers must handle a null result.
 */
package com.bosch.diax.flux.impl;

import com.bosch.diax.darth.model.sequence.DDOActuatorActionEventData;
import com.bosch.diax.darth.model.sequence.DDOAssignmentEventData;
import com.bosch.diax.darth.model.sequence.DDOConnectEventData;
import com.bosch.diax.darth.model.sequence.DDODecisionEventData;
import com.bosch.diax.darth.model.sequence.DDODisconnectEventData;
import com.bosch.diax.darth.model.sequence.DDOEndEventData;
import com.bosch.diax.darth.model.sequence.DDOEnterRegionEventData;
import com.bosch.diax.darth.model.sequence.DDOExitRegionEventData;
import com.bosch.diax.darth.model.sequence.DDOInteractionEventData;
import com.bosch.diax.darth.model.sequence.DDOMultipleExitEventData;
import com.bosch.diax.darth.model.sequence.DDOProtocolEventData;
import com.bosch.diax.darth.model.sequence.DDOSequenceEventData;
import com.bosch.diax.darth.model.sequence.DDOServiceCallEventData;
import com.bosch.diax.darth.model.sequence.DDOSingleExitEventData;
import com.bosch.diax.darth.model.sequence.DDOStartEventData;
import com.bosch.diax.darth.model.sequence.DDOStateChangeEventData;
import com.bosch.diax.darth.model.sequence.DDOWaitEventData;
import com.bosch.diax.flux.FluxEventDataProvider;
import com.bosch.diax.flux.event.ActuatorEvent;
import com.bosch.diax.flux.event.AssigmentEvent;
import com.bosch.diax.flux.event.BaseFluxEvent;
import com.bosch.diax.flux.event.ConnectEvent;
import com.bosch.diax.flux.event.DecisionEvent;
import com.bosch.diax.flux.event.DisconnectEvent;
import com.bosch.diax.flux.event.EndEvent;
import com.bosch.diax.flux.event.EnterRegionEvent;
import com.bosch.diax.flux.event.ExitRegionEvent;
import com.bosch.diax.flux.event.InteractionEvent;
import com.bosch.diax.flux.event.ProtocolEvent;
import com.bosch.diax.flux.event.ServiceCallEvent;
import com.bosch.diax.flux.event.StartEvent;
import com.bosch.diax.flux.event.StateChangeEvent;
import com.bosch.diax.flux.event.WaitEvent;

/**
 * Flux event factory.
 */
public class FluxEventFactory {
    // Event data provider
    FluxEventDataProvider eventDataProvider;

    public FluxEventFactory(DefaultEventDataProvider eventDataProvider) {
        this.eventDataProvider = eventDataProvider;
    }

    /**
     * Dispatch is a chain of instanceof tests where the first match wins. If one data class
     * extends another, the subtype's test has to come before its parent's, or the parent's event
     * is built instead. Example: a DDOWaitEventData that is single-exit data passes the outer
     * test, fails the start test and yields a WaitEvent.
     */
    public static BaseFluxEvent createEvent(DDOSequenceEventData sequenceEventData) {
        BaseFluxEvent fluxEventToAdd = null;

        // Start data and the other types in this block are recognized only when they are also
        // single-exit data; otherwise these tests are never reached.
        if (sequenceEventData instanceof DDOSingleExitEventData) {

            DDOSingleExitEventData singleExitEventData = (DDOSingleExitEventData) sequenceEventData;

            // Single-exit data of a type not listed here leaves the result null rather than
            // falling through to the outer branches.
            if (singleExitEventData instanceof DDOStartEventData) {
                fluxEventToAdd = new StartEvent(singleExitEventData);
            } else if (singleExitEventData instanceof DDOWaitEventData) {
                fluxEventToAdd = new WaitEvent(singleExitEventData);
            } else if (singleExitEventData instanceof DDOAssignmentEventData) {
                fluxEventToAdd = new AssigmentEvent(singleExitEventData);
            } else if (singleExitEventData instanceof DDODisconnectEventData) {
                fluxEventToAdd = new DisconnectEvent(singleExitEventData);
            } else if (singleExitEventData instanceof DDOConnectEventData) {
                fluxEventToAdd = new ConnectEvent(singleExitEventData);
            } else if (singleExitEventData instanceof DDOProtocolEventData) {
                fluxEventToAdd = new ProtocolEvent(singleExitEventData);
            } else if (singleExitEventData instanceof DDOEnterRegionEventData) {
                fluxEventToAdd = new EnterRegionEvent(singleExitEventData);
            } else if (singleExitEventData instanceof DDOExitRegionEventData) {
                fluxEventToAdd = new ExitRegionEvent(singleExitEventData);
            } else if (singleExitEventData instanceof DDOStateChangeEventData) {
                fluxEventToAdd = new StateChangeEvent(singleExitEventData);
            }

        } else if (sequenceEventData instanceof DDOMultipleExitEventData) {

            DDOMultipleExitEventData multipleExitEventData = (DDOMultipleExitEventData) sequenceEventData;

            // Multiple-exit data maps to one of four events; as above, an unlisted subtype gives
            // null.
            if (multipleExitEventData instanceof DDOServiceCallEventData) {
                fluxEventToAdd = new ServiceCallEvent(multipleExitEventData);
            } else if (multipleExitEventData instanceof DDODecisionEventData) {
                fluxEventToAdd = new DecisionEvent(multipleExitEventData);
            } else if (multipleExitEventData instanceof DDOInteractionEventData) {
                fluxEventToAdd = new InteractionEvent(multipleExitEventData);
            } else if (multipleExitEventData instanceof DDOActuatorActionEventData) {
                fluxEventToAdd = new ActuatorEvent(multipleExitEventData);
            }
        } else if (sequenceEventData instanceof DDOEndEventData) {
            // End data is tested last, so it is reached only when the data is neither single-exit
            // nor multiple-exit data; EndEvent takes the data at its general type without a cast.
            fluxEventToAdd = new EndEvent(sequenceEventData);
        }
        // A null argument fails every instanceof test and so comes back as null here without
        // throwing.
        return fluxEventToAdd;
    }
}
