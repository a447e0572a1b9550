package com.bosch.diax.flux.impl;

import lombok.SneakyThrows;

import com.bosch.diax.darth.model.kts.DDOKtsComController;
import com.bosch.diax.darth.model.sequence.DDOEndEventData;
import com.bosch.diax.darth.model.sequence.DDOInteractionEventData;
import com.bosch.diax.darth.model.sequence.DDOStateChangeEventData;
import com.bosch.diax.darth.model.sequence.interaction.DDOInteractionExitData;
import com.bosch.diax.darth.model.sequence.interaction.DDOInteractionGroup;
import com.bosch.diax.darth.model.sequence.interaction.DDOInteractionProperty;
import com.bosch.diax.darth.model.sequence.interaction.DDOInteractionTextProperty;
import com.bosch.diax.darth.model.sequence.region.DDOComControllerRegionData;
import com.bosch.diax.darth.model.sequence.region.DDOEscapeRegionData;
import com.bosch.diax.darth.model.sequence.region.DDOInterruptibleRegionData;
import com.bosch.diax.darth.model.sequence.region.DDORegionData;
import com.bosch.diax.darth.model.sequence.region.DDOTimeoutRegionData;
import com.bosch.diax.darth.model.sequence.term.bool.DDOBooleanLiteral;
import com.bosch.diax.darth.model.sequence.term.link.DDOBDXLink;
import com.bosch.diax.darth.model.sequence.term.string.DDOKTSTextLiteral;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.ComController;
import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.api.SequenceCallbackHandler;
import com.bosch.diax.divaa.api.SequenceHandler;
import com.bosch.diax.divaa.api.SequenceInteractionExit;
import com.bosch.diax.divaa.api.SequenceInteractionInput;
import com.bosch.diax.divaa.api.SequenceInteractionResponse;
import com.bosch.diax.divaa.api.SequenceInteractionSelection;
import com.bosch.diax.divaa.api.df.ActualValueDiagnosticFunction;
import com.bosch.diax.divaa.base.exception.CllException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.sequence.SequenceInteractionResponseImpl;
import com.bosch.diax.divaa.zengine.api.AVNegativeResponseException;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.extensions.ajsfunbox.BaseFunBoxFunction;
import com.bosch.diax.flux.FluxEngine;
import com.bosch.diax.flux.FluxEvent;
import com.bosch.diax.flux.FluxEventConsumer;
import com.bosch.diax.flux.FluxEventDataProvider;
import com.bosch.diax.flux.event.AVReadEvent;
import com.bosch.diax.flux.event.BaseFluxEvent;
import com.bosch.diax.flux.event.EndEvent;
import com.bosch.diax.flux.event.IdleEvent;
import com.bosch.diax.flux.event.InteractionEvent;
import com.bosch.diax.flux.event.InteractionExitEvent;
import com.bosch.diax.flux.function.FunboxFunctionStore;
import com.bosch.diax.flux.term.TermManager;
import com.bosch.diax.flux.term.TermValue;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.spi.ExtensionManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.PriorityBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the FluxEngine interface.
 * The FluxEngineImpl is the controller and 'runtime context' for the FluxEngine.
 * Defines all callbacks and data required for the execution of FluxEvents.
 * Furthermore executes FluxEvents and forwards data to the
 * {@code com.bosch.diax.divaa.api.SequenceCallbackHandler}.
 */
public class FluxEngineImpl implements FluxEngine, FluxEventConsumer
{
	private static final Logger logger = LoggerFactory.getLogger(FluxEngineImpl.class);

	/**
	 * AV Controller instance
	 */
	private ComController controller;

	/**
	 * keeps track of the configured FunBox functions and allows to create suitable FunctionHandlers which can be used to execute such functions
	 */
	private FunboxFunctionStore funboxFunctionStore;

	// Event
	private AVReadEvent avReadEvent;

	/**
	 * saves event information on the currently active interaction event. When such an event is received while the
	 * event has the same values as this saved value, the interaction start is not reported again.
	 */
	private InteractionEvent interactionEvent;

	/** The sequence name. */
	private String sequenceName;

	// getters
	@Override
	public final BaseFunBoxFunction getFunction(String name)
	{
		// The store is looked up from the extension manager on every call, so the field only ever
		// holds the most recent lookup.
		funboxFunctionStore = extensionManager.getExtension(FunboxFunctionStore.class);
		return funboxFunctionStore.createFunction(name, this, variant);
	}

