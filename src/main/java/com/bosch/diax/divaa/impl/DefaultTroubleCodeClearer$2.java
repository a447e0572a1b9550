package com.bosch.diax.divaa.impl;

import com.bosch.diax.darth.model.sequence.DDOStateChangeEventData;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.SequenceCallbackHandler;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.impl.sequence.SequenceInteractionImpl;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for clear sequences. Only negative responses are kept, and all other events are
 * ignored.
 */
public class DefaultTroubleCodeClearer$2 implements SequenceCallbackHandler
{
		private DefaultTroubleCodeClearer outer= null;
    public DefaultTroubleCodeClearer$2(DefaultTroubleCodeClearer outer)
    {
		  this.outer = outer;
	  }
	
    @Override
    public final void onInteractionStart(SequenceInteractionImpl interaction) {}
    @Override
    public final void onInteractionEnd(SequenceInteractionImpl interaction) {}
    @Override
    public final void onStateChanged(DDOStateChangeEventData.SequenceState oldState, DDOStateChangeEventData.SequenceState newState){}
    @Override
    public final void onResults(ArrayList results){}
    @Override
    public final void onActualValues(List<ActualValue> actualValues) {}
    @Override
    public final void onNegativeResponse(NegativeResponseException ex)
    {
    	// Only the latest negative response is kept, and it replaces any earlier one.
    	outer.negativeResponse = ex;
    	//only record the negative response, execution continues
    }
    @Override
    public final void onStatusText(TextValueImpl statusTextParam)
    {
    }
	
}
