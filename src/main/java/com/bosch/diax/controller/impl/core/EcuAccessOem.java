/*
 * Serves queued diagnostic requests for one ECU, turning each request into calls on the identified
 * variant's diagnostic functions and storing the answer as JSON in the shared response store. The
 * constructor prepares JSON that does not depend on a connection: the group text and one syskey
 * per brand entry. executeWithVci must run first, because it connects the engine, identifies the
 * variant once and builds the DiagnosticFunctionStore that almost every other method reads. Most
 * request methods do nothing unless a variant is set, and they send every failure through
 * reportError, which fails the job in the state factory. setEnabled and finish undo the
 * connection, and setEnabled can also drop the variant and the actual value and sequence caches.
 */
package com.bosch.diax.controller.impl.core;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.data.ActuatorSequenceDataObject;
import com.bosch.diax.controller.impl.data.AvGroupListObject;
import com.bosch.diax.controller.impl.data.AvGroupObject;
import com.bosch.diax.controller.impl.data.AvObject;
import com.bosch.diax.controller.impl.data.BaseDataObject;
import com.bosch.diax.controller.impl.data.Data;
import com.bosch.diax.controller.impl.data.DtcObject;
import com.bosch.diax.controller.impl.data.HintTextValueObject;
import com.bosch.diax.controller.impl.data.SequenceDataObject;
import com.bosch.diax.controller.impl.data.ServiceObject;
import com.bosch.diax.controller.impl.data.TextValueObject;
import com.bosch.diax.controller.impl.states.StateFactory;
import com.bosch.diax.controller.url.Url;
import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.DDOVariantDetectionData;
import com.bosch.diax.darth.model.ecu.info.DDOBrandInfoEntry;
import com.bosch.diax.darth.model.ecu.info.DDOEcuInfo;
import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.ActualValueGroup;
import com.bosch.diax.divaa.api.ActualValueSwitch;
import com.bosch.diax.divaa.api.ActuatorSequence;
import com.bosch.diax.divaa.api.BasicApplication;
import com.bosch.diax.divaa.api.ComController;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.DtcStatus;
import com.bosch.diax.divaa.api.FreezeFrameData;
import com.bosch.diax.divaa.api.FreezeFrameDataValue;
import com.bosch.diax.divaa.api.HintTextValue;
import com.bosch.diax.divaa.api.IdentificationValue;
import com.bosch.diax.divaa.api.PreconditionException;
import com.bosch.diax.divaa.api.PreconditionResult;
import com.bosch.diax.divaa.api.Sequence;
import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.api.UUIDNotSupportedException;
import com.bosch.diax.divaa.api.df.AdjustmentSettingDiagnosticFunction;
import com.bosch.diax.divaa.api.df.FunctionTestDiagnosticFunction;
import com.bosch.diax.divaa.api.df.ReadDtcDiagnosticFunction;
import com.bosch.diax.divaa.api.df.SpecialFunctionDiagnosticFunction;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.base.impl.IntEcuAddress;
import com.bosch.diax.divaa.base.perf.PM;
import com.bosch.diax.divaa.base.util.Hex;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.coding.dro.DROType;
import com.bosch.diax.divaa.impl.DivaaServerImpl;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.sequence.SequenceImpl;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.divaa.zengine.api.Zengine;
import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONException;
import com.bosch.diax.json.JSONObject;
import com.bosch.diax.pdu.comlink.api.ConnectConfiguration;
import com.bosch.diax.pdu.vci.api.Vci;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Accesses one ECU on behalf of queued requests.
 */
public class EcuAccessOem implements IEcuAccess {
    /**
     * One static logger shared by all instances; reportError logs every handled exception through
     * it with its stack trace.
     */
    private static final Logger logger = LoggerFactory.getLogger(EcuAccessOem.class);

    /**
     * Array filled with the latest result of reading DTCs.
     */
    private JSONArray dtcArray;

    /**
     * Shortname of ECU.
     */
    private String ecuShortname;

    /**
     * Reference to our interface to ECU data base.
     */
    private EcuContainer ecuContainer;

    /**
     * Flag whether identification is needed (no variant determined).
     */
    private boolean identificationNeeded;

    /**
     * JSON object representing the ECU name.
     */
    private JSONObject nameObject;

    /**
     * Communication controller of the current AV group request.
     */
    private ComController comController;

    /**
     * JSON object representing the ECU security information.
     */
    private JSONObject securityHintObject;

    /**
     * Reference to the current divaa server instance.
     */
    private DivaaServerImpl divaaServer;

    /**
     * Flag whether a shutdown has already been requested.
     */
    private boolean shutdownPending;

    /** Flag indicating whether to reset the diaX variant when disconnecting. */
    public boolean resetVariantOnDisconnect;

    /**
     * Last entry type.
     */
    private QueueEntry.EntryType lastEntryType;

    /**
     * Parameters of the connecting queue entry.
     */
    private List<Object> entryData;

    /**
     * Pointer to Diagnostic Function Store.
     */
    private DiagnosticFunctionStore diagnosticFunctions;

    /**
     * List of read DTC.
     */
    private ArrayList dtcList;

    /**
     * UUID of the AV group request.
     */
    private UUID avGroupUuid;

    /**
     * Pointer to one active sequence wrapper.
     */
    private SequenceWrapper sequenceWrapper;

    /**
     * Pointer to current variant.
     */
    private DivaaVariantImpl variant;

    /**
     * Temporary TextValue with ECU name.
     */
    private TextValueImpl ecuName;

    /**
     * Flag whether or not the ECU is currently clearing DTCs.
     **/
    private boolean clearingDtcs = false;

    /**
     * Known UUID for representing positive switch status.
     */
    private final UUID uuidStatusTrue = UUID.fromString("0dbb3b5f-3377-4a35-b478-6159b2bfc0f9");

    /**
     * Known UUID for representing negative switch status.
     */
    private final UUID uuidStatusFalse = UUID.fromString("0d1c19a2-328e-42a8-a9e0-7614cf094f78");

    /**
     * Pointer to factory for the state machine.
     */
    private StateFactory stateFactory;

    /**
     * Store for response data.
     */
    private Data responseData;

    /**
     * Application Context.
     */
    private BasicApplication application;

    /**
     * Manager for server-side asked questions.
     */
    private HintManager hintManager;

    /**
     * Current state of discovering ECUs.
     */
    public IEcuAccess.DiscoveryState discoveryState;

    /**
     * Offer this class's APIs by UUID instead of actual names.
     */
    private boolean useUuids;

    /**
     * Cache for the actual values names.
     */
    private HashMap<String, ActualValue> actualValueCache;

    /**
     * Cache for the sequence values names.
     */
    private HashMap<String, SequenceDataObject> sequenceCache;

    /**
     * JSON object representing the group the ECU is within.
     */
    private JSONObject groupObject;

    /**
     * Syskeys for readable brands.
     */
    private ArrayList<String> syskeys;

    /**
     * Engine used to connect in executeWithVci and to disconnect in setEnabled; a final release
     * resets it and sets it to null.
     */
    private Zengine zengine;

    /**
     * Constructor.
     * @param factory     reference to the factory
     * @param shortname   short name of the ECU being organised
     * @param container   reference to the current ECU database element
     * @param responses   store for response data
     * @param zen         pointer to Zengine
     * @param divaa       pointer to DivaaServer
     * @param  oemUseUuid boolean flag: identify AVs by names or UUIDs?
     */
    public EcuAccessOem(final StateFactory factory, final String shortname,
            final EcuContainer container, final Data responses,
            final Zengine zen, final DivaaServerImpl divaa, final boolean oemUseUuid) {
        // The factory is stored first because the application context and the HintManager below
        // are both taken from it.
        stateFactory = factory;
        responseData = responses;
        ecuShortname = shortname;
        ecuContainer = container;
        useUuids = oemUseUuid;
        application = stateFactory.getApplication();
        hintManager = new HintManager(stateFactory);
        // Discovery starts as not searched; the field is public and nothing in this class changes
        // it afterwards.
        discoveryState = IEcuAccess.DiscoveryState.NOTSEARCHED;
        // Both caches are keyed by short name. setEnabled clears them only when
        // resetVariantOnDisconnect is set, so their entries belong to whichever variant was in use
        // when they were filled.
        actualValueCache = new HashMap<String, ActualValue>();
        sequenceCache = new HashMap<String, SequenceDataObject>();
        zengine = zen;
        divaaServer = divaa;

        logger.info("Create EcuAccess instance: {}", shortname);

        DDOEcuInfo ddoEcuInfo = container.getEcuInfo();

        // The group text comes from the ECU info category and falls back to the info name; when
        // both are null, groupObject stays null and setResultJson puts null under "group".
        String groupName = ddoEcuInfo.category;
        if (groupName == null) {
            groupName = ddoEcuInfo.name;
        }
        if (groupName != null) {
            groupObject = TextValueObject.toJson(new TextValueImpl(application, container, groupName));
        }

        // syskeys
        syskeys = new ArrayList<String>();
        // One syskey per brand info entry, kept in entry order. A null type or name becomes an
        // empty string, so type "A" with a null name gives "A/", and two nulls give "/".
        for (DDOBrandInfoEntry entry : ddoEcuInfo.brandInfos) {
            String typeText;
            String nameText;
            String syskeyText;
            String brandType = entry.type;
            if (brandType == null) {
                typeText = "";
            } else {
                typeText = brandType;
            }
            String brandName = entry.name;
            if (brandName == null) {
                nameText = "";
            } else {
                nameText = brandName;
            }
            syskeyText = typeText + "/" + nameText;
            syskeys.add(syskeyText);
        }
    }

    @Override
    public final TextValueImpl getTextValue() {
        // The TextValue is built only on first use and then reused; setData and mergeData both
        // build the cached name JSON from it.
        if (ecuName == null) {
            ecuName = new TextValueImpl(application, ecuContainer, ecuShortname);
        }
        return ecuName;
    }

    @Override
    public final void setData(final JSONObject data) {
        // The name JSON is built once and shared with mergeData, which checks the same field
        // before building it.
        if (nameObject == null) {
            nameObject = TextValueObject.toJson(getTextValue());
        }
        data.put("name", nameObject);
    }

    /**
     * @param data
     *            pointer to result JSON object
     */
    @Override
    public final void setResultJson(final JSONObject data) {
        // groupObject is fixed in the constructor and may be null when the ECU info had neither a
        // category nor a name.
        data.put("group", groupObject);
    }

    /**
     * @param data
     *            pointer to result JSON object
     */
    @Override
    public final void addData(final JSONObject data) {
        // A new JSONArray is built from the syskey list on every call; the list itself does not
        // change after construction.
        data.put("syskey", new JSONArray(syskeys));
    }