	@Override
	public final long getTimestamp()
	{
		// Holds the value set at the end of the last processEvent call, not a running clock; it
		// stays 0 until the first event has been executed.
		return elapsedNanos;
	}

	/**
	 * Actual values to be read during sequence execution.
	 */

	private ArrayList actualValues;

	/**
	 * Interaction inputs and selections are written here under keys built from the interaction
	 * name; entries starting with RESULT are copied into results when the sequence exits.
	 */
	private volatile HashMap termValues = new HashMap(); // FluxVariant processing

	private volatile HashMap repeatValues = new HashMap(); // FluxVariant processing

	private HashMap results = new HashMap(); // sequence termination results

	/**
	 * Flag for aborting current execution context (event queue).
	 */
	private volatile boolean escaping = true;

	/**
	 * Factory, providing all sequence events.
	 */
	private FluxEventFactory eventFactory = null;

	/**  Active timeout regions. */
	private HashMap timeouts = new HashMap();

	/**
	 * Demo mode flag of the application.
	 */
	private boolean enabled = false;

	/**  Active event queue. */
	private Queue<FluxEvent> eventQueue = null;

	/** The queue stack contains the event queue and all extra nested event queues. */
	private Stack<Queue<FluxEvent>> queueStack = null;

	/** Exit event for interaction handler response (delayed processing). */
	private volatile InteractionExitEvent interactionExitEvent = null;

	/** Key of last processed event for logging. */
	private String lastEventKey = "";

	/** Active escape region. */
	private ArrayList escapeRegions = new ArrayList();

	/**
	 * Event sequence callback handler.
	 */
	private SequenceCallbackHandler callbackHandler;

	/**
	 * Instance owning this engine.
	 */
	private DivaaVariantImpl variant;

	/**
	 * Application parameters which can be accessed by the script.
	 */
	private Application application;

	/**
	 * Extension manager, project specific configuration.
	 */
	private ExtensionManager extensionManager;

	/**
	 * Waiting flag, cleared by stop().*/
	private boolean waiting = false;

	/**
	 * Handler for ComController.
	 */
	private ComControllerHandler controllerHandler;

	/** The connected ECUs cll. */
	private ComLogicalLink connectedLink;

	/**
	 * nanoTime based timestamp recorded when processing an event
	 */
	private long elapsedNanos = 0;

	/**
	 * the {@linkplain TermManager}.
	 */
	private TermManager termManager = null;

	/**
	 * Constructor - Creates the engine for the given instance
	 * @param eventFactory event factory for sequence events.
	 * @param callbackHandler callback handler for interactions/sequence processing
	 * @param variant instance to running sequence.
	 * @param application Application parameters which can be accessed by the script.
	 * @param extensionManager Extension configuration managing objects for JSE specific implementations.
	 *
	 */
	public FluxEngineImpl(FluxEventFactory eventFactory, SequenceCallbackHandler callbackHandler,
						  DivaaVariantImpl variant, Application application, ExtensionManager extensionManager)
	{
		// The engine starts with a single PriorityBlockingQueue at the bottom of the queue stack;
		// nested queues pushed later are removed again when their EndEvent is reached.
		logger.isDebugEnabled();
		this.eventFactory = eventFactory;
		this.eventQueue = new PriorityBlockingQueue<FluxEvent>();
		this.queueStack = new Stack<Queue<FluxEvent>>();
		this.queueStack.push(eventQueue);
		this.callbackHandler = callbackHandler;
		this.variant = variant;
		this.application = application;
		this.enabled = application.isDemoMode();
		this.extensionManager = extensionManager;
		// The link connected at construction is kept so that exitSequence can compare protocol
		// information against the link present after the sequence ends.
		this.connectedLink = this.variant.getImpl().getZengine().getComLogicalLink();
		this.controllerHandler = new ComControllerHandler(variant);
		this.termManager = new TermManager();
	}

	@Override
	public final DivaaVariant getVariant()
	{
		return variant;
	}

