/*
 * Base response to a sequence interaction for an ECU, tagged as an exit, a selection or an input.
 */
package com.bosch.diax.controller.impl.data;

public class SequenceInteractionResponseData extends BaseDataObject {

    /**
     * The constructor does not set interactionType, so it stays null until assigned.
     */
    public InteractionType interactionType;

    public enum InteractionType {
        EXIT,
        SELECTION,
        INPUT
    }

    public SequenceInteractionResponseData(String ecuName) {
        super(ecuName);
    }
}
