/*
 * Runs one diagnostic sequence for a session and turns its progress into JSON results for queue
 * entries. start must come first: it registers a URL entry under a random session id, creates the
 * sequence handler and stores an initial result. Both proceed and end throw while sequenceData is
 * still null. The handler's callback writes results, states, actual values and interaction content
 * into fields that proceed reads. proceed runs one handler step per call, renders any active
 * interaction with links for inputs, selections and exits, passes a client response from the entry
 * back to the sequence, and stores a status JSON while the sequence is unfinished. Errors are kept
 * in lastException or preconditionException so later calls stop stepping; end stores the final
 * JSON and removes the session entry.
 */
package com.bosch.diax.controller.impl.core;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.data.BaseDataObject;
import com.bosch.diax.controller.impl.data.Data;
import com.bosch.diax.controller.impl.data.SequenceDataObject;
import com.bosch.diax.controller.impl.data.SequenceInteractionContentData;
import com.bosch.diax.controller.impl.data.SequenceInteractionResponseData;
import com.bosch.diax.controller.impl.data.SequenceInteractionResponseInputData;
import com.bosch.diax.controller.impl.data.TextValueObject;
import com.bosch.diax.controller.impl.states.IStateFactory;
import com.bosch.diax.controller.url.Url;
import com.bosch.diax.darth.model.sequence.DDOStateChangeEventData;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.ActuatorSequence;
import com.bosch.diax.divaa.api.PreconditionException;
import com.bosch.diax.divaa.api.PreconditionResult;
import com.bosch.diax.divaa.api.Sequence;
import com.bosch.diax.divaa.api.SequenceCallbackHandler;
import com.bosch.diax.divaa.api.SequenceHandler;
import com.bosch.diax.divaa.api.SequenceInteractionBitmap;
import com.bosch.diax.divaa.api.SequenceInteractionContent;
import com.bosch.diax.divaa.api.SequenceInteractionContentGroup;
import com.bosch.diax.divaa.api.SequenceInteractionExit;
import com.bosch.diax.divaa.api.SequenceInteractionInput;
import com.bosch.diax.divaa.api.SequenceInteractionSelection;
import com.bosch.diax.divaa.api.SequenceInteractionText;
import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.exception.CllException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.sequence.SequenceInteractionImpl;
import com.bosch.diax.divaa.impl.sequence.SequenceInteractionResponseImpl;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONObject;
import com.bosch.diax.pdu.comlink.api.CllCouldNotCreateException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SequenceWrapper {
    final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Set by start. proceed hands client interaction responses to it through handleResponse.
     */
    Sequence sequence;
    /**
     * Random per wrapper and fixed for its lifetime. It serves as the key for the URL decoder
     * entry and as the path from which url is built.
     */
    private UUID sessionId;
    /**
     * Raised only when proceed gets past its error checks and attempts a step. Every stored JSON
     * carries it as "counter", so start stores 0.
     */
    private int counter;
    /**
     * Set by handleException, and by proceed when a FunctionException arrives without a handle.
     * Once it is non-null, proceed no longer steps the handler, and end reports ECUERROR when
     * given a handle.
     */
    private Exception lastException;
    /**
     * Set when a FunctionException has a PreconditionException as its cause. end then adds an
     * "invalidprecondition" block, and proceed stops stepping.
     */
    private PreconditionException preconditionException;
    /**
     * Shared with the callback handler, which fills it in as the sequence runs. It stays null
     * until start, and proceed and end reject calls while it is null.
     */
    SequenceDataObject sequenceData;
    /**
     * Replaced by the callbacks. Its activated flag is true after onInteractionStart and false
     * after onInteractionEnd. proceed renders an interaction and applies responses only while that
     * flag is set.
     */
    SequenceInteractionContentData interactionContent;
    private String url;
    /**
     * Non-null only when start received an ActuatorSequence. It enables the YES/NO exit handling
     * and the "remainingtime" field.
     */
    ActuatorSequence actuatorSequence = null;
    /**
     * Becomes true when the handler reports completion, when an error occurs with a handle, or
     * when end runs. Once true, proceed stops executing the handler.
     */
    boolean finished;

    /**
     * Created in start and cleared in end. When it is null, proceed treats the sequence as
     * finished without executing anything.
     */
    private SequenceHandler handler;
    IStateFactory stateFactory;
    private Data dataStore;

    /**
     * The session id is generated here, so url and the decoder key are known before start.
     */
    public SequenceWrapper(final IStateFactory stateFactory,
                           final Data dataStore) {
        this.stateFactory = stateFactory;
        this.dataStore = dataStore;
        this.sessionId = UUID.randomUUID();
    }

    /**
     * Start sequence.
     */
    public final IEcuAccess.ResultCode start(final QueueEntry handle,
                                  final Sequence sequence) {
        // The result stays ECUERROR unless every step up to and including the initial storeResult
        // completes.
        IEcuAccess.ResultCode result = IEcuAccess.ResultCode.ECUERROR;
        this.sequenceData = ((SequenceDataObject) handle.dataObject);
        this.sequence = sequence;
        this.sequenceData.nameText = sequence.getName();
        // The path is derived only from the session id, so every link rendered later starts with
        // this per-session prefix.
        this.url = Url.buildPath(sessionId.toString());
        logger.info("Initializing new sequence");
        // A cache entry that wraps the caller's handle is registered under the session id, so the
        // URL decoder can resolve requests to this session. end later replaces it with null.
        QueueEntry cacheHandle = new QueueEntry(this.url, handle);
        cacheHandle.uuid = this.sessionId;
        stateFactory.getUrlDecoder().putEntry(sessionId, cacheHandle);

        boolean isActuatorSeq = sequence instanceof ActuatorSequence;

        try {
            if (isActuatorSeq) {
                this.actuatorSequence = (ActuatorSequence) sequence;
                @SuppressWarnings("rawtypes")
                ArrayList actuators
                    = sequenceData.registeredAvShortnames;
                // Registered actual-value short names override the sequence's actuators only when
                // the list is non-empty.
                if (actuators != null && actuators.size() > 0) {
                    actuatorSequence.setActuators(actuators);
                }

                // getActuators
                if (actuatorSequence.isCancellable()) {
                    @SuppressWarnings("rawtypes")
                    ArrayList avList
                        = actuatorSequence.getActuators();
                    sequenceData.actualValues = avList;
                }
            }
            // Each callback writes either into sequenceData or into interactionContent. proceed
            // reads both after handler.execute returns, so the callbacks decide what the next
            // stored JSON shows.
            this.handler = sequence.createHandler(
                    new SequenceCallbackHandler() {
                        @Override
                        public void onResults(
                                final ArrayList results) {
                            sequenceData.protocolValues = results;
                        }

                        @Override
                        public void onInteractionStart(
                                final SequenceInteractionImpl interaction) {
                            // A newly started interaction is marked active, so the next proceed
                            // call renders it and accepts responses for it.
                            interactionContent =
                                new SequenceInteractionContentData(interaction,
                                        true);
                        }

                        @Override
                        public void onInteractionEnd(
                                final SequenceInteractionImpl interaction) {
                            // The ended interaction stays the current content but inactive, so
                            // proceed neither shows it nor applies responses to it.
                            interactionContent =
                                new SequenceInteractionContentData(interaction,
                                        false);
                        }

                        @Override
                        public void onStateChanged(
                                final com.bosch.diax.darth.model.sequence
                                .DDOStateChangeEventData.SequenceState oldState,
                                final com.bosch.diax.darth.model.sequence
                                .DDOStateChangeEventData.SequenceState newState)
                        {
                            sequenceData.oldState = oldState;
                            sequenceData.newState = newState;
                            // When an aborted actuator sequence leaves INIT, a synthetic active
                            // interaction with YES and NO exits is created. proceed's EXIT case
                            // maps those answers to setActive on the actuator sequence.
                            if (DDOStateChangeEventData
                                    .SequenceState.INIT.equals(oldState)
                                    && actuatorSequence != null
                                    && actuatorSequence.isAborted()) {
                                SequenceInteractionImpl sequenceInteraction =
                                        new SequenceInteractionImpl();
                                sequenceInteraction.exits.add(
                                        SequenceInteractionExit.YES);

                                sequenceInteraction.exits.add(
                                        SequenceInteractionExit.NO);

                                interactionContent
                                        = new SequenceInteractionContentData(
                                               sequenceInteraction, true);
                            }
                        }

                        @Override
                        public void onActualValues(
                                final List<ActualValue> actualValues) {
                            sequenceData.actualValues = actualValues;
                        }

                        @Override
                        public void onNegativeResponse(
                                final NegativeResponseException e) {
                            // Negative responses fail the job without a queue entry. The wrapper's
                            // own state is left unchanged.
                            stateFactory.failJob(null, e);
                        }

                        @Override
                        public void onStatusText(final TextValueImpl textValue) {
                            sequenceData.subStatus =
                                    new TextValueObject(textValue);
                        }
                    });
            // The initial result carries the session links and a counter of 0, because no step has
            // run yet.
            JSONObject json = sequenceData.toJson(url, false);
            json.put("counter", Integer.valueOf(counter));
            dataStore.storeResult(handle, json, null);
            result = IEcuAccess.ResultCode.OK;

        } catch (NullPointerException e) {
            // Through handleException, the job is failed, the wrapper is marked finished (the
            // handle is present) and the error is recorded.
            handleException(e, handle);
        }

        return result;
    }

    /**
     * End sequence.
     */
    public final IEcuAccess.ResultCode end(final QueueEntry handle)
        throws RequestException {
        // Calling end before start is rejected with REQUEST_ERROR.
        if (null == sequenceData) {
            RequestException e =
                new RequestException(RequestException.ReqExCode.REQUEST_ERROR,
                        "Sequence not running"); // NOPMD
            throw e;
        }
        IEcuAccess.ResultCode result = IEcuAccess.ResultCode.OK;

        // Actual values are dropped before the final JSON is built.
        sequenceData.actualValues = null;
        // With a null handle nothing is stored and the result stays OK, even if an error was
        // recorded.
        if (handle != null) {
            JSONObject json = sequenceData.toJsonWithoutLink();
            json.put("uplink", sequenceData.baseLink);
            json.put("counter", Integer.valueOf(counter));
            // The precondition block carries "fullscreen", taken from the result's critical flag,
            // and the precondition text.
            if (preconditionException != null) {
                json.put("uplink", sequenceData.baseLink);
                json.put("counter", Integer.valueOf(counter));
                JSONObject textTree = new JSONObject();
                PreconditionResult pres
                = preconditionException.result;
                textTree.put("fullscreen", pres.critical ? Boolean.TRUE : Boolean.FALSE);
                textTree.put("text", TextValueObject.toJson(pres.text));
                json.put("invalidprecondition", textTree);
            }
            dataStore.storeResult(handle, json, null);
            // ECUERROR is returned only when a handle was given and an error had been recorded.
            if (lastException != null) {
                result = IEcuAccess.ResultCode.ECUERROR;
            }
        }
        // After this, proceed finds handler null and returns finished without stepping. The null
        // entry removes the session from the URL decoder.
        finished = true;
        handler = null;
        stateFactory.getUrlDecoder().putEntry(sessionId, null);
        logger.isDebugEnabled();
        return result;
    }

    /**
     * Process sequence.
     */
    public final boolean proceed(final QueueEntry handle)
        throws RequestException {
        // Same guard as end: proceed needs start to have set sequenceData.
        if (null == sequenceData) {
            RequestException e =
                new RequestException(RequestException.ReqExCode.REQUEST_ERROR,
                        "Sequence not running"); // NOPMD
            throw e;
        }

        // With a handle, a recorded precondition failure ends the sequence at once. A recorded
        // error also fails the job through failJob before finishing.
        if (handle != null && preconditionException != null) {
            finished = true;
            return finished;
        }

        if (handle != null && lastException != null) {
            stateFactory.failJob(handle, lastException);
            finished = true;
            return finished;
        }
        // Error?
        if (preconditionException != null || lastException != null) {
            return finished;
        }

        // The counter rises once per attempted step, before the step runs. If the step throws, the
        // stored counter still includes the attempt.
        counter++;

        try {
            // One handler step per call. Its return value becomes finished, and callbacks fired
            // during the step update sequenceData and interactionContent.
            if (!finished && handler != null) {
                finished = handler.execute();
            } else {
                finished = true;
            }
            // Without a handle, only the step runs: no JSON is built, no response is applied and
            // nothing is stored.
            if (handle != null) {
                JSONObject resultObject = null;
                // The interaction is rendered before any response is applied. So resultObject
                // shows the state from before this call's response.
                if (this.interactionContent != null) {
                    // Build the JSON description of the pending interaction
                    SequenceInteractionContentData contentData = this.interactionContent;
                    String link = url;
                    resultObject = new JSONObject();
                    resultObject.put("id",
                            Integer.valueOf(contentData.sequenceInteraction.getIndex()));
                    resultObject.put("interactiontype",
                            contentData.sequenceInteraction.getTitle());
                    List groups = contentData.interactionList;
                    JSONArray groupArray = new JSONArray();
                    if (groups != null) {
                        for (SequenceInteractionContentGroup group
                                : (List<SequenceInteractionContentGroup>) groups) {
                            JSONObject groupObject = new JSONObject();
                            groupObject.put("group", group.groupName);
                            List contents = Collections.unmodifiableList(group.contents);
                            JSONArray contentArray = new JSONArray();
                            for (SequenceInteractionContent item
                                    : (List<SequenceInteractionContent>) contents) {
                                JSONObject itemObject = new JSONObject();
                                itemObject.put("id", item.contentText);
                                if (item instanceof SequenceInteractionBitmap) {
                                    SequenceInteractionBitmap bitmap =
                                            (SequenceInteractionBitmap) item;
                                    itemObject.put("type", "bitmap");
                                    itemObject.put("bitmap", bitmap.imageName);
                                } else if (item instanceof SequenceInteractionInput) {
                                    SequenceInteractionInput input =
                                            (SequenceInteractionInput) item;
                                    itemObject.put("type", "input");
                                    TextValue value = input.textValue;
                                    if (value != null) {
                                        itemObject.put("input", TextValueObject.toJson(value));
                                    } else {
                                        itemObject.put("input", TextValueObject.toJson(
                                                new TextValueImpl("", null, "")));
                                    }
                                    // Input link: session url plus
                                    // input/group/<groupName>/coding/<contentText>.
                                    itemObject.put("inputlink", link
                                            + Url.buildPath("input", "group", group.groupName,
                                                    "coding", item.contentText));
                                    itemObject.put("maxchar", Integer.valueOf(input.maxLength));
                                    itemObject.put("filter", input.filterType.toString());
                                    // Inputs are indexed as "<groupName>_<contentText>". An INPUT
                                    // response is later looked up with inputPrompt + "_" +
                                    // inputFormat, so clients must send those two parts to match.
                                    contentData.selectionMap.put(input.group.groupName + "_" + input.contentText,
                                            input);
                                } else if (item instanceof SequenceInteractionSelection) {
                                    SequenceInteractionSelection selection =
                                            (SequenceInteractionSelection) item;
                                    itemObject.put("type", "selection");
                                    JSONArray selectionItems = new JSONArray();
                                    List choices = selection.choices;
                                    // Choices are chunked into items of increment values, which
                                    // must be positive (zero makes the modulo throw
                                    // ArithmeticException). Example: 6 choices with increment 2
                                    // start items at i = 0, 2 and 4, giving item indexes 0, 1 and
                                    // 2 with two values each.
                                    int valuesPerItem = selection.increment;
                                    int itemIndex = 0;
                                    JSONArray itemValues = new JSONArray();
                                    for (int i = 0; i < choices.size(); i++) {
                                        TextValue value = (TextValue) choices.get(i);
                                        // Every increment-th value starts a new selection item
                                        if (i % valuesPerItem == 0) {
                                            JSONObject selectionItem = new JSONObject();
                                            selectionItem.put("itemindex", Integer.valueOf(itemIndex));
                                            itemValues = new JSONArray();
                                            selectionItem.put("itemvalue", itemValues);
                                            selectionItem.put("link", link
                                                    + Url.buildPath("selection", "group", group.groupName,
                                                            "index", String.valueOf(itemIndex)));
                                            selectionItems.list.add(selectionItem);
                                            itemIndex++;
                                            int appendIndex;
                                            SequenceInteractionSelection.AppendConfig config;
                                            // The append flag is looked up by the first choice
                                            // equal to the item's first value. A position at or
                                            // past the end of labels gives NONE; a null flag
                                            // gives NONE, true gives PLUS and false gives MINUS.
                                            if ((appendIndex = selection.choices.indexOf(value))
                                                    >= selection.labels.size()) {
                                                config = SequenceInteractionSelection.AppendConfig.NONE;
                                            } else {
                                                Boolean append = (Boolean) selection.labels.get(appendIndex);
                                                config = append == null
                                                        ? SequenceInteractionSelection.AppendConfig.NONE
                                                        : append.booleanValue()
                                                        ? SequenceInteractionSelection.AppendConfig.PLUS
                                                        : SequenceInteractionSelection.AppendConfig.MINUS;
                                            }
                                            selectionItem.put("itemappend", config.toString());
                                            int enabledIndex;
                                            // A position past the end of options reuses the
                                            // last flag, so a shorter list extends its final value
                                            // to the later items.
                                            selectionItem.put("itemenabled",
                                                    (enabledIndex = selection.choices.indexOf(value))
                                                    > selection.options.size() - 1
                                                    ? (Boolean) selection.options.get(
                                                            selection.options.size() - 1)
                                                    : (Boolean) selection.options.get(enabledIndex));
                                        }
                                        // Every value goes into the array of the most recently
                                        // started item. With increment 2, values 0 and 1 land in
                                        // item 0.
                                        itemValues.list.add(TextValueObject.toJson(value));
                                    }
                                    // Selections are indexed by group name only, so a group with
                                    // several selections keeps the last one rendered. A SELECTION
                                    // response finds them by that group name.
                                    contentData.valueMap.put(group.groupName, selection);
                                    itemObject.put("selectionitems", selectionItems);
                                    JSONObject selected = new JSONObject();
                                    selected.put("index", Integer.valueOf(selection.selectedIndex));
                                    itemObject.put("selection", selected);
                                    // "isselectable" mirrors the enabled flag. A SELECTION
                                    // response changes the selected index only when the selection
                                    // is enabled.
                                    itemObject.put("isselectable",
                                            selection.enabled ? Boolean.TRUE : Boolean.FALSE);
                                } else if (item instanceof SequenceInteractionText) {
                                    itemObject.put("type", "text");
                                    itemObject.put("value", TextValueObject.toJson(
                                            ((SequenceInteractionText) item).textValue));
                                }
                                contentArray.list.add(itemObject);
                            }
                            groupObject.put("groupcontent", contentArray);
                            groupArray.list.add(groupObject);
                        }
                    }
                    // The interaction is always given a content array, which is empty when there
                    // are no groups.
                    resultObject.put("interactioncontent", groupArray);
                    List<SequenceInteractionExit> exits =
                            contentData.sequenceInteraction.getExits();
                    // Each exit link is the session url plus interactionexit/<exit name>, and the
                    // exit name is the label an EXIT response must carry.
                    if (exits != null && exits.size() > 0) {
                        JSONArray exitArray = new JSONArray();
                        resultObject.put("interactionexit", exitArray);
                        for (SequenceInteractionExit exit : exits) {
                            JSONObject exitObject = new JSONObject();
                            exitObject.put("type", exit.toString());
                            exitObject.put("link", link
                                    + Url.buildPath("interactionexit", exit.toString()));
                            exitArray.list.add(exitObject);
                        }
                    }
                }
                // A response exists only when the entry's data object is a
                // SequenceInteractionResponseData. Plain status entries just step and report.
                SequenceInteractionResponseData response = null;
                {
                    BaseDataObject bdo = handle.dataObject;
                    if (null != bdo
                            && bdo instanceof SequenceInteractionResponseData) {
                        response = (SequenceInteractionResponseData) bdo;
                    }
                }
                // Responses are applied only while an interaction is active. Otherwise they are
                // ignored.
                if (response != null && this.interactionContent != null
                        && this.interactionContent.activated) {

                    switch (response.interactionType) {
                        case INPUT: {
                                SequenceInteractionResponseInputData data =
                                        (SequenceInteractionResponseInputData) response;
                                SequenceInteractionResponseImpl responsebase =
                                        this.interactionContent.
                                            sequenceInteraction.getResponse();
                                ArrayList items = new ArrayList<>();

                                // The entered label becomes both the text and the value of the
                                // matched input. An unknown key breaks out without calling
                                // handleResponse.
                                SequenceInteractionInput contentItem =
                                        (SequenceInteractionInput) this.interactionContent.selectionMap
                                            .get(data.inputPrompt + "_" + data.inputFormat);

                                // The entered label becomes both text and value of the input. An
                                // unknown key is dropped without a response.
                                if (contentItem == null) {
                                    break;
                                }
                                contentItem.textValue =
                                        new TextValueImpl(data.label, null, data.label);
                                items.add(contentItem);

                                responsebase.setItems(items);
                                this.sequence.handleResponse(responsebase);
                                break;
                            }
                        case SELECTION: {
                                // The label is split on the index path followed by "/". The first
                                // part names the group and the second holds the index. split reads
                                // that separator as a regular expression.
                                String termData = response.label;
                                if (termData != null) {
                                    String[] selections
                                        = termData.split(
                                                Url.buildPath("index") + "/");
                                    // Malformed labels are ignored without a response: fewer than
                                    // two parts, a non-numeric index or an unknown group.
                                    if (selections.length < 2) {
                                        break;
                                    }
                                    String groupname = selections[0];
                                    //split the term in order to select the right index from the right group
                                    int selectionIndex;
                                    try {
                                        selectionIndex = Integer.valueOf(selections[1]);
                                    } catch (NumberFormatException nfe) {
                                        break;
                                    }
                                    SequenceInteractionSelection selection =
                                        (SequenceInteractionSelection) this.interactionContent.valueMap
                                            .get(groupname);
                                    if (selection == null) {
                                        break;
                                    }

                                    // For an enabled selection, an out-of-range index drops the
                                    // response. A disabled selection is handed back unchanged.
                                    if (selection.enabled) {
                                        if (selection.choices == null
                                                || selectionIndex < 0
                                                || selectionIndex >= selection.choices.size()) {
                                            break;
                                        }
                                        selection.selectedIndex = selectionIndex;
                                        selection.title =
                                            (TextValue) selection.choices.get(selectionIndex);
                                    }
                                    SequenceInteractionResponseImpl responsebase =
                                        this.interactionContent.sequenceInteraction.getResponse();
                                    responsebase.setSelection(selection);
                                    this.sequence.handleResponse(responsebase);
                                }
                                break;
                            }
                        case EXIT: {
                                String exitString = response.label;

                                // For actuator entries "YES" and "NO" switch
                                // the actuator sequence; any other exit is
                                // passed to the sequence
                                if (QueueEntry.EntryType.ACTUATOR.
                                        equals(handle.type)
                                        && actuatorSequence != null
                                        && "YES".equals(exitString)) {
                                    actuatorSequence.setActive(true);
                                } else if (QueueEntry.EntryType.ACTUATOR.
                                        equals(handle.type)
                                        && actuatorSequence != null
                                        && "NO".equals(exitString)) {
                                    actuatorSequence.setActive(false);
                                } else { //use normal exit
                                    // Any other label goes to the first exit whose name equals it.
                                    // If no exit matches, nothing is sent.
                                    for (SequenceInteractionExit curexit
                                            : this.interactionContent.
                                            sequenceInteraction.getExits()) {
                                        if (curexit.toString().equals(exitString)) {
                                            logger.isDebugEnabled();
                                            SequenceInteractionResponseImpl responsebase =
                                                this.interactionContent.
                                                sequenceInteraction.getResponse();
                                            responsebase.setExit(curexit);
                                            sequence.handleResponse(responsebase);
                                            break;
                                        }
                                    }
                                }
                                // Any EXIT response deactivates the interaction, so later calls
                                // neither render it nor accept responses until onInteractionStart
                                // fires again.
                                this.interactionContent.activated = false;
                                break;
                            }
                        default:
                            break;
                    }
                }
                // Once the step reports completion, proceed stores nothing. The final result is
                // left to end.
                if (!finished) {
                    JSONObject json = sequenceData.toJson(url, false);
                    // The interaction is attached only if it is still active after this call's
                    // response. An exit answered here is therefore not shown.
                    if (resultObject != null
                            && this.interactionContent != null
                            && this.interactionContent.activated) {
                        json.put("interaction", resultObject);
                    }

                    // Duration in milliseconds is converted to whole seconds by integer division.
                    // Example: 12500 ms becomes 12.
                    if (actuatorSequence != null) {
                        //provide time for actuators in seconds
                        json.put("remainingtime",
                                Long.valueOf(actuatorSequence.getDuration() / 1000L));
                    }

                    json.put("counter", Integer.valueOf(counter));
                    dataStore.storeResult(handle, json, null);
                }
            }
        } catch (CllCouldNotCreateException e) {
            handleException(e, handle);
        } catch (EcuException e) {
            handleException(e, handle);
        } catch (VciException e) {
            handleException(e, handle);
        } catch (CllException e) {
            handleException(e, handle);
        } catch (FunctionException e) {
            // A precondition failure is recorded without calling failJob. Without a handle,
            // finished is left unchanged, but the next proceed call returns early because
            // preconditionException is set.
            if (e.getCause() != null
                    && e.getCause() instanceof PreconditionException) {
                this.preconditionException
                    = (PreconditionException) e.getCause();
                if (handle != null) {
                    finished = true;
                }
            } else {
                // Any other FunctionException is logged, the job is failed and the error recorded.
                // With a handle the wrapper is marked finished.
                handleException(e, handle);
                if (handle != null) {
                    finished = true;
                } else {
                    lastException = e;
                }
            }
        } catch (ZengineException e) {
            handleException(e, handle);
        } catch (InterruptedException e) {
            handleException(e, handle);
        }         return finished;
    }

    /**
     * Every handled error is logged and passed to failJob with the possibly null handle, and is
     * always stored as lastException. finished is set only when a handle is present.
     */
    private void handleException(final Exception ex, final QueueEntry handle) {
        if (logger.isErrorEnabled()) {
            logger.error("SequenceWrapper handled diaX exception", ex);
        }


        stateFactory.failJob(handle, ex);
        if (handle != null) {
            finished = true;
        }
        lastException = ex;
    }
}