	/**
	 * Runs the sequence until it finishes.
	 * @param sequenceName the sequence name.
	 * @throws EcuException if Ecu could not be found.
	 * @throws CllException if cll could not be found.
	 * @throws FunctionException if interaction is invalid/execution failed.
	 * @throws VciException if communication port could not be found.
	 * @throws ZengineException if zengine exception occurs.
	 * @throws InterruptedException if interrupted.
	 */
	@Override
	public final void start(String sequenceName)
			throws CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException
	{
		this.sequenceName = sequenceName;
		// create event
		BaseFluxEvent startEvent = FluxEventFactory
				.createEvent(eventFactory.eventDataProvider.createStartEvent(sequenceName, variant.getName()));
		if (startEvent == null)
		{
			throw new FunctionException("No StartEvent for sequence " + sequenceName);
		}

		// Handle variable reads & printout
		resetSequence();
		// With no actual values registered, nothing is prepared and no AV read is scheduled for
		// each step.
		prepareActualValueReads();
		logger.isDebugEnabled();

		// Execute sequence
		eventQueue.add(startEvent);
		runUntilDone();
	}

	@Override
	public final void process(Integer stateID)
			throws CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException
	{
		BaseFluxEvent event = FluxEventFactory
				.createEvent(eventFactory.eventDataProvider.createSequenceEvent(sequenceName, stateID));
		if (event == null)
		{
			throw new FunctionException("Event with ID couldn't be found " + stateID);
		}

		// Handle variable reads & printout
		resetSequence();
		prepareActualValueReads();
		logger.isDebugEnabled();

		// Execute sequence
		eventQueue.add(event);
		runUntilDone();
	}

	/**
	 * Prepares the event with the given ID and returns a handler which runs the sequence step by step.
	 */
	@Override
	public final EventSequenceHandler getEventHandler(Integer stateID)
			throws EcuException, FunctionException, VciException, ZengineException, InterruptedException
	{
		BaseFluxEvent event = FluxEventFactory
				.createEvent(eventFactory.eventDataProvider.createSequenceEvent(sequenceName, stateID));
		if (event == null)
		{
			throw new FunctionException("Event with ID couldn't be found " + stateID);
		}

		// Handle variable reads & printout
		resetSequence();
		prepareActualValueReads();

		// Execute sequence
		eventQueue.add(event);

		return new EventSequenceHandler(this, this);
	}

	@Override
	public final SequenceHandler getConsumer(String sequenceName)
	{
		try
		{
			this.sequenceName = sequenceName;
			// Create the start event.
			BaseFluxEvent startEvent = FluxEventFactory.createEvent(
					eventFactory.eventDataProvider.createStartEvent(sequenceName, variant.getName()));
			if (startEvent == null)
			{
				throw new FunctionException("No StartEvent for sequence " + sequenceName);
			}

			// Handle variable reads & printout
			resetSequence();
			prepareActualValueReads();

			// Execute sequence
			eventQueue.add(startEvent);
			FluxEngineImpl engine = this;
			return new SequenceHandler()
			{
				@Override
				public final boolean execute()
						throws CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException
				{
					return engine.step();
				}
			};
		}
		catch (Throwable thrown)
		{
			// Checked exceptions from event creation or AV preparation pass through unchanged,
			// even though the method declares none.
			throw sneakyThrow(thrown);
		}
	}

	private void prepareActualValueReads()
			throws EcuException, FunctionException, VciException, ZengineException, InterruptedException
	{
		if (actualValues != null)
		{
			if (controller == null)
			{
				// The controller is filled with the actual values only on first use; later calls
				// reuse it and only call finish again, so values added after that point are not
				// registered.
				controller = variant.getFunction(ActualValueDiagnosticFunction.class).getComController();
				for (Object avValue : actualValues)
				{
					ActualValue value = (ActualValue)avValue;
					controller.addComObject(value);
				}
			}
			controller.finish();
			// Once set, this read event runs at the start of every step until resetSequence clears
			// it.
			avReadEvent = new AVReadEvent(controller, actualValues);
		}
	}

	private void exitSequence() throws CllException, EcuException, VciException, InterruptedException
	{
		logger.isDebugEnabled();
		// keep result values
		Set<Map.Entry> entries = termValues.entrySet();
		// Results from an earlier run are discarded even if this run produced no RESULT keys.
		results.clear();
		for (Map.Entry entry : entries)
		{
			String key = (String)entry.getKey();
			if (key.startsWith("RESULT"))
			{
				results.put(key, entry.getValue());
			}
		}

		// Print error output
		if (repeatValues.size() > 0)
		{
			if (logger.isDebugEnabled())
			{
				logger.warn("Temporary context for repeatvalue not empty!");
			}
		}
		termValues.clear();
		repeatValues.clear();
		timeouts.clear();
		if (controller != null)
		{
			// The controller is initialized and dropped, so the next prepareActualValueReads
			// builds a new one and registers the values again.
			controller.initialize();
			controller = null;
		}
		logger.isDebugEnabled();

		ComLogicalLink link = variant.getImpl().getZengine().getComLogicalLink();
		if (link != null && connectedLink != null)
		{
			if (link.getProtocolInfo() != null && connectedLink.getProtocolInfo() != null)
			{
				// Links are compared only when both exist and both report protocol information; if
				// either is missing, the check is skipped.
				if (!link.getProtocolInfo().equals(connectedLink.getProtocolInfo()))
				{
					throw new CllException("Wrong cll connected after exiting sequence");
				}
			}
		}
	}