    /**
     * Retrieves all further ECU data that should be returned in a ECU list.
     *
     * @param data
     *            pointer to result JSON object to be updated
     */
    @Override
    public final void putData(final JSONObject data) {
        // The hint is looked up only while the cached object is null. When the detection data, its
        // map or the entry under the key is missing, the lookup runs again on the next call and
        // null is put under "securityhint".
        if (securityHintObject == null) {
            DDOVariantDetectionData detectionData = ecuContainer.getVariantDetectionData();
            if (detectionData != null) {
                if (detectionData.detectionMap != null) {
                    // The detection map value under this key is cast to String; a value of any
                    // other type would throw ClassCastException here.
                    String hintText = (String) detectionData.detectionMap.get("SD_SICHERHEITSHINWEIS");
                    if (hintText != null) {
                        securityHintObject = TextValueObject.toJson(
                                new TextValueImpl(application, ecuContainer, hintText));
                    }
                }
            }
        }
        data.put("securityhint", securityHintObject);
    }

    /**
     * Establish connection to the ECU and initialise variant identification.
     *
     * @param entry the current queue element
     * @param vci pointer to the current VCI device
     * @return appropriate result code
     *
     */
    @Override
    public final IEcuAccess.ResultCode executeWithVci(final QueueEntry entry, final Vci vci) {
        // Starts as an ECU error, so any caught exception that does not set its own code still
        // gives a failure result.
        IEcuAccess.ResultCode resultCode = IEcuAccess.ResultCode.ECUERROR;

        try {
            // PM timing is opened here and closed in the finally block, so it is paired on every
            // path, failures included.
            PM.start("EcuAccessOem:connect");
            if (logger.isDebugEnabled()) {
            }

            // The pin settings are kept so getParams can return them later. When present they
            // become the connect parameters; without them the default configuration is used.
            entryData = entry.pinSettings;
            if (entryData != null) {
                zengine.connect(new ConnectConfiguration.Builder().withParams(entryData).build());
            } else {
                zengine.connect(new ConnectConfiguration.Builder().build());
            }

            // The variant is identified only once and is kept across later connects until
            // setEnabled clears it through resetVariantOnDisconnect. dtcList is cleared with it so
            // executeInit cannot search DTCs read from an earlier variant.
            if (variant == null) {
                dtcList = null;

                variant = divaaServer.identifyVariant();
            }

            if (logger.isDebugEnabled()) {
            }

            // An invalid variant means identification is still needed; isReady returns this flag,
            // and mergeData reports the same condition as "identification".
            identificationNeeded = !variant.isValid();

            // A new function store is built on every connect. Functions cached in the previous
            // store are released by setEnabled or finish, not here.
            diagnosticFunctions = new DiagnosticFunctionStore(variant);
            entryData = entry.pinSettings;
            resultCode = IEcuAccess.ResultCode.OK;
        } catch (InterruptedException e) {
            resultCode = IEcuAccess.ResultCode.ECUERROR;
            reportError(e, entry);
        } catch (FunctionException e) {
            resultCode = IEcuAccess.ResultCode.ECUERROR;
            reportError(e, entry);
        } catch (JSONException e) {
            resultCode = IEcuAccess.ResultCode.ECUERROR;
            reportError(e, entry);
        } catch (EcuException e) {
            resultCode = IEcuAccess.ResultCode.ECUERROR;
            reportError(e, entry);
        } catch (VciException e) {
            // Only VCI failures map to VCIERROR; interruption, function, JSON and ECU failures all
            // give ECUERROR.
            resultCode = IEcuAccess.ResultCode.VCIERROR;
            reportError(e, entry);
        } finally {
            PM.stop("EcuAccessOem:connect");
        }

        return resultCode;
    }

    /**
     * Triggers a release operation on the diaX controller and finalises
     * processing.
     *
     * @param isFinal boolean flag: final release operation?
     */
    @Override
    public final void setEnabled(final boolean isFinal) {
        if (logger.isDebugEnabled()) {
        }

        // Dropping the variant makes the next executeWithVci identify the variant again. The
        // caches are cleared with it because the actual values and sequence objects they hold were
        // found through the old variant.
        if (resetVariantOnDisconnect) {
            variant = null;
            actualValueCache.clear();
            sequenceCache.clear();
        }

        // The AV group link registered by readData is removed from the URL decoder, so that UUID
        // no longer resolves to a queue entry once the connection is released.
        if (avGroupUuid != null) {
            stateFactory.getUrlDecoder().putEntry(avGroupUuid, null);
            avGroupUuid = null;
        }

        // The controller is initialised once more before it is dropped. Only a VCI failure is
        // reported, with a null entry because no request is involved.
        if (comController != null) {
            try {
                // An EcuException or interruption while resetting the controller
                // is ignored, because the controller is discarded either way.
                comController.initialize();
            } catch (EcuException e) {
                // do nothing
            } catch (VciException e) {
                reportError(e, null);
            } catch (InterruptedException e) {
                // do nothing
            }
            comController = null;
        }

        try {
            // The store itself is kept, so a later finish call runs releaseAll on it a second
            // time.
            if (diagnosticFunctions != null) {
                diagnosticFunctions.releaseAll();
            }
        } catch (VciException e) {
            reportError(e, null);
        }

        // The engine is disconnected on every release, final or not; an interruption during the
        // disconnect is ignored.
        if (zengine != null) {
            try {
                zengine.disconnect();
            } catch (VciException e) {
                reportError(e, null);
            } catch (InterruptedException e) {
                // do nothing
            }
        }

        // A final release also resets the server and the engine and sets both to null. After that,
        // executeWithVci cannot be used on this instance again.
        if (isFinal) {
            if (logger.isDebugEnabled()) {
            }

            if (divaaServer != null) {
                divaaServer.reset();
                divaaServer = null;
            }

            if (zengine != null) {
                zengine.reset();
                zengine = null;
            }
        }
        // The shutdown flag set by isCanProtocol is cleared on every release, so isConnected
        // returns false afterwards.
        shutdownPending = false;

        if (logger.isDebugEnabled()) {
        }
    }

    /**
     * Requests one actual value and returns it.
     *
     * @param rxData
     *            pointer to the job queue element
     * @return data result structure
     *
     */
    @Override
    public final IEcuAccess.DataResult queryData(final QueueEntry rxData) {
        IEcuAccess.DataResult dataResult = new IEcuAccess.DataResult();
        ActualValue actualValue = null;
        // The entry's data object must be an AvObject; a ClassCastException here is not among the
        // exceptions caught below and reaches the caller.
        AvObject obj = (AvObject) rxData.dataObject;
        // Comma-free or not, this is one string of accepted variant names that is later searched
        // for the actual variant name; null means no restriction.
        String varianceVar = obj.variants;
        String actualVar;
        // OEM case
        String name = null;
        if (obj.name != null) {
            name = obj.name.getShortName();
        }
        try {
            PM.start("EcuAccessOem:requestAv");
            obj = (AvObject) rxData.dataObject;
            name = null;
            if (obj.name != null) {
                name = obj.name.getShortName();
            }

            // When the request carries a UUID, the lookup below uses it in preference to the name.
            UUID avUuid = obj.uuid;

            // search for AV parameter
            actualValue = (name != null) ? actualValueCache.get(name) : null;
            if (actualValue == null) {
                if (variant != null) {
                    if (avUuid != null) {
                        actualValue = diagnosticFunctions.getActualValueFunction().getActualValue(avUuid);
                    } else {
                        actualValue = diagnosticFunctions.getActualValueFunction().findActualValue(name);
                    }
                    // Only a found value with a name is cached; misses are not stored, so an
                    // unknown name is looked up again on every request.
                    if (actualValue != null && name != null) {
                        actualValueCache.put(name, actualValue);
                    } else {
                        if (logger.isDebugEnabled()) {
                        }
                    }
                }
            }

            // This line throws NullPointerException when variant is null, and that exception is
            // reported by the catch below.
            actualVar = variant.getName();
            // no required variant means any variant matches
            boolean varianceMatch = true;
            if (varianceVar != null) {
                // Substring test: required "VAR_A VAR_B" with actual variant "VAR_B" matches, and
                // any required string containing "BaseVariant" matches every variant.
                varianceMatch = varianceVar.contains(actualVar) || varianceVar.contains("BaseVariant");
            }
            // A variant mismatch or a value that was not found is reported as
            // NoSuchElementException, which fails the job, and resultCode is not set to OK.
            if (!varianceMatch) {
                String errorMessage = "Actual variant " + actualVar
                        + " not matching with required variant " + varianceVar;
                NoSuchElementException ex = new NoSuchElementException(errorMessage);
                reportError(ex, rxData);
            } else if (actualValue == null) {
                String errorMessage = name + " not contained in variant " + actualVar;
                NoSuchElementException ex = new NoSuchElementException(errorMessage);
                reportError(ex, rxData);
            } else {
                boolean isSwitchAv = actualValue instanceof ActualValueSwitch;
                // The request object takes the name, label and type from the found value,
                // replacing the name it came with.
                obj.name = actualValue.getName();
                obj.hint = actualValue.getLabel();
                obj.type = actualValue.getType().toString();

                // submit is called before the description, unit and numeric value are read below,
                // so all of them come after this call.
                actualValue.submit();

                dataResult.resultCode = IEcuAccess.ResultCode.OK;
                TextValue textValue = actualValue.getDescription();
                // Without a description, the display shows the placeholder and only the unit is
                // filled. With a description, switch values also get a boolean status.
                if (textValue == null) {
                    obj.displayValue = TextValue.PLACEHOLDER;
                    textValue = actualValue.getUnit();
                    if (textValue != null) {
                        obj.unit = textValue;
                    }
                } else {
                    obj.displayValue = textValue;
                    if (isSwitchAv) {
                        boolean statusValue;
                        try {
                            // Only the two known status UUIDs map to true or false. Any other UUID
                            // is logged as a warning and leaves obj.status unchanged.
                            statusValue = statusFromUuid(actualValue.getVariantUuid());
                            obj.status = statusValue;
                        } catch (UUIDNotSupportedException e) {
                            String errorMessage = actualValue.getName()
                                    + " not supporting status UUIDs";
                            logger.warn(errorMessage);
                        }
                    }
                    textValue = actualValue.getUnit();
                    if (textValue != null) {
                        obj.unit = textValue;
                    }
                }
                obj.rangeMin = actualValue.getMinimum();
                obj.rangeMax = actualValue.getMaximum();
                JSONArray avArray;
                JSONObject avObject;
                JSONObject data = dataResult.data;
                // The uplink points to the ECU's actual value list, built from the segments "ecu",
                // the short name and "avs".
                data.put("uplink", Url.buildPath("ecu", ecuShortname, "avs"));
                avArray = new JSONArray();
                data.put("av", avArray);
                // A numeric value is stored in the response store under the short name, and also
                // under the UUID string when UUIDs are enabled; the last argument is false for the
                // name key and true for the UUID key.
                Number value = actualValue.getNumericValue();

                if (value != null) {
                    responseData.setNumber(name, value, false);
                    UUID uuid = actualValue.getUuid();
                    obj.rawValue = value;
                    if ((uuid != null) && useUuids) {
                        responseData.setNumber(uuid.toString(), value, true);
                        obj.uuid = actualValue.getUuid();
                    }
                } else {
                    obj.rawValue = null;
                }
                // The answer always holds one element in "av", the JSON of the updated request
                // object.
                avObject = obj.toJson();
                avArray.list.add(avObject);
            }
        } catch (NumberFormatException ex) {
            reportError(ex, rxData);
        } catch (EcuException ex) {
            reportError(ex, rxData);
        } catch (VciException ex) {
            reportError(ex, rxData);
            dataResult.resultCode = IEcuAccess.ResultCode.VCIERROR;
        } catch (ZengineException ex) {
            reportError(ex, rxData);
        } catch (InterruptedException ex) {
            reportError(ex, rxData);
        } catch (FunctionException ex) {
            reportError(ex, rxData);
        } catch (NullPointerException ex) {
            reportError(ex, rxData);
        } finally {
            PM.stop("EcuAccessOem:requestAv");
        }

        return dataResult;
    }

