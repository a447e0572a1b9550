/*
 * Clears the DTCs stored in an ECU and builds the hint lists shown around that action. clearDtcs
 * first hands the whole job to a DefaultTroubleCodeClearer when it reports support. Otherwise it
 * runs the ECU container's clear definition for the variant: optional status preconditions, then
 * the clear service, then either per-DTC calls on success or a confirm service on failure, and
 * finally a wait chosen by a context variable. getDtcList and getClearableDtcs only read
 * ClearDTCDialog_* variables from the Zengine context, so they depend on no earlier call. Failures
 * leave clearDtcs as FunctionException, EcuException or InterruptedException, or are rethrown
 * unchanged.
 */
package com.bosch.diax.divaa.impl.dtctemplates;

import lombok.SneakyThrows;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDOClearDTC;
import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.FunctionNotSupportedException;
import com.bosch.diax.divaa.api.HintTextValueImpl;
import com.bosch.diax.divaa.api.PreconditionException;
import com.bosch.diax.divaa.api.PreconditionResult;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.api.df.ClearDtcDiagnosticFunction;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.CllException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.AbstractDiagnosticFunction;
import com.bosch.diax.divaa.impl.DefaultTroubleCodeClearer;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.VisibilityChecker;
import com.bosch.diax.divaa.impl.sequence.Preconditions;
import com.bosch.diax.flux.FluxEventDataProvider;
import com.bosch.diax.darth.model.sequence.DDOSequenceEventData;
import com.bosch.diax.darth.model.sequence.DDOStartEventData;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.pdu.comlink.api.ConnectConfiguration;
import com.bosch.diax.pdu.comlink.api.EcuConnectionHandler;
import com.bosch.diax.spi.ExtensionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * This class is used to implement methods in {@link ClearDtcDiagnosticFunction}.<br>
 * <p>Clear DTC function is used to clear DTCs for all DTC Templates supported on particular ECU.<br>
 *
 */
