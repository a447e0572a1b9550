/*
 * Combines the first service call of every group into one request that is sent once, then splits
 * the replies back by CAN identifier. addComObject groups objects by canJoin as they arrive.
 * finish builds requestData from a fixed four-byte prefix followed by the encoded CanId parameter
 * of each group's first service. perform sends that buffer over the variant's logical link. It
 * then matches each group's CanId to a response address and hands the group the parsed reply, or
 * an empty result set when no reply has that address. finish must run before perform.
 */
package com.bosch.diax.divaa.impl.comcontroller;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOIntegerParam;
import com.bosch.diax.divaa.api.ComController;
import com.bosch.diax.divaa.api.ComObject;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.base.impl.IntEcuAddress;
import com.bosch.diax.divaa.impl.ComObjectGroup;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.divaa.zengine.api.ServiceCallInformation;
import com.bosch.diax.divaa.zengine.impl.ParameterException;
import com.bosch.diax.divaa.zengine.impl.encoding.Encoders;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;
import com.bosch.diax.pdu.comlink.impl.CllHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComControllerRenaultPOC implements ComController
{
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	private DivaaVariantImpl variant;
	/**
	 * List of com objects added to this controller.
	 */
	private ArrayList comObjects;
	private ArrayList pendingObjects;
	private ArrayList groups;
	
	/**
	 * Request assembled by finish and sent by perform; initialize empties it.
	 */
	private ByteArray requestData;
	
	public ComControllerRenaultPOC(DivaaVariantImpl variant)
	{
		this.variant = variant;
		this.comObjects = new ArrayList();
		this.pendingObjects = new ArrayList();
		this.groups = new ArrayList();
		this.requestData = new ByteArray();
		
		// Starts with one empty group that the first object is offered to.
		groups.add(new ComObjectGroup());
	}
	
	@Override
	public final void initialize()
	{
		requestData.clear();
	}
	
	@Override
	public final void addComObject(ComObject comObject)
	{
		ServiceCallInformation info = comObject.getServiceCallInformation();
		if (info != null)
		{
			comObjects.add(comObject);
			
			// add pending object to group of matching
			boolean added = false;
			for (Iterator it = groups.iterator(); it.hasNext(); )
			{
				ComObjectGroup group = (ComObjectGroup) it.next();
				// Groups are tried in creation order, and the object joins the first that accepts
				// it.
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
				ComObjectGroup group = new ComObjectGroup();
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
		throws ParameterException
	{
		requestData.clear();
		// The prefix is written once, ahead of all group identifiers.
		requestData.append(new ByteArray("FF FF 00 F1"));
		
		for (Iterator it = groups.iterator(); it.hasNext(); )
		{
			ComObjectGroup group = (ComObjectGroup) it.next();

			logger.isDebugEnabled();

			ServiceCallInformation info = group.getFirstServiceCall();
			if (info != null)
			{
				Service service = variant.getService(info.serviceName);
				// Each request parameter is cast to DDOComParam. Only the first one named CanId,
				// ignoring case, contributes for each group.
				for (Iterator sit = service.getDdoService().request.parameters.iterator(); sit.hasNext(); )
				{
					DDOComParam p = (DDOComParam) sit.next();
					if (p.name.equalsIgnoreCase("CanId"))
					{
						ByteArray value = new ByteArray();
						Encoders.getEncoder(p).encode(value, 0, p, null);
						// The first four encoded bytes are dropped before the rest is appended.
						value.removeBytes(0, 4);
						requestData.append(value);
						break;
					}
				}
			}
		}
	}
	
	@Override
	public final void perform()
		throws EcuException, VciException, ZengineException, InterruptedException
	{
		// send single
		logger.isDebugEnabled();
		// One send for all groups; the returned responses are searched per group below.
		EcuResponses results = CllHelper.sendAndReceive(
				variant.getImpl().getZengine().getComLogicalLink(), 
				requestData);
		
		for (Iterator it = groups.iterator(); it.hasNext(); )
		{
			ComObjectGroup group = (ComObjectGroup) it.next();
			
			logger.isDebugEnabled();
			
			ServiceCallInformation info = group.getFirstServiceCall();
			if (info != null)
			{
				Service service = variant.getService(info.serviceName);
				for (Iterator sit = service.getDdoService().request.parameters.iterator(); sit.hasNext(); )
				{
					DDOWithName p = (DDOComParam) sit.next();
					if (p.name.equalsIgnoreCase("CanId"))
					{
						// The CanId parameter's integer value is the ECU address used to pick this
						// group's response.
						int canId = ((DDOIntegerParam)p).bigIntegerValue.intValue();
						EcuResponse ecuResponse = results.findResponse(new IntEcuAddress(canId));
						if (ecuResponse != null)
						{
							EcuResult result = service.parseResponse(ecuResponse);
							EcuResults ecuResults = new EcuResults();
							ecuResults.results.add(result);
							
							group.processResults(ecuResults);
						}
						else
						{
							// A missing reply still reaches the group as an empty result set, so
							// the group's processResults is still called.
							group.processResults(new EcuResults());
						}
					}
				}
			}
		}
	}

}