    /**
     * Maps a known status UUID to a boolean.
     * @param uuid Status UUID
     * @return Status representation as boolean
     * @throws UUIDNotSupportedException on unknown status UUID
     */
    private Boolean statusFromUuid(final UUID uuid) throws UUIDNotSupportedException {
        // Comparing with the constant first means a null UUID does not throw NullPointerException;
        // it falls through to UUIDNotSupportedException, which both callers catch and log.
        if (uuidStatusTrue.equals(uuid)) {
            return Boolean.TRUE;
        }
        if (uuidStatusFalse.equals(uuid)) {
            return Boolean.FALSE;
        }
        throw new UUIDNotSupportedException("Unknown status UUID");
    }

    /**
     * Lists all actual values and actual value groups of the ECU.
     * @param entry the current queue element
     * @return appropriate result code
     *
     */
    @Override
    public final IEcuAccess.ResultCode executeClear(final QueueEntry entry) {
        JSONArray array;
        JSONArray avgroupsArray;
        List<ActualValueGroup> groups;
        List<String> names;
        JSONObject object;
        IEcuAccess.ResultCode result = IEcuAccess.ResultCode.ECUERROR;

        // Without an identified variant the method returns ECUERROR without calling reportError,
        // so the job is not failed here.
        if (variant != null) {

            try {
                names = diagnosticFunctions.getActualValueFunction().getActualValueNames();
                object = new JSONObject();
                object.put("uplink", Url.buildPath("ecu", ecuShortname));
                // A null filter makes buildAvArray include every name that resolves to an actual
                // value.
                array = buildAvArray(names, null);
                object.put("avs", array);

                groups = diagnosticFunctions.getActualValueFunction().getAllActualValues();
                // The "avgroups" key is added only when at least one group exists; with no groups
                // the answer has "avs" but no "avgroups" key.
                if (groups.size() > 0) {
                    avgroupsArray = new JSONArray();
                    object.put("avgroups", avgroupsArray);
                    for (ActualValueGroup group : groups) {
                        // A local variable that shadows the groupObject field. Each group's link
                        // ends with the group's short name, as in ecu/<short>/avs/<group>, which
                        // is the name executeSave compares against.
                        JSONObject groupObject = new JSONObject();
                        TextValue textValue = group.name;
                        TextValueObject textValueObject = new TextValueObject(textValue);
                        groupObject.put("name", textValueObject.toJson());
                        groupObject.put("link", Url.buildPath("ecu", ecuShortname, "avs", textValue.getShortName()));
                        avgroupsArray.list.add(groupObject);
                    }
                }

                // The listing is stored as the result for this entry; the third argument is passed
                // as null.
                responseData.storeResult(entry, object, null);
                result = IEcuAccess.ResultCode.OK;
            } catch (VciException e) {
                reportError(e, entry);
                result = IEcuAccess.ResultCode.VCIERROR;
            } catch (EcuException e) {
                reportError(e, entry);
            } catch (FunctionException e) {
                reportError(e, entry);
            } catch (InterruptedException e) {
                reportError(e, entry);
            } catch (NullPointerException e) {
                reportError(e, entry);
            }
        }

        return result;
    }

    /**
     * Lists the actual values of one actual value group.
     * @param entry the current queue element
     * @return appropriate result code
     */
    @Override
    public final IEcuAccess.ResultCode executeSave(final QueueEntry entry) {
        // There is no variant check here; before any connect, the null function store raises
        // NullPointerException, which is caught and reported below.
        IEcuAccess.ResultCode result = IEcuAccess.ResultCode.ECUERROR;
        AvGroupListObject obj = (AvGroupListObject) entry.dataObject;
        String name = obj.groupName;
        List<ActualValueGroup> avGroupList;
        List<String> names = null;
        ArrayList<String> arrList = null;
        try {
            avGroupList = diagnosticFunctions.getActualValueFunction().getAllActualValues();
            // Groups are matched by exact short name. When none matches, the result stays ECUERROR
            // and nothing is reported. When several match, storeResult is called once for each.
            for (ActualValueGroup avGroup : avGroupList) {
                if (avGroup.name.getShortName().equals(name)) {
                        arrList = avGroup.actualValues;
                        // The full name list is passed together with the group's member list, so
                        // the answer keeps the order of the full list and contains only the
                        // group's members.
                        names = diagnosticFunctions.getActualValueFunction().getActualValueNames();
                        JSONObject object = new JSONObject();
                        object.put("uplink", Url.buildPath("ecu", ecuShortname));
                        JSONArray array = buildAvArray(names, arrList);
                        object.put("avs", array);
                        responseData.storeResult(entry, object, null);
                        result = IEcuAccess.ResultCode.OK;
                    }
                }
                
            
        } catch (VciException e) {
            reportError(e, entry);
            result = IEcuAccess.ResultCode.VCIERROR;
        } catch (EcuException e) {
            reportError(e, entry);
        } catch (FunctionException e) {
            reportError(e, entry);
        } catch (InterruptedException e) {
            reportError(e, entry);
        } catch (NullPointerException e) {
            reportError(e, entry);
        }

        return result;
    }

    /**
     * Builds AV JSON for the given names in their order. With a filter, only values whose short
     * name is in it are kept: names [A, B, C] with filter [C, A] give A then C. Names that do not
     * resolve are skipped, and getActualValue logs a warning for each.
     */
    private JSONArray buildAvArray(final List<String> names, final ArrayList arrList)
            throws EcuException, FunctionException, VciException, InterruptedException {
        ActualValue actualValue;
        JSONObject object;
        AvObject obj;

        JSONArray array = new JSONArray();
        for (String name : names) {
            actualValue = getActualValue(name);
            if (actualValue != null) {
                if (arrList == null || arrList.indexOf(actualValue.getName().getShortName()) != -1) {
                    obj = new AvObject(ecuShortname, actualValue, useUuids);
                    object = obj.toJson();
                    array.list.add(object);
                }
            }
        }
        return array;

    }

    /**
     * Reads the DTC list of the ECU.
     * @param entry the current queue element
     * @return appropriate result code
     *
     */
    @Override
    public final IEcuAccess.ResultCode executeSelect(final QueueEntry entry) {
        // Reads the complete DTC list and keeps it in dtcList, where executeInit looks up freeze
        // frames without reading again.
        IEcuAccess.ResultCode result = IEcuAccess.ResultCode.ECUERROR;

        if (variant != null) {
            try {
                PM.start("EcuAccessOem:readDtcs");

                logger.info("Reading DTC list from {}", ecuShortname);
                dtcList = diagnosticFunctions.getReadDtcFunction().readAllDtcs();

                // The response flags come from three capability queries: "ffsupported" from
                // isClearable, "readavsenabled" from isReadable and "extendeddtcenabled" from
                // isSupported.
                boolean ffSupported = diagnosticFunctions.getReadDtcFunction().isClearable();
                boolean readSupported = diagnosticFunctions.getReadDtcFunction().isReadable();
                boolean extendedDtcSupported = diagnosticFunctions.getReadDtcFunction().isSupported();

                // Fills the dtcArray field. A null DTC list leaves it null, and the "dtcs" key
                // below is then left out.
                buildDtcArray(dtcList);

                JSONObject object = new JSONObject();
                object.put("uplink", Url.buildPath("ecu", ecuShortname));
                // A new random UUID is mapped to a DTCSCLEAR entry derived from this request, and
                // the client gets it as "uuidlink". A fresh UUID is registered on every read.
                UUID uuid = UUID.randomUUID();
                QueueEntry dtcEntry = new QueueEntry(QueueEntry.EntryType.DTCSCLEAR, entry);
                stateFactory.getUrlDecoder().putEntry(uuid, dtcEntry);
                object.put("uuidlink", Url.buildPath(uuid.toString()));
                object.put("ffsupported", ffSupported ? Boolean.TRUE : Boolean.FALSE);
                object.put("readavsenabled", readSupported ? Boolean.TRUE : Boolean.FALSE);
                object.put("extendeddtcenabled", extendedDtcSupported ? Boolean.TRUE : Boolean.FALSE);
                if (dtcArray != null) {
                    object.put("dtcs", dtcArray);
                }

                responseData.storeResult(entry, object, null);

                if (logger.isDebugEnabled()) {
                }

                result = IEcuAccess.ResultCode.OK;
            } catch (NullPointerException ex) {
                reportError(ex, entry);
            } catch (EcuException ex) {
                reportError(ex, entry);
            } catch (VciException ex) {
                result = IEcuAccess.ResultCode.VCIERROR;
                reportError(ex, entry);
            } catch (FunctionException ex) {
                // A function failure while reading DTCs gives NODATAERROR rather than ECUERROR;
                // VCI failures still give VCIERROR.
                result = IEcuAccess.ResultCode.NODATAERROR;
                reportError(ex, entry);
            } catch (InterruptedException ex) {
                reportError(ex, entry);
            } finally {
                PM.stop("EcuAccessOem:readDtcs");
            }
        }

        return result;
    }

