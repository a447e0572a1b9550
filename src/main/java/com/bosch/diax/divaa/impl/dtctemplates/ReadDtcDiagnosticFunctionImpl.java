/*
 * Reads diagnostic trouble codes (DTCs) and their freeze-frame data for one ECU variant, using one
 * of two readers. readAllDtcs uses the first sequence in the variant's FT_READDTC function group
 * when that group has entries, and otherwise a DTC template loaded once from the extension
 * manager. readDtcsByName runs a sequence and passes data to it and back through the variant's
 * context variables, then rebuilds each DTC's text values. readDtc reads freeze frames through an
 * FT_FFHANDLING sequence once a sequence read has run on this instance, and otherwise through the
 * template. Engine, sequence-layer and I/O exceptions are wrapped in FunctionException.
 */
package com.bosch.diax.divaa.impl.dtctemplates;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.sequence.DDOStateChangeEventData;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.DtcStatus;
import com.bosch.diax.divaa.api.FunctionNotSupportedException;
import com.bosch.diax.divaa.api.PreconditionException;
import com.bosch.diax.divaa.api.Sequence;
import com.bosch.diax.divaa.api.SequenceCallbackHandler;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.api.df.ReadDtcDiagnosticFunction;
import com.bosch.diax.divaa.api.df.SequenceDiagnosticFunction;
import com.bosch.diax.divaa.base.exception.CllException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.AbstractDiagnosticFunction;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.VisibilityChecker;
import com.bosch.diax.divaa.impl.sequence.SequenceInteractionImpl;
import com.bosch.diax.divaa.impl.spi.DtcTemplateLoader;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.spi.ExtensionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReadDtcDiagnosticFunctionImpl extends AbstractDiagnosticFunction implements ReadDtcDiagnosticFunction {

    private Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * Loaded on the first getDtcTemplate call and reused after that. isClearable reads this field
     * directly, so the template only counts there once a template read has loaded it.
     */
    private AbstractDtcTemplate dtcTemplate = null;
    /**
     * Set by readDtcsByName and never cleared in this class. After any sequence read on this
     * instance, readDtc uses the FT_FFHANDLING sequence instead of the template.
     */
    private boolean freezeFrameRequested = false;
    /**
     * Written by the read callback while the sequence runs and checked right after it finishes. It
     * is reset before each run so that an earlier failure is not reported by a later read.
     */
    private NegativeResponseException lastNegativeResponse = null;

    /**
     * Kept here as well as passed to super, because getDtcTemplate looks up the DtcTemplateLoader
     * extension from it.
     */
    private ExtensionManager extensionManager;

    /**
     * Instantiates a new Read dtc diagnostic function.
     * @param name              the name
     * @param application       the application
     * @param divaaVariant      the divaa variant
     * @param ecuContainer      the ecu container
     * @param extensionManager  the extension manager
     * @param visibilityChecker the visibility checker
     */
    public ReadDtcDiagnosticFunctionImpl(String name, Application application, DivaaVariantImpl divaaVariant, EcuContainer ecuContainer, ExtensionManager extensionManager, VisibilityChecker visibilityChecker) {
        super(name, application, divaaVariant, ecuContainer, extensionManager, visibilityChecker);

        this.extensionManager = extensionManager;
    }

    /**
     * Loads the template through the DtcTemplateLoader extension on the first call and returns the
     * cached object on every later call, so later calls do not reload it.
     */
    private AbstractDtcTemplate getDtcTemplate() throws FunctionException {

        if (dtcTemplate==null) {

            logger.isDebugEnabled();

            DtcTemplateLoader dtcTemplateLoader = extensionManager.getExtension(DtcTemplateLoader.class);
            dtcTemplate = dtcTemplateLoader.load(this.application, this.ecuContainer, this.variant);
        }

        return dtcTemplate;
    }

    /**
     * Checks that the variant supports "DTC", then reads through the sequence or the template
     * reader. Each DTC not marked known gets a placeholder fault path or fault type where that
     * field is null. Known DTCs and DTCs that already have texts are left as they are. The list
     * the reader produced is returned itself.
     */
    @Override
    public final ArrayList readAllDtcs() throws EcuException, FunctionException, VciException, InterruptedException {

        try {
            variant.checkFunctionSupported("DTC");

            ArrayList dtcList = null;

            // The workflow reader takes precedence whenever the variant has an FT_READDTC workflow;
            // otherwise the template reader is used.
            if (isStatusSupported()) {
                // new WF reader
                List<String> wfl = this.variant.ecuContainer.getFunctionGroup(this.variant.variantName, "FT_READDTC");
                // Only the first workflow in the group runs: with entries [A, B], only A is read.
                if (wfl.size() > 0) {
                    String dtcReaderWF = wfl.get(0);
                    dtcList = this.readDtcsByName(dtcReaderWF);
                } else {
                    throw new FunctionException("DTC reading failed, no read dtc WF available");
                }
            } else {
                dtcList = getDtcTemplate().getTemplateDtcs();
            }

            // The template reader can return null here. The sequence reader throws instead, so
            // this guard matters mostly for the template path.
            if (dtcList == null) {
                throw new FunctionException("DTC reading failed, reader returned null");
            }

            // unknown DTCs without texts get placeholder texts
            TextValueImpl errorPathNoKnown = TextHelper.createTextValue(this.application, this.ecuContainer, "@10207");
            // Both placeholder texts are built once before the loop, so every unknown DTC without
            // texts shares the same TextValueImpl instances.
            TextValueImpl faultTypeNoKnown = TextHelper.createTextValue(this.application, this.ecuContainer, "@0");
            // The list is cast unchecked, so an element that is not a Dtc fails with
            // ClassCastException in this loop.
            for (Dtc dtc : (ArrayList<Dtc>) dtcList) {
                if (!dtc.known && dtc.faultPath==null) {
                    dtc.faultPath = errorPathNoKnown;
                }

                if (!dtc.known && dtc.faultType==null) {
                    dtc.faultType = faultTypeNoKnown;
                }
            }

            return dtcList;
        } catch (ZengineException ex) {
            // Engine and support-check failures reach callers as FunctionException, which keeps
            // the declared throws clause.
            throw new FunctionException(ex);
        } catch (FunctionNotSupportedException e) {
            throw new FunctionException(e);
        } catch (Exception e) {
            // the templates throw NegativeResponseException undeclared
            if (e instanceof NegativeResponseException) {
                throw new FunctionException(e);
            }
            // Everything else, such as EcuException, VciException, InterruptedException and
            // unchecked exceptions, is rethrown unchanged.
            throw e;
        }
    }

    /**
     * Returns freeze-frame data for one DTC. On the sequence path it puts the DTC under "ffDTC"
     * and a one-entry list under "ffList", runs the first FT_FFHANDLING sequence, and returns that
     * same list. Whatever the sequence changes in that list is what the caller gets. On the
     * template path the template's result is returned as is, which may be null.
     */
    @Override
    public final ArrayList readDtc(Dtc dtc) throws EcuException, FunctionException, VciException, InterruptedException {

        ArrayList freezeFrameDataList = new ArrayList<FreezeFrameDataImpl>();
        try {
            if (freezeFrameRequested) {
                // new WF reader
                List<String> wfl = this.variant.ecuContainer.getFunctionGroup(this.variant.variantName, "FT_FFHANDLING");
                if (wfl.size() > 0) {
                    //Run Sequence read WF
                    String ffWFName = wfl.get(0);

                    Sequence ffwf = variant.getFunction(SequenceDiagnosticFunction.class).findSequence(ffWFName);
                    if (ffwf == null) {
                        throw new FunctionException("DTC reading failed, no read dtc WF available");
                    }

                    try {
                        // Negative responses are ignored here, unlike in readDtcsByName. A
                        // freeze-frame sequence that reports one still returns the list.
                        SequenceCallbackHandler ffWFCallback = new SequenceCallbackHandler() {

                            @Override
                            public void onStateChanged(DDOStateChangeEventData.SequenceState newState, DDOStateChangeEventData.SequenceState oldState) {

                            }

                            @Override
                            public void onInteractionStart(SequenceInteractionImpl sequenceInteraction) {

                            }

                            @Override
                            public void onResults(ArrayList results) {
                                if (logger.isDebugEnabled()) {
                                    for (Object onerow : results) {
                                        List rowList = (List) onerow;
                                        for (Object onecol : rowList) {
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onInteractionEnd(SequenceInteractionImpl sequenceInteraction) {

                            }

                            @Override
                            public void onActualValues(List<ActualValue> list) {

                            }

                            @Override
                            public void onNegativeResponse(NegativeResponseException e) {

                            }

                            @Override
                            public void onStatusText(TextValueImpl statusText) {

                            }
                        };

                        // here add selected DTC to context
                        this.variant.getContext().variables.put("ffDTC", dtc);
                        // The entry holds only the DTC and an empty list. It is placed in the
                        // context before the run so the sequence can fill it in place.
                        FreezeFrameDataImpl freezeFrameData = new FreezeFrameDataImpl(null, dtc, new ArrayList<>(), null);
                        freezeFrameDataList.add(freezeFrameData);
                        this.variant.getContext().variables.put("ffList", freezeFrameDataList);
                        //execute the read FreezeFrame WF
                        ffwf.run(ffWFCallback);
                    } catch (CllException | PreconditionException e) {
                        throw new FunctionException(e);
                    } catch (Exception e) {
                        // IOException reaches here undeclared from the callees
                        if (e instanceof IOException) {
                            // IOException reaches this point undeclared from the sequence layer
                            // and is wrapped so that it fits the declared exceptions.
                            throw new FunctionException(e);
                        }
                        throw e;
                    }
                } else {
                    throw new FunctionException("FreezeFrame reading failed, no read Freezeframe WF available");
                }
            } else {
                // old MC reader
                freezeFrameDataList = getDtcTemplate().readFreezeFrames(dtc);
            }

            // A null result is not turned into an error here, unlike in readAllDtcs; it goes back
            // to the caller.
            if (freezeFrameDataList == null) {
                logger.isDebugEnabled();
            }

            return freezeFrameDataList;
        } catch (ZengineException ex) {
            throw new FunctionException(ex);
        } catch (Exception e) {
            // the templates throw NegativeResponseException undeclared
            if (e instanceof NegativeResponseException) {
                throw new FunctionException(e);
            }
            throw e;
        }
    }

    @Override
    public final boolean isClearable() {
        boolean isClearable = false;

        // Any FT_FFHANDLING sequence makes DTCs clearable. Otherwise the answer depends on the
        // cached template, which is false until readAllDtcs or readDtc has loaded it, because this
        // method never loads it.
        if (this.variant.ecuContainer.getFunctionGroup(this.variant.variantName, "FT_FFHANDLING").size() > 0) {
            isClearable = true;
        } else if (dtcTemplate==null) {
            isClearable = false;
        } else {
            isClearable = dtcTemplate.isFreezeFrameEnabled();
        }

        return isClearable;
    }

    @Override
    public final void onPreServiceFailed() {
        // not applicable
    }

    /**
     * Runs the named sequence and builds the DTC list from context variables. The sequence must
     * set "readDTCStatus" to true and put a List under "dtcList". If the status is not true, if
     * "dtcList" is missing or is not a List, or if it holds no Dtc elements, the result stays null
     * and a FunctionException is thrown. An empty List yields an empty result.
     */
    @Override
    public final ArrayList readDtcsByName(String dtcReaderWF) throws EcuException, FunctionException, VciException, InterruptedException {
        // This is set before the sequence is looked up, so even a read that fails because the
        // sequence is missing switches readDtc to the sequence path.
        this.freezeFrameRequested = true;
        ArrayList dtcList = null;

        Sequence wfRead = variant.getFunction(SequenceDiagnosticFunction.class).findSequence(dtcReaderWF);
        if (wfRead == null) {
            throw new FunctionException("DTC reading failed, no read dtc WF available");
        }
        SequenceCallbackHandler wfReadCallback = new SequenceCallbackHandler() {

            @Override
            public void onStateChanged(DDOStateChangeEventData.SequenceState newState, DDOStateChangeEventData.SequenceState oldState) {

            }

            @Override
            public void onInteractionStart(SequenceInteractionImpl sequenceInteraction) {

            }

            @Override
            public void onResults(ArrayList results) {
                if(logger.isDebugEnabled()) {
                    for (Object onerow : results) {
                        List rowList = (List) onerow;
                        for (Object onecol : rowList) {
                        }
                    }
                }
            }

            @Override
            public void onInteractionEnd(SequenceInteractionImpl sequenceInteraction) {

            }

            @Override
            public void onActualValues(List<ActualValue> list) {

            }

            @Override
            public void onNegativeResponse(NegativeResponseException e) {
                // Only the most recent negative response is kept; if several arrive, the earlier
                // ones are lost.
                lastNegativeResponse = e;
            }

            @Override
            public void onStatusText(TextValueImpl statusText) {

            }
        };

        //execute the read DTC WF
        try
        {
            // clear old status data from context for this WF
            this.variant.getContext().variables.put("readDTCStatus", Boolean.FALSE);
            // The old list is removed so that a sequence that sets no new list cannot return the
            // results of an earlier read.
            this.variant.getContext().variables.remove("dtcList");

            // The field is cleared before the run, so only responses from this run count.
            lastNegativeResponse = null;
            wfRead.run(wfReadCallback);

            // a negative response reported during the sequence fails the reading
            if (lastNegativeResponse!=null) {
                // pass on a copy
                throw new NegativeResponseException(lastNegativeResponse.getMessage(), lastNegativeResponse.negativeResponseInfoList, lastNegativeResponse.negResponse);
            }
            else if ((Boolean)this.variant.getContext().variables.get("readDTCStatus")) {

                // Missing and non-List values fail the instanceof check below, leave the result
                // null and end in the "reader returned null" exception.
                Object entry = this.variant.getContext().variables.get("dtcList");
                if (entry instanceof List) {
                    List objectDTCList = (List) entry;
                    if (objectDTCList.size() > 0) {
                        // Elements that are not Dtc are skipped without notice.
                        for (Object el : objectDTCList) {
                            if (el instanceof Dtc) {
                                Dtc dtc = (Dtc) el;
                                // The result list is created only when the first Dtc is found, so
                                // a list with no Dtc elements still ends as null.
                                if (dtcList == null) {
                                    dtcList = new ArrayList<Dtc>();
                                }

                                TextValueImpl physicalCode = null;
                                if (dtc.faultType != null) {
                                    // a ";" separates the text from its argument
                                    String[] phycodeValues = dtc.faultType.getLocalizedText().split(";");

                                    // For example, "abc;12" splits into two parts and becomes text
                                    // "abc" with argument "12". "abc" alone with a capp id of 7
                                    // becomes text with number 7. "a;b;c" falls to the later
                                    // branches using "a". "abc;" yields one part, because split
                                    // drops trailing empty strings.
                                    if (phycodeValues.length == 2) {
                                        String cappText = phycodeValues[0];
                                        String arg = phycodeValues[1];
                                        // text with argument
                                        physicalCode = TextHelper.createTextValuePair(this.application, this.variant.ecuContainer, cappText, arg);
                                    } else if (dtc.faultType.getCappId()!=null) {
                                        // When the text has no argument part but carries a capp
                                        // id, the first part is paired with that id as a number.
                                        String cappText = phycodeValues[0];
                                        Integer arg = dtc.faultType.getCappId().intValue();

                                        // text with number
                                        physicalCode = TextHelper.createTextValueWithNumber(this.application, this.variant.ecuContainer, cappText, arg);
                                    } else {
                                        // text only
                                        String cappText = phycodeValues[0];
                                        physicalCode = TextHelper.createTextValue(this.application, this.variant.ecuContainer, cappText);
                                    }
                                }

                                TextValueImpl faultPath = null;
                                if (dtc.faultPath != null) {
                                    // The fault path is rebuilt the same way but is never split.
                                    // Its whole localized text is used, with the capp id as a
                                    // number when present.
                                    if (dtc.faultPath.getCappId()!=null) {
                                        String cappText = dtc.faultPath.getLocalizedText();
                                        faultPath = TextHelper.createTextValueWithNumber(this.application, this.variant.ecuContainer, cappText, dtc.faultPath.getCappId().intValue());
                                    } else {
                                        String cappText = dtc.faultPath.getLocalizedText();
                                        faultPath = TextHelper.createTextValue(this.application, this.variant.ecuContainer, cappText);
                                    }
                                }

                                // The sequence must supply a non-null status, because its fields
                                // are read below without a check.
                                DtcStatus dtcStatus = dtc.status;

                                // create a new status with references to TextValues
                                TextValueImpl textValueStorageState = null;
                                if (dtcStatus.storageState != null) {
                                    String cappText = dtcStatus.storageState.getLocalizedText();
                                    textValueStorageState = TextHelper.createTextValue(this.application, this.variant.ecuContainer, cappText);
                                }

                                TextValueImpl textValueStatusSporText = null;
                                if (dtcStatus.statusSpor != null) {
                                    String cappText = dtcStatus.statusSpor.getLocalizedText();
                                    textValueStatusSporText = TextHelper.createTextValue(this.application, this.variant.ecuContainer, cappText);
                                }

                                TextValueImpl textValuePresentText = null;
                                if (dtcStatus.presentText != null) {
                                    String cappText = dtcStatus.presentText.getLocalizedText();
                                    textValuePresentText = TextHelper.createTextValue(this.application, this.variant.ecuContainer, cappText);
                                }

                                // The new status is built only from the three rebuilt texts. Any
                                // of them that was null in the input stays null.
                                DtcStatus newTextedDtcStatus = new DtcStatus(textValueStorageState, textValueStatusSporText, textValuePresentText);

                                // replace the texts in the DTC
                                dtc.faultType = physicalCode;
                                dtc.faultPath = faultPath;
                                dtc.status = newTextedDtcStatus;

                                dtcList.add(dtc);
                            }
                        }
                    } else {
                        // provide empty list instead of null to indicate that no DTCs were recorded
                        dtcList = new ArrayList<Dtc>();
                    }
                }
            }
        }
        catch (CllException | PreconditionException  e )
        {
            // Sequence-layer and precondition failures are wrapped so that they fit the declared
            // exceptions.
            throw new FunctionException( e );
        } catch (NegativeResponseException e) {
            // This also catches the copy thrown after the run, so a negative response reported by
            // the sequence reaches the caller as FunctionException.
            throw new FunctionException( e );
        } catch (ZengineException e) {
            throw new FunctionException( e );
        } catch (Exception e) {
            // IOException reaches here undeclared from the callees
            if (e instanceof IOException) {
                // IOException reaches this point undeclared from the sequence layer. Any other
                // exception is rethrown unchanged.
                throw new FunctionException( e );
            }
            throw e;
        }

        // The result is null when the status flag was not true, when the list was missing or of
        // the wrong type, or when it held no Dtc elements.
        if (dtcList==null) {
            throw new FunctionException("DTC reading failed, reader returned null");
        }

        return dtcList;
    }

    @Override
    public final boolean isReadable() {
        // The value is compared as a string ignoring case, so Boolean.TRUE and "TRUE" both give
        // true, while a missing value or any other text gives false.
        Object value = this.variant.getContext().variables.get("ReadDTCDialog_DisplayAV");
        String strValue = (value == null) ? null : String.valueOf(value);
        return (strValue != null && strValue.equalsIgnoreCase("true"));
    }

    @Override
    public final boolean isSupported() {
        // Uses the same string check as isReadable but on "DTCDialog_Extended".
        Object value = this.variant.getContext().variables.get("DTCDialog_Extended");
        String strValue = (value == null) ? null : String.valueOf(value);
        return (strValue != null && strValue.equalsIgnoreCase("true"));
    }

    @Override
    public final List<String> getDtcNames() {
        // This is the same group readAllDtcs uses, but readAllDtcs runs only its first entry.
        return this.variant.ecuContainer.getFunctionGroup(this.variant.variantName, "FT_READDTC");
    }

    @Override
    public final boolean isStatusSupported() {
        // A null or empty group means the template reader is used instead of a sequence.
        List<String> readDTCWFs = this.variant.ecuContainer.getFunctionGroup(this.variant.variantName, "FT_READDTC");
        if (readDTCWFs != null && !readDTCWFs.isEmpty()) {
            return true;
        }
        return false;
    }
}
