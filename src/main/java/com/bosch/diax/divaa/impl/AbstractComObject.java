/*
 * Holds the latest decoded reply of one ECU service call and runs that call together with its pre-
 * and post-calls. submit first runs each pending call and reads its listed attributes from the
 * first result, then runs the main call from getServiceCallInformation and hands the reply to
 * processResults, then runs the calls from getServiceCallInformations. processResults stores the
 * named part of the first result in dro and records a negative or invalid reply as a
 * NegativeResponseException. executed and negativeResponse are shared state: markExecuted sets
 * executed and clears the exception, while recordNegativeResponse clears executed.
 */
package com.bosch.diax.divaa.impl;

import com.bosch.diax.divaa.api.ComObject;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.divaa.zengine.api.ServiceCallInformation;
import com.bosch.diax.divaa.zengine.api.Variant;

import java.util.ArrayList;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractComObject implements ComObject {

	
	/**
	 * Part of the latest reply found under the service response name; DRO.getNil() when the reply
	 * had no results.
	 */
	protected DRO dro;
	private ArrayList items;
	private Variant variant;
	private Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * Set only by recordNegativeResponse; processResults and markExecuted reset it to null, so it
	 * describes the last execution only.
	 */
	private NegativeResponseException negativeResponse;
	/**
	 * True only between markExecuted and the next negative reply; isComplete reports this flag.
	 */
	protected boolean executed = false;
	protected long lastCallTime;

	
	// -------------------------------------------------
	public AbstractComObject(Variant parent)
	{
		this.variant = parent;
		this.items = new ArrayList();
		this.negativeResponse = null;
	}

	
	// -------------------------------------------------
	@Override
	public void processResults(EcuResults ecuResult) throws ZengineException
	{
		// Every part of the reply is looked up by this name, so the service call information must
		// be non-null before results arrive.
		final String resultName = getServiceCallInformation().serviceResponseName;
		DRO data = DRO.getNil();
		EcuResult results = null;
		// Cleared first so that a negative reply from an earlier call is not reported for this
		// one.
		this.negativeResponse = null;
		
		if(this.logger.isDebugEnabled())
		{
		}
		
		// Only the first result is used; with zero results, results stays null and dro ends as
		// DRO.getNil().
		if(0 < ecuResult.results.size())
		{
			results = ecuResult.results.get(0);			
		}
		
		if(results != null)
		{
			// Both NEGATIVE_RESPONE and INVALID_RESPONSE count as negative, which also clears
			// executed.
			if((EcuResult.Type.NEGATIVE_RESPONE.equals(results.type)) || (EcuResult.Type.INVALID_RESPONSE.equals(results.type)))
			{
				recordNegativeResponse(results);				
			}
		}
		
		if(results != null)
		{
			// The data is still extracted for a negative reply, so dro may hold the negative
			// payload's matching part.
			data = results.data != null ? results.data : DRO.getNil();
			data = data.findDescendant(resultName);
			
			if(this.logger.isDebugEnabled())
			{				
			}
		}
		else
		{
			if(this.logger.isDebugEnabled())
			{
			}
		}

		dro = data;			
		
		final Iterator it = this.items.iterator();
		
		while(it.hasNext())
		{
			it.next();
		}
	}


	// -------------------------------------------------
	public void recordNegativeResponse(EcuResult ecuResult)
	{
		this.executed = false;
		
		if(ecuResult != null)
		{
			// The exception carries the reply's negative response info and its data, or
			// DRO.getNil() when the reply has no data.
			this.negativeResponse =
				new NegativeResponseException(
					"Negative response at " +
					getServiceCallInformation().serviceResponseName,
					 ecuResult.negResponseInfoList,
					 (ecuResult.data != null ? ecuResult.data : DRO.getNil()));
		}
		
	}


	// -------------------------------------------------
	protected final void markExecuted()
	{
		// The timestamp is taken in milliseconds from System.currentTimeMillis at the moment the
		// call is marked done.
		this.lastCallTime = System.currentTimeMillis();
		this.executed = true;
		this.negativeResponse = null;
	}

	
	// -------------------------------------------------
	@Override
	public final Variant getVariant()
	{
		return this.variant;
	}


	// -------------------------------------------------
	@Override
	public String toString()
	{
		return "[ComObject " + this.getIdentifier() + " ECU: " + null + " " + dro + "]";
	}


	// -------------------------------------------------
	@Override
	public void submit() throws ZengineException
	{		
		//check if there are pre value service call
		for(Iterator it = getPendingCalls().iterator(); it.hasNext(); )
		{
			final ServiceCallInformation preInformation = (ServiceCallInformation)it.next();
			
			if(preInformation != null)
			{
				// Each pre-call is resolved by name on the parent variant and run with its own
				// arguments before the main call.
				final Service service = this.variant.getService(preInformation.serviceName);
				final EcuResults preEcuResult = service.runWithData(preInformation.serviceArguments);
				
				if(logger.isDebugEnabled())
				{
				}
				
				for(Iterator itt = preInformation.serviceAttributes.iterator(); itt.hasNext(); )
				{
					final String attributeName = (String)itt.next();
					
					EcuResult preResults = null;
					DRO preData = null;
					DRO preResultName;						
					
					// As in processResults, only the first result of the pre-call is searched,
					// here for each name in serviceAttributes.
					if(0 == preEcuResult.results.size()) preResults = null;
					else preResults = preEcuResult.results.get(0);
					
					if(preResults != null)
					{
						preData = preResults.data != null ? preResults.data : DRO.getNil();
						preResultName = preData.findDescendant(attributeName);
						
						if(preResultName != DRO.getNil())
						{
							if(logger.isDebugEnabled())
							{
							}
						}
					}						
				}
			}
			else if(this.logger.isErrorEnabled()) 
			{
				this.logger.error("pre param Service call is null", this);
			}
		}
		
		ServiceCallInformation information =
			getServiceCallInformation();

		// Without call information the main service is not run and dro keeps its previous value.
		if(information != null)
		{
			final Service service = this.variant.getService(information.serviceName);
			final EcuResults ecuResult = service.runWithData(information.serviceArguments);
			// The reply goes through processResults, which can be overridden, so subclasses see
			// every main reply.
			processResults(ecuResult);							
		}
		else 
		{
			if(this.logger.isErrorEnabled())
			{
				this.logger.error("Service call information is null, couldnt update ComObject {}", this);
			}
		}
		
		//check if there are post value service call
		
		for(Iterator it = getServiceCallInformations().iterator(); it.hasNext(); )
		{
			final ServiceCallInformation postInformation = (ServiceCallInformation)it.next();
			
			if(postInformation != null)
			{
				final Service service = this.variant.getService(postInformation.serviceName);
				final EcuResults postEcuResult = service.runWithData(postInformation.serviceArguments);
				
				if(logger.isDebugEnabled())
				{
				}
				
				// Post-calls are searched for the names in serviceOptions, not serviceAttributes
				// as the pre-calls are.
				for(Iterator itt = postInformation.serviceOptions.iterator(); itt.hasNext(); )
				{
					final String attributeName = (String)itt.next();
					
					EcuResult postResults = null;
					DRO postData = null;
					DRO postResultName;						
					
					if(0 == postEcuResult.results.size()) postResults = null;
					else postResults = postEcuResult.results.get(0);
					
					if(postResults != null)
					{
						postData = postResults.data != null ? postResults.data : DRO.getNil();
						postResultName = postData.findDescendant(attributeName);
						
						if(postResultName != DRO.getNil())
						{
							if(logger.isDebugEnabled())
							{
							}
						}
					}						
				}
			}
			else if(this.logger.isErrorEnabled()) 
			{
				this.logger.error("post param Service call is null", this);
			}
		}		
	}

	
	// ---------------------------------------------
	/**
	 * Get negative response from last execution
	 * @return Exception with details what went wrong
	 */
	@Override
	public final NegativeResponseException getNegativeResponse()
	{
		return this.negativeResponse;
	}


	// ---------------------------------------------
	/**
	 * Has the read been done already
	 * @return true if the data is known/read or false if not
	 */
	@Override
	public final boolean isComplete()
	{
		return(this.executed);
	}
	
	
}
