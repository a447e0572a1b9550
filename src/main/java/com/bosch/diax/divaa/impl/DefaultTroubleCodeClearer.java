/*
 * Clears an ECU's trouble codes by running the variant's clear-DTC workflow and turns any failure
 * into a FunctionException. isSupported checks for a workflow in the FT_CLEARDTC function group,
 * and clearDtcs runs the first one through the variant's SequenceDiagnosticFunction. Negative
 * responses reported during the run are caught by NegativeResponseRecorder, which writes them into
 * the shared negativeResponse field that clearDtcs checks afterwards. The class also provides a
 * context-driven delay and a way to send a single service call directly.
 */
package com.bosch.diax.divaa.impl;

import lombok.SneakyThrows;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.darth.model.sequence.DDOSequenceEventData;
import com.bosch.diax.darth.model.sequence.DDOStartEventData;
import com.bosch.diax.darth.model.sequence.DDOStateChangeEventData;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.PreconditionException;
import com.bosch.diax.divaa.api.Sequence;
import com.bosch.diax.divaa.api.SequenceCallbackHandler;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.api.df.SequenceDiagnosticFunction;
import com.bosch.diax.divaa.base.exception.CllException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.sequence.SequenceInteractionImpl;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.divaa.zengine.api.ServiceCallInformation;
import com.bosch.diax.flux.FluxEventDataProvider;
import com.bosch.diax.spi.ExtensionManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultTroubleCodeClearer 
{
	
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	public DivaaVariantImpl variant;
	public EcuContainer ecuContainer;	
	public Application application;
	public ExtensionManager extensionManager;
	
	/**
	 * Written by NegativeResponseRecorder during a workflow run; a later report overwrites an
	 * earlier one, so only the last is kept.
	 */
	public NegativeResponseException negativeResponse = null;	
	//---------------------------------------
	public DefaultTroubleCodeClearer(
			DivaaVariantImpl divaaVariant,
			Application divaaApplication,
			ExtensionManager divaaExtensionManager)
	{
		this.variant = divaaVariant;
		this.application = divaaApplication;
		// The container comes from the wrapped variant, so the constructor needs a variant whose
		// inner variant is set.
		this.ecuContainer = this.variant.variant.getEcuContainer();
		this.extensionManager = divaaExtensionManager;
	}
	
	//---------------------------------------
	public final void waitSessionDelay(final String contextResponseDelayName) throws InterruptedException
	{		
  	// The delay is the named variable in the Zengine context; a missing variable means no wait.
  	Object delay = this.variant.variant.getZengine().getContext().variables.get(contextResponseDelayName);
		
		if(delay== null)
		{
		}
		else	try
			{
				// The value is read as milliseconds from its text, e.g. "50" sleeps for 50 ms.
				Thread.sleep(Long.parseLong(delay.toString()));		      
			}
			catch(NumberFormatException ex)
			{				
  			// A value that is not a number is logged and the method returns without waiting.
  			if(this.logger.isErrorEnabled()) this.logger.error("No valid session context value for {} : ", contextResponseDelayName, ex);
			}
	}
	
	//---------------------------------------
	@SneakyThrows
	public final EcuResults sendServiceCall(final DDOServiceCall aServiceCall)
	{		
		// The DDO service call is turned into name and arguments, and the service is found by that
		// name on the inner variant.
		final ServiceCallInformation serviceCallInfo = new ServiceCallInformation(aServiceCall);
		final Service function = this.variant.variant.getService(serviceCallInfo.serviceName);
		
		if(this.logger.isDebugEnabled())
		{			
		}
		
		// SneakyThrows lets checked exceptions from runWithData leave the method without being
		// declared.
		return function.runWithData(serviceCallInfo.serviceArguments);		
	}

	//---------------------------------------
	/**
	 * @return true when the variant has a clear-DTC workflow (function group FT_CLEARDTC)
	 */
	public final boolean isSupported()
	{
		// The function group is looked up by the variant name; a null or empty list means clearing
		// is not offered.
		final List<String> workflows = this.ecuContainer.getFunctionGroup(this.variant.variantName, "FT_CLEARDTC");
		return workflows != null && !workflows.isEmpty();
	}

	//---------------------------------------
	/**
	 * Runs the first clear-DTC workflow of the variant; a negative response reported by it fails
	 * the clearing.
	 */
	public final void clearDtcs() throws FunctionException, EcuException, InterruptedException
	{
		final List<String> workflows = this.ecuContainer.getFunctionGroup(this.variant.variantName, "FT_CLEARDTC");
		// Reads the first workflow name, so callers should check isSupported first; a missing
		// sequence gives a FunctionException.
		final Sequence workflow = this.variant.getFunction(SequenceDiagnosticFunction.class).findSequence(workflows.get(0));
		if (workflow == null)
		{
			throw new FunctionException("DTC clearing failed, no clear dtc WF available");
		}
		// Reset before the run so that a negative response from an earlier clearing does not fail
		// this one.
		this.negativeResponse = null;
		try
		{
			// The recorder only stores negative responses, so the workflow runs to its end even
			// after one.
			workflow.run(new NegativeResponseRecorder(this));
		}
		catch (PreconditionException | CllException | VciException | ZengineException e)
		{
			throw new FunctionException("DTC clearing failed", e);
		}
		// A negative response reported during the run fails the clearing after the workflow has
		// finished.
		if (this.negativeResponse != null)
		{
			throw new FunctionException("DTC clearing failed", this.negativeResponse);
		}
	}

	/**
	 * This class should provide for a sequence the raw data. Ignore the start event here
	 */
	public static class SequenceEventProvider implements FluxEventDataProvider
	{	
		private DefaultTroubleCodeClearer outer=null;
		private LinkedHashMap events;
		public SequenceEventProvider(DefaultTroubleCodeClearer outer, LinkedHashMap sequences)
		{
			this.outer = outer;
			this.events = sequences;
		}
		@Override
		public final DDOStartEventData createStartEvent(String sequenceName, String eventName) {return null;}
		@Override
		public final DDOSequenceEventData createSequenceEvent(String sequenceName, int sequenceObjectId)
		{
			// Events are keyed by the object id as text, e.g. id 7 looks up "7"; an unknown id
			// gives null.
			return (DDOSequenceEventData)events.get(String.valueOf(sequenceObjectId));
		}
	}

	public static class NegativeResponseRecorder implements SequenceCallbackHandler
	{
			private DefaultTroubleCodeClearer outer= null;
	    public NegativeResponseRecorder(DefaultTroubleCodeClearer outer)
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
	    	// The field is overwritten each time, so after the run it holds the last negative
	    	// response.
	    	outer.negativeResponse = ex;
	    	//only record the negative response, execution continues
	    }
	    @Override
	    public final void onStatusText(TextValueImpl statusTextParam)
	    {
	    }
	
	}
}