	/**
	 * <p>
	 * Resets the execution state before a sequence is run.</p>
	 */
	private void resetSequence()
	{
		logger.isDebugEnabled();
		escaping = false;
		eventQueue.clear();
		timeouts = new HashMap();
		escapeRegions = new ArrayList();
		avReadEvent = null;
	}

	// Runs steps until the sequence has finished.
	private void runUntilDone()
			throws CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException
	{
		logger.isDebugEnabled();
		boolean finished = false;
		while (!finished)
		{
			finished = step();
		}

		// Execution finished
		logger.isDebugEnabled();
	}

	/**
	 * Run one step of the sequence interpretation.
	 * @return true if finished.
	 * @throws CllException if cLL is not correct or found.
	 * @throws EcuException if Ecu could not be found.
	 * @throws FunctionException if interaction is invalid/execution failed.
	 * @throws VciException if communication port could not be found.
	 * @throws ZengineException if zengine exception occurs.
	 * @throws InterruptedException if execution interrupted.
	 */
	final boolean step() throws CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException
	{
		// Nested queues pushed by region handling take precedence, so events always come from the
		// top of the stack.
		eventQueue = queueStack.peek();
		FluxEvent event = eventQueue.poll();

		// Handle termination request
		if (escaping)
		{
			logger.isDebugEnabled();
			escaping = false;
			// Escaping replaces the polled event, and that event is lost; the escape result
			// becomes the event for this step.
			event = escapeSequence();
		}

		// log current event
		String currentEventKey = event.getClass().getCanonicalName() + "(" + event.getName() + ")";
		if (!currentEventKey.equals(lastEventKey))
		{
			lastEventKey = currentEventKey;
			if (logger.isDebugEnabled())
			{
				timeouts.size();
			}
		}

		// Handle interaction request (delayed processing)
		if (interactionExitEvent != null)
		{
			// A pending interaction exit takes priority over the queued event, which is dropped
			// for this step.
			event = interactionExitEvent;
			interactionExitEvent = null;
		}

		// Check for a scheduled read of actual values
		if (avReadEvent != null)
		{
			avReadEvent.executeEvent(this);
		}

		DDOTimeoutRegionData data = pollTimeout(System.currentTimeMillis());
		// A due timeout takes the place of normal processing, so the event polled for this step is
		// not executed.
		FluxEvent nextEvent = (data == null) ? processEvent(event) : timeoutEvent(data);
		return handleNextEvent(event, nextEvent);
	}

	/**
	 * Aborts the active event queue and continues with the break-after events of the escape regions.
	 * @return escape event.
	 */
	private FluxEvent escapeSequence()
	{
		FluxEvent event;
		// escape event queue
		eventQueue.clear();
		// enqueue END event
		EndEvent eventEnd = new EndEvent(new DDOEndEventData("ESCAPED"));
		eventQueue.add(eventEnd);
		// enqueue break-after events of the active escape regions
		for (Iterator ir = escapeRegions.iterator(); ir.hasNext();)
		{
			DDOInterruptibleRegionData breakAfter = (DDOEscapeRegionData)ir.next();
			logger.isDebugEnabled();
			pushEvent(breakAfter.interruptAfter);
		}
		// access first event of the actual event queue (stack)
		eventQueue = queueStack.peek();
		event = eventQueue.poll();
		return event;
	}

