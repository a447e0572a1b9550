/*
 * Groups com objects and runs each group as one exchange framed by optional pre and post service
 * calls. addComObject places an object in the first group whose canJoin accepts it, or opens a new
 * group. Objects without service call information are only logged. perform walks the groups in
 * creation order: it calls execute if the group's executed flag is false, then runs the group's
 * pre calls. Next it runs the group's first call and hands those results to the group, then runs
 * its post calls.
 */
package com.bosch.diax.divaa.impl.comcontroller;

import lombok.SneakyThrows;

import com.bosch.diax.divaa.api.ComController;
import com.bosch.diax.divaa.api.ComObject;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.ComObjectGroupPrePost;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.divaa.zengine.api.ServiceCallInformation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComControllerPrePost implements ComController
{
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	private DivaaVariantImpl variant;
	/**
	 * List of com objects added to this controller.
	 */
	private ArrayList comObjects;
	private ArrayList pendingObjects;
	private ArrayList groups;

	public ComControllerPrePost(DivaaVariantImpl variant)
	{
		this.variant = variant;
		this.comObjects = new ArrayList();
		this.pendingObjects = new ArrayList();
		this.groups = new ArrayList();
		
		// Starts with one empty group, so the first object is offered to it before any new group
		// is created.
		groups.add(new ComObjectGroupPrePost());
	}
	
	@Override
	public final void initialize() {}
	
	@Override
	public final void addComObject(ComObject comObject)
	{
		ServiceCallInformation info = comObject.getServiceCallInformation();
		if (info != null)
		{
			comObjects.add(comObject);
			
			// add pending object to group of matching
			boolean added = false;
			// First fit: groups are tried in creation order, and the object joins only the first
			// that accepts it.
			for (Iterator it = groups.iterator(); it.hasNext(); )
			{
				ComObjectGroupPrePost group = (ComObjectGroupPrePost) it.next();
				if (group.canJoin(comObject))
				{
					group.addComObject(comObject);
					added = true;
					
					logger.isDebugEnabled();
					break;
				}
			}
			
			// otherwise create a new group to execute additionally
			if (!added)
			{
				ComObjectGroupPrePost group = new ComObjectGroupPrePost();
				group.addComObject(comObject);
				groups.add(group);
				
				logger.isDebugEnabled();
			}
		}
		else
		{
			if (logger.isErrorEnabled())
				logger.error("ComObject {} could not be registered cause no service call information defined", comObject);
		}
	}
	
	@Override
	public final void finish()
	{}
	
	@Override
	public final void perform()
		throws ZengineException
	{
		for (Iterator it = groups.iterator(); it.hasNext(); )
		{
			ComObjectGroupPrePost group = (ComObjectGroupPrePost) it.next();
			
			logger.isDebugEnabled();
			
			if (!group.executed)
				group.execute();
			
			// execute pre service calls if defined
			List preServiceCalls = group.getPreServiceCalls();
			if (preServiceCalls != null)
			{
				logger.isDebugEnabled();
				
				for (Iterator sit = preServiceCalls.iterator(); sit.hasNext(); )
				{
					ServiceCallInformation info = (ServiceCallInformation) sit.next();
					// Pre call results are discarded; only the first call's results reach the
					// group.
					executeServiceCall(info);
				}
			}
			
			// execute first servicecall
			ServiceCallInformation info = group.getFirstServiceCall();
			if (info != null)
			{
				EcuResults results = executeServiceCall(info);
				
				// process para values for group and objects as answer to first service call
				group.processResults(results);
			}
			
			// execute post service calls if defined
			List sis = group.getPostServiceCalls();
			if (sis != null)
			{
				logger.isDebugEnabled();
				
				for (Iterator sit = sis.iterator(); sit.hasNext(); )
				{
					ServiceCallInformation sp = (ServiceCallInformation) sit.next();
					// Post call results are discarded as well.
					executeServiceCall(sp);
				}
			}
		}
	}
	
	/**
	 * SneakyThrows lets a checked exception from runWithData escape although this method declares
	 * none; perform then propagates it and stops at that group.
	 */
	@SneakyThrows
	private EcuResults executeServiceCall(ServiceCallInformation info)
	{
		Service service = variant.getService(info.serviceName);
		
		logger.isDebugEnabled();
		
		return service.runWithData(info.serviceArguments);
	}

}