public class ClearDtcDiagnosticFunctionImpl extends AbstractDiagnosticFunction
    implements ClearDtcDiagnosticFunction {

  /**
   * Created once in the constructor. The fallback path in clearDtcs reads the ECU container,
   * variant, application and extension manager through this object's fields rather than through
   * this class's own fields.
   */
  private DefaultTroubleCodeClearer clearer;

  /**
   * Constructor called to initialise class data members.
   *
   * @param service            name of the function
   * @param app                application
   * @param variant            variants impl class
   * @param ecuContainer       container of the ECU data
   * @param extensionManager   object of ExtensionManager
   * @param visibilityChecker  class with information about which function is visible
   *
   */
  public ClearDtcDiagnosticFunctionImpl(
      String service,
      Application app,
      DivaaVariantImpl variant,
      EcuContainer ecuContainer,
      ExtensionManager extensionManager,
      VisibilityChecker visibilityChecker) {

    super(service, app, variant, ecuContainer, extensionManager, visibilityChecker);
    // Built from the same variant, application and extension manager passed to the superclass, so
    // both see the same ECU context.
    this.clearer = new DefaultTroubleCodeClearer(variant, app, extensionManager);
  }

  /**
   * Clear the Stored and Pending DTC in Memory <br>
   * <p>
   * Clear the DTCs stored in memory of an ECU. This methode is used to clear DTCs for all DTC Templates
   * 
   *
   */
  @Override
  @SneakyThrows
  public final void clearDtcs() throws FunctionException, EcuException, InterruptedException {
    String dataIdentifierNegativeResponse = null;
    try {
      // If this rejects the function with FunctionNotSupportedException, the matching catch below
      // turns it into a FunctionException.
      variant.checkFunctionSupported("CLEAR_DTC");

      // When the clearer supports the ECU it does all the work, and the wait step at the end of
      // the else branch is skipped.
      if (this.clearer.isSupported()) {
        this.clearer.clearDtcs();
      } else {
        // Looked up by variant name. A null definition skips every service call, but the wait step
        // below still runs.
        DDOClearDTC clearTroubleCodes = clearer.ecuContainer.getClearDtcDefinition(clearer.variant.variantName);
        Object value = clearer.variant.getZengine().getContext().variables.get("ClearDTCDialog_Neg_Response");
        // A missing variable leaves the text id null; any other value is used in its string form.
        dataIdentifierNegativeResponse = value == null ? null : String.valueOf(value);

        // Built before any service call, but used only when a negative or invalid result carries
        // no negResponseInfoList of its own.
        TextValueImpl negativeResponse = TextHelper.createTextValue(clearer.application,
            clearer.variant.ecuContainer, dataIdentifierNegativeResponse);
        boolean clearDtcStatus = false;
        EcuResults clearResults = null;

        if (clearTroubleCodes != null) {
          if (clearTroubleCodes.status != null) {
            try {
              // The event provider returns no start events and looks up sequence events by id in
              // the ECU container.
              Preconditions statusPreconditions = new Preconditions(clearTroubleCodes.status, null, new FluxEventDataProvider() {
                @Override
                public DDOStartEventData createStartEvent(final String name, final String type) {
                  return null;
                }

                @Override
                public DDOSequenceEventData createSequenceEvent(final String name, final int id) {
                  return clearer.ecuContainer.getSequenceEventData(id);
                }
              }, clearer.ecuContainer, clearer.variant, clearer.application, clearer.extensionManager);

              PreconditionResult preConditionResult = statusPreconditions.execute();
              // A PreconditionException carrying the result is thrown whenever the critical flag
              // is false; the outer catch wraps it as FunctionException.
              if (!preConditionResult.critical) {
                throw new PreconditionException(preConditionResult);
              }
            } catch (CllException | VciException | ZengineException ex) {
              // CLL, VCI and Zengine failures during the check become FunctionException here, so
              // they never reach the CllException branch of the outer catch.
              throw new FunctionException("Couldn't check preconditions.", ex);

            }
          }

          clearResults = clearer.sendServiceCall(clearTroubleCodes.clearService);
          // Only the first result is examined, and an empty list counts as no response. Success
          // needs a type other than NEGATIVE_RESPONE and INVALID_RESPONSE. For example, a single
          // positive result sets the status to true, while an empty list leaves it false.
          if ((0 < clearResults.results.size() ? clearResults.results.get(0) : null) != null) {
            if (!EcuResult.Type.NEGATIVE_RESPONE.equals((0 < clearResults.results.size() ? clearResults.results.get(0) : null).type)
                    && !EcuResult.Type.INVALID_RESPONSE.equals((0 < clearResults.results.size() ? clearResults.results.get(0) : null).type)) {
              clearDtcStatus = true;
            }
          }
          if (clearDtcStatus) {
            if (clearTroubleCodes.dtcCodes != null) {
              // The per-DTC calls are sent in list order and their results are not checked.
              for (DDOServiceCall ddoServiceCall : clearTroubleCodes.dtcCodes) {
                clearer.sendServiceCall(ddoServiceCall);
              }
            }
          } else {
            // Without a confirm service, a failed clear is final. No first result gives an
            // EcuException. Otherwise a NegativeResponseException is thrown, carrying the ECU's
            // negResponseInfoList if it is non-empty or the configured negativeResponse text if
            // not, with DRO.getNil() in place of null data.
            if (clearTroubleCodes.confirmService == null) {
              if ((0 < clearResults.results.size() ? clearResults.results.get(0) : null) == null) {
                throw new EcuException("No response on servive " + clearTroubleCodes.clearService.shortName);
              }
              if (((0 < clearResults.results.size() ? clearResults.results.get(0) : null).negResponseInfoList != null)
                      && !(0 < clearResults.results.size() ? clearResults.results.get(0) : null).negResponseInfoList.isEmpty()) {
                throw new NegativeResponseException("Negative response at " + clearTroubleCodes.clearService.shortName,
                        (0 < clearResults.results.size() ? clearResults.results.get(0) : null).negResponseInfoList,
                        (0 < clearResults.results.size() ? clearResults.results.get(0) : null).data != null
                            ? (0 < clearResults.results.size() ? clearResults.results.get(0) : null).data
                            : DRO.getNil());
              } else {
                throw new NegativeResponseException("Negative response at " + clearTroubleCodes.clearService.shortName, negativeResponse,
                        (0 < clearResults.results.size() ? clearResults.results.get(0) : null).data != null
                            ? (0 < clearResults.results.size() ? clearResults.results.get(0) : null).data
                            : DRO.getNil());
              }
            } else {
              // The confirm service is sent only after the clear service did not succeed.
              EcuResults confirmResult = clearer.sendServiceCall(clearTroubleCodes.confirmService);

              // With the enabled flag, the session is dropped, the code sleeps flags milliseconds
              // when set, and then reconnects with a default ConnectConfiguration. The confirm
              // result is not inspected in this branch.
              if (clearTroubleCodes.enabled) {
                clearer.variant.getZengine().disconnect();
                if (clearTroubleCodes.flags != null) {
                  Thread.sleep(clearTroubleCodes.flags);
                }
                EcuConnectionHandler handler = clearer.variant.getZengine();
                handler.connect(new ConnectConfiguration.Builder().build());
              } else {
                // A negative or invalid first confirm result throws, using the same
                // info-list-or-text choice as the clear service. A positive one passes, and a
                // missing one fails at the next check.
                if ((0 < confirmResult.results.size() ? confirmResult.results.get(0) : null) != null) {
                  if (EcuResult.Type.NEGATIVE_RESPONE.equals((0 < confirmResult.results.size() ? confirmResult.results.get(0) : null).type)
                          || EcuResult.Type.INVALID_RESPONSE.equals((0 < confirmResult.results.size() ? confirmResult.results.get(0) : null).type)) {
                    if (((0 < confirmResult.results.size() ? confirmResult.results.get(0) : null).negResponseInfoList != null)
                            && !(0 < confirmResult.results.size() ? confirmResult.results.get(0) : null).negResponseInfoList.isEmpty()) {
                      throw new NegativeResponseException("Negative response at " + clearTroubleCodes.confirmService.shortName,
                              (0 < confirmResult.results.size() ? confirmResult.results.get(0) : null).negResponseInfoList,
                              (0 < confirmResult.results.size() ? confirmResult.results.get(0) : null).data != null
                                  ? (0 < confirmResult.results.size() ? confirmResult.results.get(0) : null).data
                                  : DRO.getNil());
                    } else {
                      throw new NegativeResponseException("Negative response at " + clearTroubleCodes.confirmService.shortName, negativeResponse,
                              (0 < confirmResult.results.size() ? confirmResult.results.get(0) : null).data != null
                                  ? (0 < confirmResult.results.size() ? confirmResult.results.get(0) : null).data
                                  : DRO.getNil());
                    }
                  }
                }
                if ((0 < confirmResult.results.size() ? confirmResult.results.get(0) : null) == null) {
                  throw new EcuException("No response on servive " + clearTroubleCodes.confirmService.shortName);
                }
              }
            }
          }
        }

        Object waitAfterClear = clearer.variant.getZengine().getContext().variables.get("ClearDTCDialog_IgnitionOffOn");
        String ignitionOffOn = waitAfterClear == null ? null : String.valueOf(waitAfterClear);

        // The comparison ignores case and treats a missing variable as false. "TRUE" disconnects
        // and then passes the WaitAfterDisconnect variable name to waitSessionDelay; any other
        // value passes WaitBeforeCheckDTC instead.
        if ((ignitionOffOn != null ? ignitionOffOn.equalsIgnoreCase("true") : false)) {
          clearer.variant.getZengine().disconnect();
          clearer.waitSessionDelay("ClearDTCDialog_WaitAfterDisconnect");
        } else {
          clearer.waitSessionDelay("ClearDTCDialog_WaitBeforeCheckDTC");
        }
      }
    } catch (NegativeResponseException ex) {
      // Each exception here is wrapped so that callers only see FunctionException, EcuException
      // or InterruptedException.
      throw new FunctionException(ex);
    } catch (PreconditionException ex) {
      // The cause is kept inside the FunctionException so callers can still reach the precondition
      // result.
      throw new FunctionException(ex);
    } catch (FunctionNotSupportedException ex) {
      throw new FunctionException(ex);
    } catch (Exception ex) {
      // CllException and ZengineException reach here undeclared from the callees
      if (ex instanceof CllException) {
        // A CllException can arrive here undeclared through @SneakyThrows on the callees and is
        // reported as an ECU communication error.
        throw new EcuException("Error sending COP on CLL", ex);
      } else if (ex instanceof ZengineException) {
        throw new FunctionException(ex);
      }
      // EcuException, InterruptedException and anything unexpected are rethrown unchanged;
      // @SneakyThrows lets checked types pass without a throws clause.
      throw ex;
    }
  }

  /**
   * Methodname : getDtcList <br>
   * Description: Method to read Ecu Info DTC status. <br>
   * <p>
   * Return the list of info in form of text to inform user regarding DTCs present in ECU
   *
   *
   * @return A list of hint text
   */
  @Override
  public final ArrayList getDtcList() {
    // One entry is added per index, starting at 0 and ending at the first index with no InfoText
    // variable. For example, if InfoText0 and InfoText1 exist but InfoText2 does not, the list has
    // two entries.
    ArrayList<HintTextValueImpl> InfoBlockList = new ArrayList<HintTextValueImpl>();

    int infoBlocksNumber = 0;

    while (true) {
      try {
        // Reset on every pass, so an index without its own InfoStatus variable gets the default id
        // rather than the previous index's value.
        String dtcInfoStatus = "@600374";
        try {
          dtcInfoStatus = variant.getZengine().getContext().getVariable("ClearDTCDialog_InfoStatus" + String.valueOf(infoBlocksNumber));
        } catch (Context.ContextVariableNotFoundException variableNotFound) {
          // if no value present then keep the default text id
        }
        // This lookup has no inner catch, so a missing InfoText exits through the outer catch and
        // ends the loop. The entry for that index is not added.
        String dtcInfoText = variant.getZengine().getContext().getVariable("ClearDTCDialog_InfoText" + String.valueOf(infoBlocksNumber));
        InfoBlockList.add(new HintTextValueImpl(new TextValueImpl(application, ecuContainer, dtcInfoStatus),
                new TextValueImpl(application, ecuContainer, dtcInfoText)));
        ++infoBlocksNumber;
      } catch (Context.ContextVariableNotFoundException ex) {
        break;
      }
    }
    return InfoBlockList;
  }

  /**
   * Methodname : GetClearableDtcs <br>
   * Description: Method to ignition off on prerequisite <br>
   * <p>
   * Return the list of info in form of text to inform user regarding Ignition OFF/ON to clear DTCs
   *
   *
   * @return A list of hint text
   */
  @Override
  public final ArrayList getClearableDtcs() {
    // Defaults are used when the hint variables are absent but ignition off/on is requested.
    String hintText = "@0";
    String ignitionOffOnDTC = "@2028";
    ArrayList<HintTextValueImpl> clerablesddtc = new ArrayList<HintTextValueImpl>();

    try {
      // The value is upper-cased before comparison, so "true" and "True" both match. A missing
      // variable or any other value returns an empty list.
      if ("TRUE".equals(variant.getZengine().getContext().getVariable("ClearDTCDialog_IgnitionOffOn").toUpperCase())) {
        try {
          hintText = variant.getZengine().getContext().getVariable("ClearDTCDialog_HintIgnitionOffOnInfoText");
        } catch (Context.ContextVariableNotFoundException ex) {
          // if no value present then use default '@0'
        }

        try {
          ignitionOffOnDTC = variant.getZengine().getContext().getVariable("ClearDTCDialog_HintIgnitionOffOn");
        } catch (Context.ContextVariableNotFoundException ex) {
          // if no value present then use default '@2028'
        }
        // At most one entry is produced: the ignition-off/on id as header, paired with the hint
        // text.
        clerablesddtc.add(new HintTextValueImpl(new TextValueImpl(application, ecuContainer, ignitionOffOnDTC), new TextValueImpl(application, ecuContainer, hintText)));
      }

    } catch (Context.ContextVariableNotFoundException ex) {
      // no ignition off/on setting, no hint needed
    }
    return clerablesddtc;

  }

  /**
   * Left empty, so a failed pre-service has no effect on this function's state.
   */
  @Override
  public final void onPreServiceFailed() {
    //do nothing
  }
}