	/**
	 *
	 * @param currentEvent event to be processed on this level.
	 * @param nextEvent event to be added if at end of queue.
	 * @return  true if ended.
	 * @throws CllException if cll not correct/found.
	 * @throws EcuException if Ecu not correct/found.
	 * @throws FunctionException if execution for function not correct.
	 * @throws VciException if communication port not found.
	 * @throws InterruptedException if interrupted during.
	 */
	private boolean handleNextEvent(FluxEvent currentEvent, FluxEvent nextEvent)
			throws CllException, EcuException, FunctionException, VciException, InterruptedException
	{
		if (nextEvent == null)
		{
			logger.isDebugEnabled();
			if (currentEvent instanceof EndEvent)
			{
				// enqueues next event of active queue (which is the parent queue
				// at this point)
				if (queueStack.size() > 1)
				{
					queueStack.pop();
					eventQueue = queueStack.peek();
					FluxEvent nextQueueEvent = eventQueue.poll();
					// The parent's head event is polled and put back, so the parent queue is left
					// with the same contents.
					eventQueue.add(nextQueueEvent);
				}
				else
				{
					exitSequence();
					return true;
				}
			}
			else if (!escaping)
			{
				// A null result from a non-end event is accepted only while escaping.
				throw new FunctionException("Unexpected end of sequence");
			}
		}
		else
		{
			eventQueue.add(nextEvent);
		}
		return false;
	}

	/**
	 * Creates the timeout event.
	 * @param timeoutRegion timeout region.
	 * @return event accordingly.
	 */
	private BaseFluxEvent timeoutEvent(DDOTimeoutRegionData timeoutRegion)
	{
		logger.isDebugEnabled();
		// The break-after queue is pushed before the timeout target is created, so it runs after
		// the timeout branch finishes.
		pushEvent(timeoutRegion.interruptAfter);
		BaseFluxEvent event = FluxEventFactory
				.createEvent(eventFactory.eventDataProvider.createSequenceEvent(sequenceName, timeoutRegion.timeout));
		logger.isDebugEnabled();
		return event;
	}

	@SneakyThrows
	private FluxEvent processEvent(FluxEvent event)
			throws CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException
	{
		FluxEvent nextEvent;

		long then = System.nanoTime();

		try
		{
			nextEvent = event.execute(this);
		}
		catch (AVNegativeResponseException e)
		{
			// The negative AV response replaces the whole execution context with a single dialog
			// interaction, then continues with an IdleEvent.
			String errorText = e.avName;
			// escape sequences.
			eventQueue.clear();
			// The stack is rebuilt with only the current queue, so every nested queue and escape
			// region is discarded.
			queueStack.clear();
			queueStack.add(eventQueue);
			escapeRegions.clear();
			controllerHandler.reset();
			timeouts.clear();

			DDOInteractionEventData eventData = new DDOInteractionEventData();
			eventData.id = -1;
			eventData.label = "Av6Dialog";

			DDOInteractionExitData exitData = new DDOInteractionExitData((byte)0);
			exitData.term = new DDOBooleanLiteral((byte)0);
			// A target index of -1 makes handleResponse end the sequence with an EndEvent instead
			// of jumping to an event.
			exitData.targetIndex = -1;
			eventData.options = new ArrayList<>(Collections.singleton(exitData));
			eventData.actions = new ArrayList(Collections.singleton(errorText));

			ArrayList<DDOInteractionGroup> interactionGroups = new ArrayList<>();

			DDOInteractionGroup infoBoxGroup = new DDOInteractionGroup("InfoBox");
			infoBoxGroup.condition = new DDOBooleanLiteral((byte)0);
			DDOInteractionProperty titleProperty = new DDOInteractionTextProperty("StatusLine");
			titleProperty.value = new DDOKTSTextLiteral(26745);
			infoBoxGroup.members.add(titleProperty);
			interactionGroups.add(infoBoxGroup);

			// create group
			DDOInteractionGroup textGroup = new DDOInteractionGroup("AV1");
			textGroup.condition = new DDOBooleanLiteral((byte)0);

			// AV-full name
			DDOInteractionProperty nameProperty = new DDOInteractionTextProperty("AV_Name");
			DDOBDXLink nameLink = new DDOBDXLink(DDOBDXLink.BDXLinkType.AV_NAME);
			nameLink.identifier = errorText;
			nameProperty.value = nameLink;
			textGroup.members.add(nameProperty);
			// Value
			DDOInteractionProperty valueProperty = new DDOInteractionTextProperty("AV_Value");
			valueProperty.value = new DDOKTSTextLiteral(0x0065);
			textGroup.members.add(valueProperty);

			// unit
			DDOInteractionProperty unitProperty = new DDOInteractionTextProperty("AV_Unit");
			DDOBDXLink unitLink = new DDOBDXLink(DDOBDXLink.BDXLinkType.AV_UNIT);
			unitLink.identifier = errorText;
			unitProperty.value = unitLink;
			textGroup.members.add(unitProperty);
			interactionGroups.add(textGroup);

			eventData.conditions = interactionGroups;

			interactionEvent = new InteractionEvent(eventData);

			interactionEvent.executeEvent(this);
			nextEvent = new IdleEvent();
		}

		long now = System.nanoTime();
		// elapsed is measured after now, so the result is roughly the start time then. Example:
		// then=100, now=150, second reading 152 gives elapsed 52 and elapsedNanos 98.
		long elapsed = System.nanoTime() - then;
		elapsedNanos = now - elapsed;

		return nextEvent;
	}