    /**
     * Converts the internal DTC list to a JSON array.
     * @param list read DTC list
     */
    public final void buildDtcArray(final ArrayList list) {
        // The field is reset first, so a null list also removes the previous read's array and
        // getResultArray then returns null.
        dtcArray = null;
        if (list != null) {
            dtcArray = new JSONArray();

            Iterator dtcIterator = list.iterator();
            while (dtcIterator.hasNext()) {
                // Every list element is cast to Dtc; a different element type throws
                // ClassCastException from this method.
                Dtc dtcDataPoint = (Dtc) dtcIterator.next();
                DtcObject dtcObject = new DtcObject(ecuShortname);

                dtcObject.ecuName = ecuShortname;
                dtcObject.code = dtcDataPoint.errorCode;
                TextValueImpl textValue = dtcDataPoint.faultPath;
                // The optional text fields are copied only when present, and the status details
                // only when a status object exists, so missing parts are left unset in the DTC
                // object.
                if (textValue != null) {
                    dtcObject.errorPath = new TextValueObject(textValue);
                }
                dtcObject.known = dtcDataPoint.known;
                textValue = dtcDataPoint.faultType;
                if (textValue != null) {
                    dtcObject.errorKind = new TextValueObject(textValue);
                }
                DtcStatus status = dtcDataPoint.status;
                if (status != null) {
                    dtcObject.present = status.present;
                    dtcObject.sporadic = status.sporadic;
                    textValue = status.storageState;
                    if (textValue != null) {
                        dtcObject.status = new TextValueObject(textValue);
                    }
                    textValue = status.statusSpor;
                    if (textValue != null) {
                        dtcObject.statusSporadic = new TextValueObject(textValue);
                    }
                    textValue = status.presentText;
                    if (textValue != null) {
                        dtcObject.statusPresent = new TextValueObject(textValue);
                    }
                }
                JSONObject dtcJson = new JSONObject();
                // Each DTC goes through its own JSONObject, which the DTC object writes itself
                // into.
                dtcObject.writeJson(dtcJson);
                dtcArray.list.add(dtcJson);
            }
        }
    }

    /**
     * Reads the freeze frame data of one DTC.
     *
     * @param entry
     *            the current queue element
     * @return appropriate result code
     *
     */
    @Override
    public final IEcuAccess.ResultCode executeInit(final QueueEntry entry) {
        IEcuAccess.ResultCode result = IEcuAccess.ResultCode.ECUERROR;
        List<FreezeFrameData> dtcInformation;

        if (variant != null) {
            try {
                PM.start("EcuAccessOem:readDtc");

                Dtc currentDtc = null;
                // Reuses the list left by executeSelect or executeWrite and reads every DTC only
                // when none is kept. After executeWrite, the search below therefore covers only
                // the DTCs of that named function.
                if (dtcList == null) {
                    dtcList = diagnosticFunctions.getReadDtcFunction().readAllDtcs();
                }
                // The entry label carries the DTC code to look up, matched exactly against each
                // errorCode.
                String dtc = entry.dataObject.label;
                if (dtcList != null) {
                    Iterator dtcIterator = dtcList.iterator();
                    while (dtcIterator.hasNext()) {
                        Dtc dtcDataPoint = (Dtc) dtcIterator.next();
                        // Takes the first DTC whose code equals the label. A DTC with a null
                        // errorCode raises NullPointerException, which is caught below.
                        if (dtcDataPoint.errorCode.equals(dtc)) {
                            currentDtc = dtcDataPoint;
                            break;
                        }
                    }
                }
                // When no DTC matches, the result stays ECUERROR and nothing is stored or
                // reported.
                if (currentDtc != null) {
                    if (logger.isDebugEnabled()) {
                    }

                    dtcInformation = diagnosticFunctions.getReadDtcFunction().readDtc(currentDtc);

                    DtcObject dtcObject = new DtcObject(ecuShortname);
                    // When readDtc returns null, the DTC object is still written and stored, but
                    // without a code or freeze frames.
                    if (dtcInformation != null) {
                        dtcObject.code = dtc;

                        // Each freeze frame becomes one JSON object with an "avs" array. Every
                        // value always has a "value" entry; "name" and "unit" are added only when
                        // present.
                        for (FreezeFrameData freezeframeDataPoint : dtcInformation) {
                            JSONArray array = new JSONArray();
                            for (FreezeFrameDataValue valueDataPoint
                                    : (ArrayList<FreezeFrameDataValue>) freezeframeDataPoint.getValues()) {
                                JSONObject valueObj = new JSONObject();

                                TextValue textValue = valueDataPoint.getName();
                                if (textValue != null) {
                                    JSONObject textObj = TextValueObject.toJson(textValue);
                                    valueObj.put("name", textObj);
                                }
                                valueObj.put("value",
                                        TextValueObject.toJson(valueDataPoint.getValue()));
                                textValue = valueDataPoint.getUnit();

                                if (textValue != null) {
                                    valueObj.put("unit", TextValueObject.toJson(textValue));
                                }

                                array.list.add(valueObj);
                            }
                            JSONObject freezeFrame = new JSONObject();
                            freezeFrame.put("avs", array);
                            dtcObject.freezeFrames.list.add(freezeFrame);
                        }

                    }
                    JSONObject object = new JSONObject();
                    object.put("uplink", Url.buildPath("ecu", ecuShortname, "dtcs"));
                    dtcObject.writeJson(object);
                    responseData.storeResult(entry, object, null);

                    result = IEcuAccess.ResultCode.OK;
                }
            } catch (NullPointerException e) {
                reportError(e, entry);
            } catch (ClassCastException e) {
                reportError(e, entry);
            } catch (EcuException e) {
                reportError(e, entry);
            } catch (VciException e) {
                result = IEcuAccess.ResultCode.VCIERROR;
                reportError(e, entry);
            } catch (FunctionException e) {
                reportError(e, entry);
            } catch (InterruptedException e) {
                reportError(e, entry);
            } finally {
                PM.stop("EcuAccessOem:readDtc");
            }
        }

        return result;
    }

    /**
     * Looks up an AV, using the cache first.
     * @param name String name of the AV
     * @return found AV or null
     * @throws VciException                for VCI communication issues
     * @throws EcuException                for ECU communication or data issues
     * @throws FunctionException on function error
     * @throws InterruptedException on thread interruption
     */
    private ActualValue getActualValue(final String name)
            throws EcuException, FunctionException, VciException, InterruptedException {
        // Looks in the cache first. Only found values are stored, so an unknown name is searched
        // for and warned about on every call. Without a variant, a cache miss returns null without
        // a warning.
        ActualValue av = actualValueCache.get(name);
        if (av == null) {
            if (variant != null) {
                av = diagnosticFunctions.getActualValueFunction().findActualValue(name);
                if (av != null) {
                    actualValueCache.put(name, av);
                } else {
                    logger.warn("Unknown AV: {}", name);
                }
            }
        }
        return av;
    }

    /**
     * Looks up a sequence of the current variant.
     * @param name String name of the sequence
     * @return found sequence or null
     * @throws VciException                for VCI communication issues
     * @throws EcuException                for general ECU communication or data issue
     * @throws FunctionException on function error
     * @throws InterruptedException on thread interruption
     */
    private SequenceImpl findSequence(final String name)
            throws EcuException, FunctionException, VciException, InterruptedException {
        // Does no caching itself; getSequenceData caches the data objects built from what this
        // returns.
        SequenceImpl sequence = null;
        if (variant != null) {
            sequence = diagnosticFunctions.getSequenceFunction().findSequence(name);
            if (sequence == null) {
                if (logger.isDebugEnabled()) {
                }
            }
        }

        return sequence;
    }

    /**
     * Whether ECU is currently enabled.
     * @return	always false
     */
    @Override
    public final boolean isEnabled() {
        return false;
    }
    /**
     * Runs a diagnostic service and stores the response bytes.
     *
     * @param entry the current queue element
     * @return appropriate result code
     */
    @Override
    public final IEcuAccess.ResultCode executeScan(final QueueEntry entry) {
        IEcuAccess.ResultCode result = IEcuAccess.ResultCode.ECUERROR;
        // The entry data must be a ServiceObject. The service lookup and the argument tree below
        // are built outside the try, so their exceptions reach the caller.
        ServiceObject obj = (ServiceObject) entry.dataObject;
        if (variant != null) {
            Service service = variant.getService(obj.serviceName);

            // The request data is a tree named "ARGUMENTS" with one child that holds the
            // identifier as an Integer under the parameter name.
            DRO pars = new DRO("ARGUMENTS");
            DRO postpar = new DRO(obj.paramName, Integer.valueOf(obj.dataIdentifier));
            pars.addChild(postpar);
            try {
                // Only the first data element of the service response is used.
                DRO droResult = service.runWithData(pars).getFirstData();
                ArrayList<Integer> responseArray = new ArrayList<>();
                // Walks down the response one child name at a time: names ["A", "B"] end at the
                // child B of the child A.
                for (String identifyer : obj.droNames) {
                    droResult = droResult.getChildByName(identifyer);
                }
                // A NIL result adds nothing, so an empty byte list is still stored below.
                if (!droResult.equals(DRO.NIL)) {
                    // Three result shapes give bytes: a complex loop gives the first byte of each
                    // element's first child, a byte array gives all its bytes, and a string is
                    // read as hex pairs. Any other type gives an empty list.
                    if (droResult.type.equals(DROType.COMPLEX_LOOP)) {
                        // Uses the result's children as a read-only list, or the shared empty list
                        // when there are none.
                        List children = (droResult.children == null ? 0 : droResult.children.size()) <= 0
                                ? DRO.EMPTY_LIST : Collections.unmodifiableList(droResult.children);
                        for (Object child : children) {
                            DRO byteChild = ((DRO) child).getChild(0);
                            if (!byteChild.equals(DRO.NIL)) {
                                // The leaf's value is read only when it has no children, and only
                                // its first byte is used. The & 0xFF makes it unsigned, so byte -1
                                // becomes 255.
                                responseArray.add(((byte[]) ((byteChild.children == null ? 0
                                        : byteChild.children.size()) > 0 ? null : byteChild.value))[0] & 0xFF);
                            }
                        }
                    } else {
                        if (droResult.type.equals(DROType.BYTEARRAY)) {
                            byte[] bytes = (byte[]) ((droResult.children == null ? 0
                                    : droResult.children.size()) > 0 ? null : droResult.value);
                            // Each byte is widened the same way, so bytes {0x7F, 0x80} become 127
                            // and 128.
                            for (byte b : bytes) {
                                responseArray.add(b & 0xFF);
                            }
                        } else {
                            if (droResult.type.equals(DROType.STRING)) {
                                String valueString = (String) ((droResult.children == null ? 0
                                        : droResult.children.size()) > 0 ? null : droResult.value);
                                // Two characters per byte in base 16: "0A1B" gives 10 and then 27.
                                // An odd-length string loses its last character, so "ABC" gives
                                // only 171.
                                for (int bytePos = 0; bytePos < valueString.length() / 2; bytePos++) {
                                    responseArray.add(Integer.parseInt(valueString.substring((bytePos << 1), (bytePos << 1) + 2), 16));
                                }
                            }
                        }
                    }
                }

                // The bytes are stored under the string form of logical address 1 in the service
                // object's address map.
                IntEcuAddress responseAddress = new IntEcuAddress(1);
                obj.addressValues.put(responseAddress.toString(), responseArray);

                // A placeholder string is also stored in the response store under "service" plus
                // the object's string form.
                responseData.setString("service" + obj.toString(), "--");

                responseData.storeResult(entry, obj.toJson(), null);
                result = IEcuAccess.ResultCode.OK;
            } catch (ZengineException e) {
                reportError(e, entry);
            }
        }
        return result;
    }

