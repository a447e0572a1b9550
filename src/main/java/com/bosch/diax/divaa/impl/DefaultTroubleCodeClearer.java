package com.bosch.diax.divaa.impl;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.divaa.zengine.api.ServiceCallInformation;
import com.bosch.diax.spi.ExtensionManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the variant data used to send clear calls directly and keeps the last negative response
 * reported by a sequence.
 */
public class DefaultTroubleCodeClearer 
{
	
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	public DivaaVariantImpl variant;
	public EcuContainer ecuContainer;	
	public Application application;
	public ExtensionManager extensionManager;
	
	public NegativeResponseException negativeResponse = null;	
	//---------------------------------------
	public DefaultTroubleCodeClearer(
			DivaaVariantImpl divaaVariant,
			Application divaaApplication,
			ExtensionManager divaaExtensionManager)
	{
		this.variant = divaaVariant;
		this.application = divaaApplication;
		// The ECU container is taken once here, from the variant that was passed in.
		this.ecuContainer = this.variant.variant.getEcuContainer();
		this.extensionManager = divaaExtensionManager;
	}
	
	//---------------------------------------
	public final void waitSessionDelay(final String contextResponseDelayName) throws InterruptedException
	{		
  	// The delay is read from a Zengine context variable as milliseconds. When the variable is
  	// missing, there is no wait.
  	Object delay = this.variant.variant.getZengine().getContext().variables.get(contextResponseDelayName);
		
		if(delay== null)
		{
		}
		else	try
			{
				// Text that is not a number is logged and skipped, so a bad value never aborts the
				// caller.
				Thread.sleep(Long.parseLong(delay.toString()));		      
			}
			catch(NumberFormatException ex)
			{				
  			if(this.logger.isErrorEnabled()) this.logger.error("No valid session context value for {} : ", contextResponseDelayName, ex);
			}
	}
	
	//---------------------------------------
	public final EcuResults sendServiceCall(final DDOServiceCall aServiceCall)
	{		
		final ServiceCallInformation serviceCallInfo = new ServiceCallInformation(aServiceCall);
		final Service function = this.variant.variant.getService(serviceCallInfo.serviceName);
		
		if(this.logger.isDebugEnabled())
		{			
		}
		
		// Sends the call directly, with no group or pre and post handling.
		return function.runWithData(serviceCallInfo.serviceArguments);		
	}
			
}