	/**
	 * Pushes a new event queue holding the given event onto the queue stack.
	 * @param eventID identifier of event to be added.
	 */
	private void pushEvent(Integer eventID)
	{
		// A null id pushes nothing, so regions with no break-after target add no queue.
		if (eventID != null)
		{
			logger.isDebugEnabled();
			Queue<FluxEvent> queue = new PriorityBlockingQueue<>();
			queue.add(FluxEventFactory.createEvent(
					eventFactory.eventDataProvider.createSequenceEvent(sequenceName, eventID)));
			queueStack.push(queue);
			logger.isDebugEnabled();
		}
	}

	/**
	 * Removes and returns a timeout region which is due at the given time.
	 * @param timestampMillis current system time in milliseconds.
	 * @return timeout region, if active for that time.
	 */
	private DDOTimeoutRegionData pollTimeout(long timestampMillis)
	{
		if (timeouts.size() == 0)
		{
			return null;
		}
		// find timeout to be processed
		long timeoutTime = -1;
		Set<Long> keys = timeouts.keySet();
		// HashMap key order is unspecified, so when several timeouts are due, any one of them may
		// be returned first; only one is removed per call.
		for (Long timestamp : keys)
		{
			if (timestampMillis >= (long)timestamp)
			{
				timeoutTime = (long)timestamp;
				break;
			}
		}
		if (timeoutTime != -1)
		{
			// Get matching region
			return (DDOTimeoutRegionData)timeouts.remove(timeoutTime);
		}
		return null;
	}

	/**
	 * Returns Event associated with the given ID.
	 * @param id interaction event identifier
	 * @return matching event or null if not found
	 */
	@Override
	public final BaseFluxEvent getEvent(int id)
	{
		return FluxEventFactory
				.createEvent(eventFactory.eventDataProvider.createSequenceEvent(sequenceName, id));
	}

	@Override
	public final void reset()
	{
		logger.isDebugEnabled();
		// The flag takes effect at the next step, which then runs escapeSequence.
		escaping = true;
	}

	/**
	 * Clears the waiting flag.
	 */
	@Override
	public final void stop()
	{
		waiting = false;
	}

	@Override
	public final boolean isFinished()
	{
		// Returns the demo mode flag read from the application at construction.
		return enabled;
	}

	@Override
	public final HashMap getVariables()
	{
		return termValues;
	}

	@Override
	public final HashMap getResults()
	{
		// Returns the repeat-value map, not the results map; the results map is returned by
		// getValues.
		return this.repeatValues;
	}

	@Override
	public final void setEvents(ArrayList events)
	{
		callbackHandler.onResults(events);
	}

	@Override
	public final void setValue(String key, TermValue value)
	{
		termValues.put(key, value);
	}

	@Override
	public final HashMap getValues()
	{
		return results;
	}

	@Override
	public final void addEvents(ArrayList avRelPDX)
	{
		this.actualValues = avRelPDX;
	}

	@Override
	public final Application getApplication()
	{
		return application;
	}

