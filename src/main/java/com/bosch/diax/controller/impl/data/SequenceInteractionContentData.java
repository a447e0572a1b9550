/*
 * Pairs a sequence interaction with the value list it returns at construction time. It also holds
 * two fresh, empty maps for entered values and selections.
 */
package com.bosch.diax.controller.impl.data;

import com.bosch.diax.divaa.impl.sequence.SequenceInteractionImpl;

import java.util.ArrayList;
import java.util.HashMap;

public class SequenceInteractionContentData {

    public SequenceInteractionImpl sequenceInteraction;
    public HashMap valueMap;
    public HashMap selectionMap;
    public boolean activated = true;
    public ArrayList interactionList;



    public SequenceInteractionContentData(SequenceInteractionImpl seqInteraction, boolean activate) {
        if(activate) {    this.activated = true;    }
        this.sequenceInteraction = seqInteraction;
        // seqInteraction must be non-null, since getValues is called on it here.
        this.interactionList = seqInteraction.getValues();
        valueMap = new HashMap();
        selectionMap = new HashMap();
    }

}