    /**
     * Retrieves additional data for display in the ECU panel.
     *
     * @param data
     *            JSON object to be modified
     */
    @Override
    public final void mergeData(final JSONObject data) {
        JSONObject obj;

        // The uplink and name are always written; everything after the variant check is added only
        // when a variant is identified.
        data.put("uplink", Url.buildPath("ecus"));
        if (nameObject == null) {
            nameObject = TextValueObject.toJson(getTextValue());
        }
        data.put("name", nameObject);

        if (variant != null) {
            data.put("variant", variant.getName());
            // "identification" is the inverse of the variant's validity, the same condition
            // executeWithVci stores for isReady.
            data.put("identification", variant.isValid() ? Boolean.FALSE : Boolean.TRUE);

            // Each link of the chain is checked for null before the protocol info is cast, and
            // "ph" and "pp" are added only for KTS protocol info.
            if (variant.getZengine() != null && variant.getZengine().getComLogicalLink() != null
                    && variant.getZengine().getComLogicalLink().getProtocolInfo() != null
                    && variant.getZengine().getComLogicalLink().getProtocolInfo() instanceof DDOKtsProtocolInfo) {

                DDOKtsProtocolInfo context = (DDOKtsProtocolInfo) variant.getImpl().getZengine().getComLogicalLink()
                        .getProtocolInfo();
                data.put("ph", context.ph);
                data.put("pp", context.pp);
            }

            JSONArray array = new JSONArray();
            // Failures while reading identification data are ignored, so the rest of the panel is
            // still built; "ecuident" or "rawidentification" may then be missing.
            try {
                data.put("ecuident", diagnosticFunctions.getInformativeIdentFunction().getIdentifier());

                JSONObject valueObj;
                // Raw identification bytes are listed as hex only for a valid variant, while
                // executeLoad lists them in every case.
                if (variant.isValid()) {
                    for (ByteArray item : diagnosticFunctions.getInformativeIdentFunction().getRawIdentData()) {
                        valueObj = new JSONObject();
                        valueObj.put("value", Hex.toHex(item, true));
                        array.list.add(valueObj);
                    }
                    data.put("rawidentification", array);
                }
            } catch (VciException e) {
            } catch (EcuException e) {
            } catch (FunctionException e) {
            } catch (InterruptedException e) {
            } catch (NullPointerException e) {
            }

            // Each capability parameter the variant has adds one panel entry, named by a TextValue
            // built from the parameter key and linking to its list path. "clear_dtc" is the only
            // entry with no link.
            if (variant.hasParameter("IDENT")) {
                obj = new JSONObject();
                obj.put("name", TextValueObject.toJson(
                        new TextValueImpl(application, ecuContainer, "IDENT")));
                obj.put("identlink", Url.buildPath("ecu", ecuShortname, "identification"));

                data.put("ident", obj);
            }
            if (variant.hasParameter("DTC")) {
                obj = new JSONObject();
                obj.put("name", TextValueObject.toJson(
                        new TextValueImpl(application, ecuContainer, "DTC")));
                obj.put("dtclink", Url.buildPath("ecu", ecuShortname, "dtcs"));

                data.put("dtc", obj);
            }
            if (variant.hasParameter("CLEAR_DTC")) {
                obj = new JSONObject();
                obj.put("name", TextValueObject.toJson(
                        new TextValueImpl(application, ecuContainer, "CLEAR_DTC")));
                data.put("clear_dtc", obj);
            }
            if (variant.hasParameter("AVS")) {
                obj = new JSONObject();
                obj.put("name", TextValueObject.toJson(
                        new TextValueImpl(application, ecuContainer, "AVS")));
                obj.put("avlink", Url.buildPath("ecu", ecuShortname, "avs"));

                data.put("avs", obj);
            }
            if (variant.hasParameter("ACT")) {
                obj = new JSONObject();
                obj.put("name", TextValueObject.toJson(
                        new TextValueImpl(application, ecuContainer, "ACT")));
                obj.put("actlink", Url.buildPath("ecu", ecuShortname, "acts"));

                data.put("act", obj);
            }
            if (variant.hasParameter("FUNC")) {
                obj = new JSONObject();
                obj.put("name", TextValueObject.toJson(
                        new TextValueImpl(application, ecuContainer, "FUNC")));
                obj.put("functionslink", Url.buildPath("ecu", ecuShortname, "specialfunctions"));

                data.put("func", obj);
            }
            if (variant.hasParameter("ADJUST")) {
                obj = new JSONObject();
                obj.put("name", TextValueObject.toJson(
                        new TextValueImpl(application, ecuContainer, "ADJUST")));
                obj.put("adjustmentlink", Url.buildPath("ecu", ecuShortname, "adjustments"));

                data.put("adjust", obj);
            }
            if (variant.hasParameter("FNTEST")) {
                obj = new JSONObject();
                obj.put("name", TextValueObject.toJson(
                        new TextValueImpl(application, ecuContainer, "FNTEST")));
                obj.put("fntestlink", Url.buildPath("ecu", ecuShortname, "functiontests"));

                data.put("fntest", obj);
            }
            try {
                // The DTC function link needs both the DTC parameter and status support from the
                // read function; errors from the check are ignored and leave the link out.
                if (variant.hasParameter("DTC") && diagnosticFunctions.getReadDtcFunction().isStatusSupported()) {
                    obj = new JSONObject();
                    obj.put("dtcfunctionlink", Url.buildPath("ecu", ecuShortname, "dtcfunctions"));

                    data.put("dtcfunction", obj);
                }
            } catch (EcuException e) {
            } catch (VciException e) {
            } catch (JSONException e) {
            } catch (FunctionException e) {
            } catch (InterruptedException e) {
            }
        }
    }
    /**
     * Lists the adjustments of the ECU.
     *
     * @param entry
     *            the current queue element
     * @return appropriate result code
     *
     */
    @Override
    public final IEcuAccess.ResultCode executeFinish(final QueueEntry entry) {
        JSONArray array;
        JSONObject object;
        IEcuAccess.ResultCode result = IEcuAccess.ResultCode.ECUERROR;

        if (variant != null) {
            try {
                // The adjustment function is created on first use and kept in the current store,
                // so later listings reuse it until the next connect builds a new store.
                DiagnosticFunctionStore store = diagnosticFunctions;
                AdjustmentSettingDiagnosticFunction function;
                // the diagnostic function is created on first use
                if (store.adjustmentSetting != null) {
                    function = store.adjustmentSetting;
                } else {
                    store.adjustmentSetting = store.variant.runFunction(
                            AdjustmentSettingDiagnosticFunction.class);
                    function = store.adjustmentSetting;
                }
                List<String> adjustmentNames = function.getAdjustmentNames();
                object = new JSONObject();
                object.put("uplink", Url.buildPath("ecu", ecuShortname));
                SequenceDataObject dataObj;
                array = new JSONArray();
                object.put("adjustments", array);
                for (String name : adjustmentNames) {
                    // Names whose sequence cannot be found give null and are left out of the list,
                    // so the list can be shorter than the name list.
                    dataObj = getSequenceData(name, "adjustments");

                    if (dataObj != null) {
                        JSONObject objWithLink = dataObj.toJsonWithLink();
                        array.list.add(objWithLink);
                    }
                }
                responseData.storeResult(entry, object, null);
                result = IEcuAccess.ResultCode.OK;
            } catch (VciException e) {
                reportError(e, entry);
                result = IEcuAccess.ResultCode.VCIERROR;
            } catch (EcuException e) {
                reportError(e, entry);
            } catch (InterruptedException e) {
                reportError(e, entry);
            } catch (FunctionException e) {
                reportError(e, entry);
            }
        }

        return result;
    }

    /**
     * Lists the special functions of the ECU.
     *
     * @param entry
     *            the current queue element
     * @return appropriate result code
     *
     */
    @Override
    public final IEcuAccess.ResultCode executeTest(final QueueEntry entry) {
        JSONArray array;
        IEcuAccess.ResultCode result = IEcuAccess.ResultCode.ECUERROR;

        if (variant != null) {
            try {
                // Same lazy creation as for adjustments: the special function object is made once
                // per store and reused.
                DiagnosticFunctionStore store = diagnosticFunctions;
                SpecialFunctionDiagnosticFunction function;
                // the diagnostic function is created on first use
                if (store.specialFunction != null) {
                    function = store.specialFunction;
                } else {
                    store.specialFunction = store.variant.runFunction(
                            SpecialFunctionDiagnosticFunction.class);
                    function = store.specialFunction;
                }
                List<String> functionNames = function.getSpecialFunctionNames();
                JSONObject object = new JSONObject();
                object.put("uplink", Url.buildPath("ecu", ecuShortname));
                SequenceDataObject dataObj;
                array = new JSONArray();
                object.put("specialfunctions", array);
                for (String name : functionNames) {
                    // Sequence data objects are cached by name, so later listings reuse both the
                    // object and the link fragment it was first made with.
                    dataObj = getSequenceData(name, "specialfunctions");

                    if (dataObj != null) {
                        JSONObject objWithLink = dataObj.toJsonWithLink();
                        array.list.add(objWithLink);
                    }
                }

                responseData.storeResult(entry, object, null);
                result = IEcuAccess.ResultCode.OK;
            } catch (VciException e) {
                reportError(e, entry);
                result = IEcuAccess.ResultCode.VCIERROR;
            } catch (EcuException e) {
                reportError(e, entry);
            } catch (InterruptedException e) {
                reportError(e, entry);
            } catch (FunctionException e) {
                reportError(e, entry);
            }
        }
        return result;
    }