	// event processing
	@Override
	@SneakyThrows
	public final void setRegion(DDORegionData region)
	{
		// Handle timeout region
		if (region instanceof DDOTimeoutRegionData)
		{
			DDOTimeoutRegionData data = (DDOTimeoutRegionData)region;
			// A negative timeout term registers nothing. Example: a value of 500 at time T is
			// stored under key T+500. Two regions due in the same millisecond share a key, and the
			// later one replaces the earlier.
			BigDecimal value = new TermManager().evaluate(data.timeoutTerm, this, null).toBigDecimal();
			int timeout = value.intValue();
			if (timeout >= 0)
			{
				// Get time when the timeout should be executed
				long now = System.currentTimeMillis();
				long elapsed = now + timeout;

				// Save time and region until timeout is reached
				timeouts.put(elapsed, data);
			}
			return;
		}

		// Handle escape region
		if (region instanceof DDOEscapeRegionData)
		{
			DDOInterruptibleRegionData data = (DDOEscapeRegionData)region;

			// Filter out empty regions (no break-after id set)
			if (data.interruptAfter != null)
			{
				escapeRegions.add(data);
			}
			return;
		}

		// Handle communication controller
		if (region instanceof DDOComControllerRegionData)
		{
			DDOKtsComController.EnumComController type = ((DDOComControllerRegionData)region).controller;
			ComControllerHandler handler = this.controllerHandler;
			handler.controllerType = type;
			handler.actualValues.clear();
		}
	}

	// event processing
	@Override
	public final void onRegion(DDORegionData region)
			throws EcuException, VciException, InterruptedException
	{
		// Handle timeout region
		if (region instanceof DDOTimeoutRegionData)
		{
			DDOTimeoutRegionData data = (DDOTimeoutRegionData)region;

			// remove pending timeouts of this region
			for (Iterator it = timeouts.values().iterator(); it.hasNext(); )
			{
				DDOTimeoutRegionData timeoutRegionData = (DDOTimeoutRegionData)it.next();
				// Every pending timeout with the same start index is removed before the
				// break-after queue is pushed.
				if (timeoutRegionData.startIndex == ((DDOTimeoutRegionData)region).startIndex)
				{
					it.remove();
				}
			}
			pushEvent(data.interruptAfter);
			return;
		}
		// Handle escape region
		if (region instanceof DDOEscapeRegionData)
		{
			DDOEscapeRegionData data = (DDOEscapeRegionData)region;
			// Filter out empty regions (no break-after id set)
			if (data.interruptAfter != null)
			{
				// remove escape region
				for (Iterator it = escapeRegions.iterator(); it.hasNext(); )
				{
					DDOEscapeRegionData regionData = (DDOEscapeRegionData)it.next();
					if (regionData.startIndex == ((DDOEscapeRegionData)region).startIndex)
					{
						it.remove();
						// Only the first matching escape region is removed.
						break;
					}
				}
				pushEvent(data.interruptAfter);
			}
			return;
		}
		// Handle communication controller
		if (region instanceof DDOComControllerRegionData)
		{
			controllerHandler.reset();
			controllerHandler.controllerType = null;
			controllerHandler.actualValues.clear();
		}
	}

	@Override
	public final void onInteraction(InteractionEvent event)
	{
		// prevents multiple starts for the same interaction event (only end event may occur)
		boolean start = interactionEvent == null
				|| !event.eventData.equals(interactionEvent.eventData)
				|| !event.interactionImpl.equals(interactionEvent.interactionImpl);
		if (start)
		{
			interactionEvent = event;
			callbackHandler.onInteractionStart(event.interactionImpl);
		}

		// Send to listener
		callbackHandler.onInteractionEnd(event.interactionImpl);
	}

	// interaction processing
	@Override
	public final void handleResponse(SequenceInteractionResponseImpl response) throws FunctionException
	{
		// Check event ID
		if (response.getIndex() != interactionEvent.interactionImpl.getIndex())
		{
			throw new FunctionException("Invalid interaction response provided. Interaction ID mismatch!");
		}

		// Handle response based on response type
		if (response.getResponseType() == SequenceInteractionResponse.ResponseType.INTERACTION_EXIT)
		{
			SequenceInteractionExit exit = response.getExit();

			// check exit choice
			Integer exitTarget = interactionEvent.exitTargets.get(exit);
			if (exitTarget == null)
			{
				throw new FunctionException("Invalid exit chosen for current interaction: " + exit);
			}
			// jump to target
			BaseFluxEvent event;
			if (exitTarget != -1)
			{
				event = FluxEventFactory.createEvent(
						eventFactory.eventDataProvider.createSequenceEvent(sequenceName, (int)exitTarget));
				// The exit is not executed here; step picks it up on its next call.
				interactionExitEvent = new InteractionExitEvent(exit, event);
			}
			else
			{
				DDOEndEventData endEventData = new DDOEndEventData("Error dialog end event");
				event = new EndEvent(endEventData);
				interactionExitEvent = new InteractionExitEvent(exit, event);
			}
			return;
		}
		if (response.getResponseType() == SequenceInteractionResponse.ResponseType.INPUT_TEXT)
		{
			ArrayList<SequenceInteractionInput> inputItems = response.getItems();
			for (SequenceInteractionInput item : inputItems)
			{
				String key = interactionEvent.eventData.name + "_" + item.contentText;
				TermValue value = new TermValue(item.textValue.getLocalizedText());
				termValues.put(key, value);
			}
			return;
		}
		if (response.getResponseType() == SequenceInteractionResponse.ResponseType.SELECTION)
		{
			SequenceInteractionSelection selection = response.getSelection();
			logger.isDebugEnabled();

			// store selected item to the first entry
			String key = interactionEvent.eventData.name + "_" + selection.group.groupName + "_" + selection.contentText;
			// store index
			String keyElement = key + "_INDEX";
			TermValue value = new TermValue(BigDecimal.valueOf(selection.selectedIndex));
			termValues.put(keyElement, value);
			// store item
			keyElement = key + "_ITEM";
			value = new TermValue(selection.title.getLocalizedText());
			termValues.put(keyElement, value);
			// store size
			keyElement = key + "_SIZE";
			value = new TermValue(BigDecimal.valueOf(selection.choices.size()));
			termValues.put(keyElement, value);
		}
	}

	@Override
	public final void clear()
	{
		logger.isDebugEnabled();
		this.escaping = true;
	}

	@Override
	public final void setDataProvider(FluxEventDataProvider provider)
	{
		eventFactory.eventDataProvider = provider;
	}

	@Override
	public final void onStateChange(DDOStateChangeEventData.SequenceState oldState,
			DDOStateChangeEventData.SequenceState newState)
	{
		// Sends state change to listener
		callbackHandler.onStateChanged(oldState, newState);
	}

	@Override
	public final void publishActualValues(ArrayList avRelPDXResults)
	{
		// Sends results to listener
		callbackHandler.onActualValues(avRelPDXResults);
	}

	// other processing
	/**
	 * Forwards a negative response to the listener.
	 * @param pos negative response.
	 */
	@Override
	public final void onNegativeResponse(NegativeResponseException pos)
	{
		// Sends results to listener
		callbackHandler.onNegativeResponse(pos);
	}

	@Override
	public final HashMap collectValues(ArrayList avIdentifier, boolean failOnNegative) throws EcuException, NegativeResponseException
	{
		try
		{
			ComControllerHandler handler = this.controllerHandler;
			if (avIdentifier != null && avIdentifier.size() > 0)
			{
				// Always false here, because the enclosing check already requires a non-empty
				// list.
				boolean startPerform = avIdentifier.size() == 0;
				if (!startPerform)
				{
					ArrayList notExecuted = new ArrayList<>();
					notExecuted.addAll(avIdentifier);
					Collection<ActualValue> executed = handler.actualValues.values();
					for (Iterator nt = executed.iterator(); nt.hasNext(); )
					{
						ActualValue item = (ActualValue)nt.next();
						// A full perform is needed only when some requested identifier is not yet
						// in the handler; otherwise the existing controller is performed again.
						notExecuted.remove(item.getIdentifier());
					}
					startPerform = notExecuted.size() > 0;
				}
				if (startPerform)
				{
					handler.runWithValues(avIdentifier);
				}
				else
				{
					handler.controller.perform();
				}
				Collection<ActualValue> executed = handler.actualValues.values();
				for (ActualValue item : executed)
				{
					// Only requested values are checked, and only when failOnNegative is set; the
					// first incomplete one raises the exception that processEvent turns into a
					// dialog.
					if (avIdentifier.contains(item.getIdentifier()) && failOnNegative && !item.isComplete())
					{
						NegativeResponseException avNotCompleted = item.getNegativeResponse();
						if (avNotCompleted == null)
						{
							throw new AVNegativeResponseException(
									"No positive response for " + item.getName(),
									null,
									null,
									item.getIdentifier());
						}
						throw new AVNegativeResponseException(
								avNotCompleted.getMessage(),
								avNotCompleted.negativeResponseInfoList,
								avNotCompleted.negResponse,
								item.getIdentifier());
					}
				}
				return handler.actualValues;
			}
			// A null or empty request returns a new empty map and performs nothing.
			return new HashMap<>();
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public final TermManager getTermManager() {
		return termManager;
	}

	// Rethrows the given throwable without declaring checked exceptions.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