    /**
     * Lists the function tests of the ECU.
     * @param entry the current queue element
     * @return appropriate result code
     *
     */
    @Override
    public final IEcuAccess.ResultCode executeRead(final QueueEntry entry) {
        JSONArray array;

        IEcuAccess.ResultCode result = IEcuAccess.ResultCode.ECUERROR;

        if (variant != null) {
            try {
                // Same lazy creation again: the function test object is made once per store and
                // reused.
                DiagnosticFunctionStore store = diagnosticFunctions;
                FunctionTestDiagnosticFunction function;
                // the diagnostic function is created on first use
                if (store.functionTest != null) {
                    function = store.functionTest;
                } else {
                    store.functionTest = store.variant.runFunction(
                            FunctionTestDiagnosticFunction.class);
                    function = store.functionTest;
                }
                List<String> functionTestNames = function.getFunctionTestNames();
                JSONObject object = new JSONObject();
                object.put("uplink", Url.buildPath("ecu", ecuShortname));
                SequenceDataObject dataObj;
                array = new JSONArray();
                object.put("functiontests", array);
                for (String name : functionTestNames) {
                    // Function tests not found as sequences are left out of the list.
                    dataObj = getSequenceData(name, "functiontests");

                    if (dataObj != null) {
                        JSONObject objWithLink = dataObj.toJsonWithLink();
                        array.list.add(objWithLink);
                    }
                }
                responseData.storeResult(entry, object, null);
                result = IEcuAccess.ResultCode.OK;
            } catch (VciException e) {
                reportError(e, entry);
                result = IEcuAccess.ResultCode.VCIERROR;
            } catch (EcuException e) {
                reportError(e, entry);
            } catch (InterruptedException e) {
                reportError(e, entry);
            } catch (FunctionException e) {
                reportError(e, entry);
            }
        }

        return result;
    }

    /**
     * Lists the actuators of the ECU, asking for confirmation of pending hints first.
     * @param entry the current queue element
     * @return appropriate result code
     *
     */
    @Override
    public final IEcuAccess.ResultCode executeAction(final QueueEntry entry) {
        List<HintTextValue> hintList;
        ArrayList<HintTextValueObject> hintArray;

        IEcuAccess.ResultCode result = IEcuAccess.ResultCode.ECUERROR;
        if (variant != null) {
            try {
                hintArray = new ArrayList<HintTextValueObject>();
                // The actuator function's hint texts are collected first. When there are any, they
                // are copied into hint objects and the returned list is cleared.
                hintList = diagnosticFunctions.getActuatorFunction().getActuators();

                if (!hintList.isEmpty()) {
                    for (HintTextValue hint : hintList) {
                        HintTextValueObject hintObj = new HintTextValueObject(hint);
                        hintArray.add(hintObj);
                    }
                    hintList.clear();

                    // When the hint manager asks for confirmation, the method returns OK without
                    // storing a listing; the hint manager produces the answer for this request.
                    if (hintManager.requireConfirmation(entry, hintArray)) {
                        return IEcuAccess.ResultCode.OK;
                    }
                }
                List<String> actuatorNames =
                        diagnosticFunctions.getActuatorFunction().getActuatorNames();

                JSONObject object = new JSONObject();

                object.put("uplink", Url.buildPath("ecu", ecuShortname));
                JSONArray array = new JSONArray();
                object.put("acts", array);
                SequenceDataObject dataObj;
                for (String name : actuatorNames) {
                    // Actuator data shares the sequence cache, so a cached entry is used as it is,
                    // whatever kind of object it is.
                    dataObj = sequenceCache.get(name);
                    if (dataObj == null) {
                        ActuatorSequence actuator = null;
                        if (variant != null) {
                            actuator = diagnosticFunctions.getActuatorFunction().findActuatorSequence(name);
                            if (actuator == null) {
                                if (logger.isDebugEnabled()) {
                                }
                            }
                        }
                        if (actuator != null) {
                            ActuatorSequenceDataObject actuatorObj =
                                    new ActuatorSequenceDataObject(ecuShortname, name, "acts");
                            actuatorObj.nameText = actuator.getName();
                            // An actuator counts as registered when it can be cancelled. Only then
                            // is its actuator list turned into AV JSON and attached.
                            actuatorObj.registered = actuator.isCancellable();
                            if (actuatorObj.registered) {
                                ArrayList avdata = actuator.getActuators();
                                if (avdata != null) {
                                    for (Object av : avdata) {
                                        actuatorObj.avs.list.add(new AvObject(ecuShortname, (ActualValue) av, useUuids).toJson());
                                    }
                                }
                            }
                            dataObj = actuatorObj;
                            // Only actuators that were found are cached; a name that is not found
                            // is looked up again on the next listing.
                            sequenceCache.put(name, dataObj);
                        }
                    }
                    if (dataObj != null) {
                        JSONObject objWithLink = dataObj.toJsonWithLink();
                        array.list.add(objWithLink);
                    }
                }
                hintArray.clear();
                // executeCancel adds the origin URL to this set before it redirects; the URL is
                // removed here once the full listing has been built.
                hintManager.pendingIds.remove(entry.url);

                responseData.storeResult(entry, object, null);
                result = IEcuAccess.ResultCode.OK;
            } catch (VciException e) {
                reportError(e, entry);
                result = IEcuAccess.ResultCode.VCIERROR;
            } catch (EcuException e) {
                reportError(e, entry);
            } catch (InterruptedException e) {
                reportError(e, entry);
            } catch (FunctionException e) {
                reportError(e, entry);
            }
        }
        return result;
    }

    /**
     * Looks up the data object of a sequence, using the cache first.
     * @param name         String name of the sequence
     * @param linkFragment String with additional fragment in link path
     * @return found sequence or null
     * @throws VciException                VciException
     * @throws EcuException                for general ECU communication or data issue
     * @throws FunctionException on function error
     * @throws InterruptedException on thread interruption
     */
    private SequenceDataObject getSequenceData(final String name,
            final String linkFragment)
            throws EcuException, FunctionException, VciException, InterruptedException {
        // Looks in the cache first and caches only found sequences. The link fragment passed on
        // the first successful lookup stays with that name for later calls.
        SequenceDataObject data = sequenceCache.get(name);
        if (data == null) {
            Sequence sequence = findSequence(name);
            if (sequence != null) {
                data = new SequenceDataObject(ecuShortname, name, linkFragment);
                TextValueImpl textValue = sequence.getName();
                data.nameText = textValue;
                sequenceCache.put(name, data);
            }
        }
        return data;
    }

    /**
     * Reads the identification values of the ECU.
     * @param entry the current queue element
     * @return appropriate result code
     *
     */
    @Override
    public final IEcuAccess.ResultCode executeLoad(final QueueEntry entry) {
        IEcuAccess.ResultCode result = IEcuAccess.ResultCode.ECUERROR;
        JSONObject obj;
        if (variant != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("uplink", Url.buildPath("ecu", ecuShortname));
                JSONArray array = new JSONArray();
                // Identification values with a null value are skipped entirely, their name
                // included.
                for (IdentificationValue identValue
                        : diagnosticFunctions.getInformativeIdentFunction().getIdentificationValues()) {
                    obj = new JSONObject();
                    obj.put("name", TextValueObject.toJson(identValue.name));
                    if (identValue.value != null) {
                        obj.put("value", TextValueObject.toJson(identValue.value));
                        array.list.add(obj);
                    }
                }
                object.put("identification", array);
                JSONArray rawArray = new JSONArray();
                // Raw identification is listed whether or not the variant is valid, each item as a
                // hex JSON value.
                for (ByteArray identValue : diagnosticFunctions.getInformativeIdentFunction().getRawIdentData()) {
                    JSONObject rawValueObj;
                    rawValueObj = new JSONObject();
                    rawValueObj.put("value", Hex.toHex(identValue, true));
                    rawArray.list.add(rawValueObj);
                }
                object.put("rawidentification", rawArray);

                responseData.storeResult(entry, object, null);
                result = IEcuAccess.ResultCode.OK;
            } catch (VciException e) {
                reportError(e, entry);
                result = IEcuAccess.ResultCode.VCIERROR;
            } catch (EcuException e) {
                reportError(e, entry);
            } catch (FunctionException e) {
                reportError(e, entry);
            } catch (InterruptedException e) {
                reportError(e, entry);
            } catch (NullPointerException e) {
                reportError(e, entry);
            }
        }
        return result;
    }

    /**
     * Not supported for OEM.
     * @param entry the current queue element
     * @return always an ECU error
     */
    @Override
    public final IEcuAccess.ResultCode executeSend(final QueueEntry entry) {
        // Returns a failure without reporting it, so the job is not failed here.
        IEcuAccess.ResultCode result = IEcuAccess.ResultCode.ECUERROR;

        return result;
    }

    /**
     * Starts or continues a sequence execution.
     * @param entry the current queue element
     * @return appropriate result code
     *
     */
    @Override
    public final IEcuAccess.ResultCode executeCheck(final QueueEntry entry) {
        // Shares runSequence with executeReset; only the entry type differs, and it decides which
        // function finds the sequence.
        return runSequence(QueueEntry.EntryType.SEQUENCE, entry);
    }

    /**
     * Cancels and ends a running sequence.
     */
    @Override
    public final void resetState() {
        if (sequenceWrapper != null) {
            try {
                // When no sequence is running or it has already finished, the exception skips the
                // reset and the first end call and is then caught.
                if (sequenceWrapper.sequence == null || sequenceWrapper.finished) {
                    throw new RequestException(RequestException.ReqExCode.REQUEST_ERROR, "Sequence not running");
                }
                sequenceWrapper.logger.isDebugEnabled();
                if (sequenceWrapper.sequence != null) {
                    // A running sequence is reset first and then ended with no entry, so there is
                    // no response for it.
                    sequenceWrapper.sequence.reset();
                }
                sequenceWrapper.end(null);
            } catch (RequestException e) {
                // ignore expected exception
            }
            try {
                // end is called again whatever happened above; for a running sequence this is a
                // second call, and any RequestException from it is ignored.
                sequenceWrapper.end(null);
            } catch (RequestException e) {
                // ignore expected exception
            }

            // Dropping the wrapper makes isAborted false, and isInitialized false unless DTCs are
            // being cleared.
            sequenceWrapper = null;
        }
    }

    /**
     * Starts or continues an actuator sequence execution.
     * @param entry the current queue element
     * @return appropriate result code
     *
     */
    @Override
    public final IEcuAccess.ResultCode executeReset(final QueueEntry entry) {
        return runSequence(QueueEntry.EntryType.ACTUATOR, entry);
    }

    /**
     * Starts check / actuator sequence execution.
     *
     * @param type  sequence type
     * @param entry the current queue element
     * @return appropriate result code
     *
     */
    private IEcuAccess.ResultCode runSequence(final QueueEntry.EntryType type,
            final QueueEntry entry) {
        IEcuAccess.ResultCode result = IEcuAccess.ResultCode.ECUERROR;

        if (variant != null) {
            try {
                // An existing wrapper or a null entry means continuing: a null entry with no
                // wrapper returns OK and does nothing, and a new sequence starts only when no
                // wrapper exists.
                if ((sequenceWrapper != null) || (entry == null)) {
                    result = IEcuAccess.ResultCode.OK;
                    boolean isFinished = false;
                    if (sequenceWrapper != null) {
                        try {
                            // proceed reports whether the sequence is done. A RequestException
                            // also counts as done, with an ECU error.
                            isFinished = sequenceWrapper.proceed(entry);
                        } catch (RequestException ex) {
                            result = IEcuAccess.ResultCode.ECUERROR;
                            isFinished = true;
                            reportError(ex, entry);
                        }
                        if (isFinished) {
                            // Only a real entry ends and drops a finished wrapper; the result end
                            // returns replaces the current one. With a null entry, a finished
                            // wrapper stays in place.
                            if (entry != null) {
                                try {
                                    result = sequenceWrapper.end(entry);
                                } catch (RequestException e) {
                                    // ignore expected exception
                                }

                                sequenceWrapper = null;
                            }
                        }
                    }
                } else {
                    BaseDataObject reqData = entry.dataObject;
                    // Only sequence data objects can start a sequence; any other request data is
                    // reported as a request error.
                    if (reqData instanceof SequenceDataObject) {
                        SequenceDataObject obj = (SequenceDataObject) reqData;
                        Sequence sequence = null;
                        // Actuator requests search actuator sequences and other types search
                        // general sequences; lastEntryType records which was started, for
                        // getEntryType.
                        if (type.equals(QueueEntry.EntryType.ACTUATOR)) {
                            sequence = diagnosticFunctions.getActuatorFunction().
                                            findActuatorSequence(obj.sequenceName);

                                lastEntryType = QueueEntry.EntryType.ACTUATOR;
                        } else {
                            sequence = diagnosticFunctions.getSequenceFunction().
                                            findSequence(obj.sequenceName);
                            lastEntryType = QueueEntry.EntryType.SEQUENCE;

                        }

                        // A name that is not found leaves sequence null, and the
                        // NullPointerException raised here is caught and reported below.
                        obj.nameText = sequence.getName();
                        sequenceWrapper = new SequenceWrapper(stateFactory, responseData);
                        // The new wrapper is kept only when start returns OK, so a failed start
                        // leaves no running sequence.
                        result = sequenceWrapper.start(entry, sequence);

                        if (!IEcuAccess.ResultCode.OK.equals(result)) {
                            sequenceWrapper = null;
                        }
                    } else {
                        RequestException ex = new RequestException(
                                RequestException.ReqExCode.REQUEST_ERROR,
                                "Invaild sequence wrapper initalization");
                        reportError(ex, entry);
                    }
                }
            } catch (NullPointerException e) {
                reportError(e, entry);
            } catch (IndexOutOfBoundsException e) {
                reportError(e, entry);
            } catch (FunctionException e) {
                reportError(e, entry);
            } catch (EcuException e) {
                reportError(e, entry);
            } catch (VciException e) {
                result = IEcuAccess.ResultCode.VCIERROR;
                reportError(e, entry);
            } catch (InterruptedException e) {
                reportError(e, entry);
            }
        }

        return result;
    }

    /**
     * Clears all DTCs that are currently present in the ECU.
     *
     * @param entry
     *            the current queue element
     * @return appropriate result code
     *
     */
    @Override
    public final IEcuAccess.ResultCode executeAbort(final QueueEntry entry) {
        IEcuAccess.ResultCode result = IEcuAccess.ResultCode.ECUERROR;
        JSONObject object = new JSONObject();
        List<HintTextValue> hintList;
        ArrayList<HintTextValueObject> hintArray;
        List<HintTextValue> preList;

        if (variant != null) {
            try {
                logger.info("Clearing DTCs from {}", ecuShortname);

                // The flag makes isInitialized report busy while clearing. The finally block
                // resets it on every path, the early return for confirmation included.
                clearingDtcs = true;

                hintArray = new ArrayList<HintTextValueObject>();
                // DTC hints are collected before clearing. When there are any, the hint manager
                // may take over the response, and the method then returns OK before anything is
                // cleared.
                hintList = diagnosticFunctions.getClearDtcFunction().getDtcList();
                if (!hintList.isEmpty()) {
                    for (HintTextValue hint : hintList) {
                        HintTextValueObject hintObj = new HintTextValueObject(hint);
                        hintArray.add(hintObj);
                    }
                    hintList.clear();

                    if (hintManager.requireConfirmation(entry, hintArray)) {
                        return IEcuAccess.ResultCode.OK;
                    }
                }

                object.put("uplink", Url.buildPath("ecu", ecuShortname, "dtcs"));

                diagnosticFunctions.getClearDtcFunction().clearDtcs();

                // After clearing, this entry's UUID is unregistered, so the clear link given out
                // by a DTC read no longer resolves.
                stateFactory.getUrlDecoder().putEntry(entry.uuid, null);

                hintArray.clear();
                // Removes this URL from the set executeCancel fills, once the clear has gone
                // through.
                hintManager.pendingIds.remove(entry.url);

                // DTCs reported as clearable after the clear are added to the answer as hints.
                preList = diagnosticFunctions.getClearDtcFunction().getClearableDtcs();
                if (!preList.isEmpty()) {
                    for (HintTextValue hint : preList) {
                        HintTextValueObject hintObj = new HintTextValueObject(hint);
                        hintArray.add(hintObj);
                    }
                    HintManager.addHints(object, hintArray);
                }

                object.put("result", "ok");
                result = IEcuAccess.ResultCode.OK;
            } catch (NullPointerException e) {
                object = null;
                reportError(e, entry);
            } catch (EcuException e) {
                object = null;
                reportError(e, entry);
            } catch (VciException e) {
                object = null;
                reportError(e, entry);
                result = IEcuAccess.ResultCode.VCIERROR;
            } catch (FunctionException e) {
                // A function failure caused by a failed precondition is not treated as an error:
                // the answer keeps its uplink, gets the precondition text under
                // "invalidprecondition" and no "result", and the result code is OK. Any other
                // cause drops the answer and fails the job.
                if (e.getCause() != null) {
                    Throwable rootCause = e.getCause();
                    if (rootCause instanceof PreconditionException) {
                        PreconditionResult preResult = ((PreconditionException) rootCause).result;
                        TextValueObject textObj = new TextValueObject(preResult.text);
                        object.put("invalidprecondition", textObj.toJson());
                    } else {
                        object = null;
                        reportError(e, entry);
                    }
                } else {
                    object = null;
                    reportError(e, entry);
                }

                result = (object != null) ? IEcuAccess.ResultCode.OK : IEcuAccess.ResultCode.ECUERROR;
            } catch (InterruptedException e) {
                object = null;
                reportError(e, entry);
            } finally {
                clearingDtcs = false;
            }
        }

        // Error paths set the object to null, so only successful or precondition answers are
        // stored here.
        if (object != null) {
            responseData.storeResult(entry, object, null);
        }

        return result;
    }
    /**
     * Retrieves a collection of actual values belonging to an actual value group.
     *
     * @param entry
     *            the current queue element
     * @return data result object
     */
    @Override
    public final IEcuAccess.DataResult readData(final QueueEntry entry) {
        IEcuAccess.DataResult dataResult = new IEcuAccess.DataResult();
        ActualValue actualValue;
        AvObject obj;
        JSONArray avArray;
        AvGroupObject grp = (AvGroupObject) entry.dataObject;
        // The group's names fix both the order and the members of the "avs" array.
        String[] names = grp.avNames;

        avArray = new JSONArray();
        JSONObject data = dataResult.data;
        data.put("avs", avArray);

        // Two phases keyed on the entry UUID. Without one, a new polling link is registered and
        // the values are added to a fresh controller; with one, the existing controller runs and
        // the current values are returned.
        if (entry.uuid == null) {
            // Only one group link is kept per ECU: the previous UUID is unregistered before a new
            // one replaces it.
            if (avGroupUuid != null) {
                stateFactory.getUrlDecoder().putEntry(avGroupUuid, null);
            }
            avGroupUuid = UUID.randomUUID();
            // The registered AVGROUP entry, derived from this request, is what later requests
            // carrying the UUID lead back to.
            QueueEntry dtcEntry = new QueueEntry(QueueEntry.EntryType.AVGROUP, entry);
            stateFactory.getUrlDecoder().putEntry(avGroupUuid, dtcEntry);
            data.put("uuidlink", Url.buildPath(avGroupUuid.toString()));
            data.put("uplink", Url.buildPath("ecu", ecuShortname, "avs"));

            try {
                // The previous group's controller is initialised once more before it is replaced
                // by a fresh one from the actual value function.
                if (comController != null) {
                    comController.initialize();
                }
                comController = diagnosticFunctions.getActualValueFunction().getComController();

                for (String name : names) {
                    actualValue = getActualValue(name);
                    if (actualValue != null) {
                        // Names that do not resolve are skipped, so they appear neither in the
                        // controller nor in the answer.
                        comController.addComObject(actualValue);
                        obj = new AvObject(grp.ecuName, actualValue, useUuids);
                        JSONObject object = obj.toJson();
                        avArray.list.add(object);
                    }
                }
                // finish is called after every actual value has been added; the second phase then
                // runs this controller with perform.
                comController.finish();

                dataResult.resultCode = IEcuAccess.ResultCode.OK;
            } catch (EcuException ex) {
                reportError(ex, entry);
            } catch (VciException ex) {
                reportError(ex, entry);
                dataResult.resultCode = IEcuAccess.ResultCode.VCIERROR;
            } catch (InterruptedException ex) {
                reportError(ex, entry);
            } catch (FunctionException ex) {
                reportError(ex, entry);
            } catch (ZengineException ex) {
                reportError(ex, entry);
            }
        } else {
            // Without a controller, for example after setEnabled, nothing is done: the answer has
            // an empty "avs" array and the result code is not set to OK.
            if (comController != null) {
                try {
                    // The link given out is the UUID stored by the first phase.
                    data.put("uuidlink", Url.buildPath(avGroupUuid.toString()));
                    comController.perform();

                    for (String name : names) {
                        try {
                            actualValue = getActualValue(name);
                            if (actualValue != null) {
                                obj = new AvObject(ecuShortname, actualValue, useUuids);

                                // Like queryData: a missing description shows the placeholder, and
                                // a switch with a description gets a boolean status from its
                                // variant UUID.
                                TextValue textValue = actualValue.getDescription();
                                if (textValue == null) {
                                    obj.displayValue = TextValue.PLACEHOLDER;
                                } else {
                                    obj.displayValue = textValue;

                                    boolean isSwitchAv = actualValue instanceof ActualValueSwitch;
                                    try {
                                        if (isSwitchAv) {
                                            boolean statusValue;
                                            statusValue =
                                                    statusFromUuid(actualValue.getVariantUuid());
                                            obj.status = statusValue;
                                        }
                                    } catch (UUIDNotSupportedException e) {
                                        String errorMessage = actualValue
                                                .getName()
                                                + " not supporting status UUIDs";
                                        logger.warn(errorMessage);
                                    }
                                }

                                textValue = actualValue.getUnit();
                                if (textValue != null) {
                                    obj.unit = textValue;
                                }

                                // Numbers go to the response store under the name, and also under
                                // the UUID string when UUIDs are enabled, with the same flags as
                                // in queryData.
                                Number value = actualValue.getNumericValue();
                                if (value != null) {
                                    responseData.setNumber(name, value, false);
                                    UUID uuid = actualValue.getUuid();
                                    obj.rawValue = value;
                                    if ((uuid != null) && useUuids) {
                                        responseData.setNumber(uuid.toString(), value, true);
                                        obj.uuid = actualValue.getUuid();
                                    }
                                } else {
                                    obj.rawValue = null;
                                }
                                JSONObject object = obj.toJson();
                                avArray.list.add(object);
                            }
                        } catch (FunctionException e) {
                            // report and go on with the next value
                            reportError(e, entry);
                        }
                    }

                    // OK is set even when single values failed inside the loop, since each of
                    // those was reported on its own.
                    dataResult.resultCode = IEcuAccess.ResultCode.OK;
                } catch (EcuException e) {
                    reportError(e, entry);
                } catch (VciException e) {
                    dataResult.resultCode = IEcuAccess.ResultCode.VCIERROR;
                    reportError(e, entry);
                } catch (ZengineException e) {
                    reportError(e, entry);
                } catch (InterruptedException e) {
                    reportError(e, entry);
                }
            }
        }

        return dataResult;
    }

    /**
     * Returns whether the identification of the variant should be done.
     * @return true iff identification is needed
     */
    @Override
    public final boolean isReady() {
        return identificationNeeded;
    }

    /**
     * Logs the exception and fails the current request.
     *
     * @param exception the exception to be delivered
     * @param entry     the current request that caused the issue
     */
    private void reportError(final Exception exception, final QueueEntry entry) {
        // The exception is logged with its stack trace before the job is failed. The entry is null
        // for failures that happen while releasing.
        if (logger.isErrorEnabled()) {
            logger.error("EcuAccess handled diaX exception", exception);
        }
        stateFactory.failJob(entry, exception);
    }

    /**
     * Marks a shutdown as requested.
     */
    @Override
    public final void isCanProtocol() {
        // Sets the flag isConnected returns; setEnabled clears it on every release.
        shutdownPending = true;
    }

    /**
     * Whether a shutdown has been requested.
     * @return		true if a shutdown was requested
     */
    @Override
    public final boolean isConnected() {
        return shutdownPending;
    }

    /**
     * Whether a sequence is running or DTCs are being cleared.
     * @return true if busy
     */
    @Override
    public final boolean isInitialized() {
        // Busy while a sequence wrapper exists or while executeAbort is clearing DTCs.
        return (sequenceWrapper != null) || clearingDtcs;
    }

    /**
     * Sequence running or not?
     * @return true if a sequence is running
     */
    @Override
    public final boolean isAborted() {
        // True while a wrapper exists, including a finished one still kept after a call with a
        // null entry.
        return sequenceWrapper != null;
    }

    /**
     * Get entry type from worker.
     * @return entry type
     */
    @Override
    public final QueueEntry.EntryType getEntryType() {
        // Null until a sequence has been started; afterwards it holds the type of the most
        // recently started sequence.
        return lastEntryType;
    }

    /**
     * Get params from worker.
     */
    @Override
    public final List<Object> getParams() {
        // The pin settings of the last executeWithVci call; null when that entry had none or no
        // connect has run.
        return entryData;
    }
    /**
     * Redirects the client to the link of the original entry.
     * @param entry the current queue element
     *
     * @return appropriate result code
     */
    @Override
    public final IEcuAccess.ResultCode executeCancel(final QueueEntry entry) {
        // With an origin, the origin URL is marked as pending, this entry's UUID is unregistered,
        // and the hint manager answers with a redirect that carries the origin URL as "link".
        // Without an origin, nothing happens, and OK is returned in both cases.
        QueueEntry origin = entry.origin;
        if (origin != null) {
            hintManager.pendingIds.add(origin.url);
            hintManager.stateFactory.getUrlDecoder().putEntry(entry.uuid, null);
            JSONObject object = new JSONObject();
            RequestException redirect = new RequestException(RequestException.ReqExCode.REDIRECT,
                    "Redirect to " + origin.url);
            object.put("link", origin.url);
            redirect.data = object;
            hintManager.handleError(redirect, entry);
        }
        if (hintManager.logger.isDebugEnabled()) {
            for (Object link : hintManager.pendingIds) {
            }
        }
        return IEcuAccess.ResultCode.OK;
    }
    /**
     * Return the current state of ECU discovery.
     *
     * @return current state of the ECU
     */
    @Override
    public final IEcuAccess.DiscoveryState getDiscoveryState() {
        return discoveryState;
    }
    /**
     * Returns the array of DTCs (if any).
     * @return list of DTCs
     */
    @Override
    public final JSONArray getResultArray() {
        return dtcArray;
    }
    /**
     * Appends the DTC functions to the result JSON object.
     * @param data       JSON object to be modified
     */
    @Override
    public final void appendResult(final JSONObject data) {
        // The uplink is always written; the "dtcfunctions" array is added only with a variant, and
        // is empty when the function has no names.
        data.put("uplink", Url.buildPath("ecu", ecuShortname));
        if (variant != null) {
            try {
                List<String> dtcFunctionNames = diagnosticFunctions.getReadDtcFunction().getDtcNames();
                JSONArray array = new JSONArray();
                data.put("dtcfunctions", array);
                if (dtcFunctionNames.size() > 0) {
                    JSONObject object;
                    for (String name : dtcFunctionNames) {
                        object = new JSONObject();
                        // Each entry carries a TextValue built from the function name, a link
                        // ecu/<short>/dtcfunction/<name> and the ECU short name as "source".
                        object.put("name", TextValueObject.toJson(
                                new TextValueImpl(application, ecuContainer, name)));
                        object.put("dtcfunctionlink",
                                Url.buildPath("ecu", ecuShortname, "dtcfunction", name));
                        object.put("source", ecuShortname);
                        array.list.add(object);
                    }
                }
            } catch (EcuException e) {
            } catch (VciException e) {
            } catch (FunctionException e) {
            } catch (InterruptedException e) {
            }
        }
    }
    /**
     * Executes a given DTC function.
     * @param entry the current queue element
     * @return appropriate result code
     *
     */
    @Override
    public final IEcuAccess.ResultCode executeWrite(final QueueEntry entry) {
        IEcuAccess.ResultCode result = IEcuAccess.ResultCode.ECUERROR;

        if (variant != null) {
            try {
                PM.start("EcuAccessOem:executeDtcFunction");

                logger.info("Reading DTC list from {}", ecuShortname);
                // The entry label names the DTC function. Its DTCs replace dtcList, so a later
                // executeInit searches only these DTCs.
                String function = entry.dataObject.label;
                ReadDtcDiagnosticFunction dtcFunction = diagnosticFunctions.getReadDtcFunction();
                dtcList = dtcFunction.readDtcsByName(function);

                boolean ffSupported = dtcFunction.isClearable();
                boolean readSupported = dtcFunction.isReadable();
                boolean extendedDtcSupported = dtcFunction.isSupported();

                buildDtcArray(dtcList);

                JSONObject object = new JSONObject();
                object.put("uplink", Url.buildPath("ecu", ecuShortname, "dtcfunctions"));
                // As with a full read, a new UUID maps to a DTCSCLEAR entry derived from this
                // request; here the uplink points to the DTC function list.
                UUID uuid = UUID.randomUUID();
                QueueEntry dtcEntry = new QueueEntry(QueueEntry.EntryType.DTCSCLEAR, entry);
                stateFactory.getUrlDecoder().putEntry(uuid, dtcEntry);
                object.put("uuidlink", Url.buildPath(uuid.toString()));
                object.put("ffsupported", ffSupported ? Boolean.TRUE : Boolean.FALSE);
                object.put("readavsenabled", readSupported ? Boolean.TRUE : Boolean.FALSE);
                object.put("extendeddtcenabled", extendedDtcSupported ? Boolean.TRUE : Boolean.FALSE);
                if (dtcArray != null) {
                    object.put("dtcs", dtcArray);
                }

                responseData.storeResult(entry, object, null);

                if (logger.isDebugEnabled()) {
                }

                result = IEcuAccess.ResultCode.OK;
            } catch (NullPointerException ex) {
                reportError(ex, entry);
            } catch (EcuException ex) {
                reportError(ex, entry);
            } catch (VciException ex) {
                result = IEcuAccess.ResultCode.VCIERROR;
                reportError(ex, entry);
            } catch (FunctionException ex) {
                // A function failure gives NODATAERROR, the same mapping executeSelect uses.
                result = IEcuAccess.ResultCode.NODATAERROR;
                reportError(ex, entry);
            } catch (InterruptedException ex) {
                reportError(ex, entry);
            } finally {
                PM.stop("EcuAccessOem:executeDtcFunction");
            }
        }

        return result;
    }
    /**
     * Releases all diagnostic functions.
     * @return Returns the state of the activity.
     */
    @Override
    public final IEcuAccess.ResultCode finish() {
        // Returns OK when there is no store to release; only a VCI failure during the release
        // gives VCIERROR. The store is kept, so it can be released again.
        IEcuAccess.ResultCode result = IEcuAccess.ResultCode.OK;
        try {
            if (diagnosticFunctions != null) {
                diagnosticFunctions.releaseAll();
            }
        } catch (VciException e) {
            reportError(e, null);
            result = IEcuAccess.ResultCode.VCIERROR;
        }
        return result;
    }
}
