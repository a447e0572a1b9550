/*
 * Wraps one identified ECU variant and serves as the entry point for its diagnostic functions,
 * negative response texts and service lookups. The constructor picks the variant's function list
 * and copies it into a set that the support checks use. When ident reported a substitute, or the
 * variant is named "SubstituteVariant", that list comes from the variant data stored under
 * "Unknown". getFunction maps a requested interface to a new implementation bound to this variant,
 * its container and the application, and runFunction also starts it. Service, Zengine and context
 * lookups are delegated to the wrapped VariantImpl.
 */
package com.bosch.diax.divaa.impl;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.nrt.DDONegativeResponseTable;
import com.bosch.diax.darth.model.ecu.nrt.DDONegativeResponseTableEntry;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.api.EcuIdentState;
import com.bosch.diax.divaa.api.FunctionNotSupportedException;
import com.bosch.diax.divaa.api.InformativeIdent;
import com.bosch.diax.divaa.api.NegativeResponseDetails;
import com.bosch.diax.divaa.api.df.ActualValueDiagnosticFunction;
import com.bosch.diax.divaa.api.df.ActuatorDiagnosticFunction;
import com.bosch.diax.divaa.api.df.AdjustmentSettingDiagnosticFunction;
import com.bosch.diax.divaa.api.df.ClearDtcDiagnosticFunction;
import com.bosch.diax.divaa.api.df.DiagnosticFunction;
import com.bosch.diax.divaa.api.df.FunctionTestDiagnosticFunction;
import com.bosch.diax.divaa.api.df.InformativeIdentDiagnosticFunction;
import com.bosch.diax.divaa.api.df.ReadDtcDiagnosticFunction;
import com.bosch.diax.divaa.api.df.SequenceDiagnosticFunction;
import com.bosch.diax.divaa.api.df.ServiceFunctionDiagnosticFunction;
import com.bosch.diax.divaa.api.df.SpecialFunctionDiagnosticFunction;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.impl.act.ActuatorDiagnosticFunctionImpl;
import com.bosch.diax.divaa.impl.av.ActualValueDiagnosticFunctionImpl;
import com.bosch.diax.divaa.impl.dtctemplates.ClearDtcDiagnosticFunctionImpl;
import com.bosch.diax.divaa.impl.dtctemplates.IdentResults;
import com.bosch.diax.divaa.impl.dtctemplates.ReadDtcDiagnosticFunctionImpl;
import com.bosch.diax.divaa.impl.ident.informative.InformativeIdentDiagnosticFunctionImpl;
import com.bosch.diax.divaa.impl.sequence.AdjustmentSettingDiagnosticFunctionImpl;
import com.bosch.diax.divaa.impl.sequence.FunctionTestDiagnosticFunctionImpl;
import com.bosch.diax.divaa.impl.sequence.SequenceDiagnosticFunctionImpl;
import com.bosch.diax.divaa.impl.sequence.SpecialFunctionDiagnosticFunctionImpl;
import com.bosch.diax.divaa.impl.servicefunction.ServiceFunctionDiagnosticFunctionImpl;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.divaa.zengine.api.NegativeResponseInfo;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.divaa.zengine.api.Zengine;
import com.bosch.diax.divaa.zengine.impl.VariantImpl;
import com.bosch.diax.spi.ExtensionManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DivaaVariantImpl implements DivaaVariant {

    private Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Application instance for this Variant.
     */
    private Application application;

    /**
     * Internal implementation of this variant, allows to access the Zengine on variant level.
     */
    public final VariantImpl variant;

    /**
     * Instance of the extension manager.
     */
    public ExtensionManager extensionManager;

    /**
     * Instance of the ecu variant container.
     */
    public EcuContainer ecuContainer;

    /**
     * This flag indicates that this instance was created for a variant identified as substitute.
     */
    private boolean identifiedSubstitute;

    /**
     * Name of this variant instance, given by the underlying variant.
     */
    public String variantName;

    /**
     * Handle on the Ecu Ident contents.
     */
    private IdentResults identResults;

    /**
     * Result of Informative Ident execution.
     */
    private InformativeIdent informativeIdent;

    /**
     * List of all functions supported by this variant.
     */
    private ArrayList functionList;

    /**
     * Hash set of all supported functions in this variant. Supports contains checks for {@link DivaaVariantImpl#hasParameter(String)}
     */
    private HashSet functionSet;

    /**
     * Initalize DivaaVariant instance using the passed references
     * @param application Reference of the owning Application instance.
     * @param variant Underlying variant implementation.
     * @param identResults Reference to the result of the Ident engine.
     * @param informativeIdent Result of executed Informative Ident.
     * @param extensionManager Reference to the Extension Manager.
     */
    public DivaaVariantImpl(
            Application application,
            VariantImpl variant,
            IdentResults identResults,
            InformativeIdent informativeIdent,
            ExtensionManager extensionManager) {

        this.application = application;
        this.variant = variant;
        this.extensionManager = extensionManager;
        // The container is read from the variant once here, and getParameter and every function
        // created by getFunction use this reference.
        this.ecuContainer = variant.getEcuContainer();
        identifiedSubstitute = false;
        variantName = variant.getName();

        this.identResults = identResults;

        if (null != identResults) {
            // Only the IDENTIFIED_SUBSTITUDE state marks a substitute. With null ident results the
            // flag stays false, so isValid reports true.
            identifiedSubstitute = identResults.identStateOption.equals(EcuIdentState.IdentStateOption.IDENTIFIED_SUBSTITUDE);
        }

        this.informativeIdent = informativeIdent;

        // A substitute, whether flagged by ident state or by the fixed name, takes its function
        // names from the variant data stored under "Unknown", so it offers that generic list
        // rather than one of its own.
        if (!(identifiedSubstitute || "SubstituteVariant".equals(variantName))) {
            this.functionList = this.ecuContainer.getVariantData(variantName).functionNames;
        } else {
            this.functionList = this.ecuContainer.getVariantData("Unknown").functionNames;
        }

        // The set is a copy taken at this point and gives constant-time lookups for hasParameter
        // and checkFunctionSupported. Later changes to the variant data's list are not seen here.
        this.functionSet = new HashSet(this.functionList);

        log.isDebugEnabled();
    }

    @Override
    public final String getName() {

        return this.variantName;
    }

    @Override
    public final boolean hasParameter(String functionName) {

        // Checks the function-name set, so it answers the same question as checkFunctionSupported
        // but returns a flag instead of throwing.
        return this.functionSet.contains(functionName);
    }

    @Override
    public final VariantImpl getImpl() {

        return this.variant;
    }

    @Override
    public final Service getService(String serviceName) {

        return variant.getService(serviceName);
    }

    @Override
    public String toString() {

        return "DivaaVariantImpl [variant=" + variant + "]";
    }

    @Override
    public final String getParameter(String parameterName) {

        // Parameters are always read under this variant's own name, even for a substitute whose
        // function list came from "Unknown".
        return this.ecuContainer.getVariantParameter(this.variantName, parameterName);
    }

    @Override
    public final boolean isValid() {

        // Returns false only when the ident state was IDENTIFIED_SUBSTITUDE; a variant identified
        // by its own name reports true.
        return !identifiedSubstitute;
    }

    /**
     * Returns silently when the name is in the function set. Otherwise it throws, for callers that
     * need a hard stop rather than the flag from hasParameter.
     */
    public final void checkFunctionSupported(String functionName) throws FunctionNotSupportedException {
        if (!functionSet.contains(functionName)) {
            throw new FunctionNotSupportedException("Function '" + functionName + "' not supported");
        }
    }

    @Override
    public final NegativeResponseDetails getNegativeResponseDetails(NegativeResponseException exception) {
        // Stays null when the exception is null, when it carries no info list, or when no entry
        // yields details.
        NegativeResponseDetails answer = null;
        if (exception != null) {
            List<NegativeResponseInfo> infoList = exception.negativeResponseInfoList;
            if (infoList != null) {
                // create tables once before walking the entries
                NegativeResponseTables negativeResponseTables = new NegativeResponseTables(this, this.application);
                // Entries are handled in list order, and each one that resolves overwrites the
                // answer, so the last one wins. A mandatory entry always assigns, which resets an
                // earlier answer to null when its table is unknown or its code is null.
                for (NegativeResponseInfo info : infoList) {
                    Integer nrc = info.negativeResponseCode;
                    String nrtName = info.negativeResponseTableName;
                    if (!info.optional) {
                        answer = negativeResponseTables.getDetails(nrc, nrtName);
                    } else {
                        // An optional entry is resolved only when its table really contains the
                        // code. Otherwise it leaves the previous answer untouched.
                        boolean isAvailable = false;
                        DDONegativeResponseTable nrt = negativeResponseTables.negativeResponseTables.get(nrtName);
                        if ((nrt != null) && (nrc != null)) {
                            for (Iterator<DDONegativeResponseTableEntry> iterator = nrt.entries.iterator(); iterator.hasNext(); ) {
                                DDONegativeResponseTableEntry entry = iterator.next();
                                // Descriptions hold the code as hex text: "0x31" becomes "31" and
                                // parses to 49, matching an NRC of 49. Every entry is parsed
                                // because the loop has no break. A description that is not hex
                                // text makes this method throw NumberFormatException.
                                String description = entry.description.replaceAll("0x", "");
                                Integer descInteger = Integer.parseInt(description, 16);
                                if (nrc.equals(descInteger)) {
                                    isAvailable = true;
                                }
                            }
                        }
                        // now look if it is available...
                        if (isAvailable) {
                            answer = negativeResponseTables.getDetails(nrc, nrtName);
                        }
                    }
                }
            }
        }
        return answer;
    }

    @Override
    public final <T extends DiagnosticFunction> T runFunction(Class<T> diagnosticFunctionType)
            throws EcuException, FunctionException, VciException, InterruptedException {

        try {
            // A new implementation is created on every call. A FunctionException for a type with
            // no mapping passes through the rethrow below unchanged.
            T function = getFunction(diagnosticFunctionType);

            // run
            function.start();

            return function;
        } catch (Exception exception0) {
            // FunctionNotSupportedException reaches here undeclared from the callees
            if (!(exception0 instanceof FunctionNotSupportedException)) {
                // Every other exception is rethrown as it is. This compiles because the catch
                // parameter is effectively final, so Java checks only the types the try block can
                // actually throw.
                throw exception0;
            }
            final FunctionNotSupportedException exception = (FunctionNotSupportedException) exception0;
            // Callers see a missing function as a FunctionException that wraps the original
            // exception.
            throw new FunctionException(exception);
        }
    }

    @Override
    public final <T extends DiagnosticFunction> T getFunction(Class<T> diagnosticFunctionType)
            throws FunctionException {

        AbstractDiagnosticFunction functionimpl = null;
        // Each call builds its own VisibilityChecker and hands it to the new function, so
        // functions share no checker state.
        VisibilityChecker functionValidator = new VisibilityChecker();

        // Each branch tests whether the requested type equals the named interface or is a
        // supertype of it, and the first match wins. A type that is a supertype of several of
        // these interfaces gets the implementation of the earliest matching branch.
        if (diagnosticFunctionType.isAssignableFrom(InformativeIdentDiagnosticFunction.class)) {

            // Only this implementation receives the ident results and informative ident that were
            // passed to the constructor.
            functionimpl = new InformativeIdentDiagnosticFunctionImpl(
                    "IDENT",
                    this.application,
                    this,
                    this.ecuContainer,
                    identResults,
                    informativeIdent,
                    functionValidator);

        } else if (diagnosticFunctionType.isAssignableFrom(ReadDtcDiagnosticFunction.class)) {

            // DTC reading and clearing, actuator, sequence and service function implementations
            // also get the extension manager. The actual value, function test, adjustment and
            // special function implementations are built without it.
            functionimpl = new ReadDtcDiagnosticFunctionImpl(
                    "DTC",
                    application,
                    this,
                    ecuContainer,
                    extensionManager,
                    functionValidator);

        } else if (diagnosticFunctionType.isAssignableFrom(ClearDtcDiagnosticFunction.class)) {

            functionimpl = new ClearDtcDiagnosticFunctionImpl(
                    "CLEAR_DTC",
                    application,
                    this,
                    ecuContainer,
                    extensionManager,
                    functionValidator);

        } else if (diagnosticFunctionType.isAssignableFrom(ActualValueDiagnosticFunction.class)) {

            functionimpl = new ActualValueDiagnosticFunctionImpl(
                    "AVS",
                    application,
                    this,
                    ecuContainer,
                    functionValidator);

        } else if (diagnosticFunctionType.isAssignableFrom(ActuatorDiagnosticFunction.class)) {

            functionimpl = new ActuatorDiagnosticFunctionImpl(
                    "ACT",
                    application,
                    this,
                    ecuContainer,
                    extensionManager,
                    functionValidator);

        } else if (diagnosticFunctionType.isAssignableFrom(FunctionTestDiagnosticFunction.class)) {

            functionimpl = new FunctionTestDiagnosticFunctionImpl(
                    "FNTEST",
                    application,
                    this,
                    ecuContainer,
                    functionValidator);

        } else if (diagnosticFunctionType.isAssignableFrom(AdjustmentSettingDiagnosticFunction.class)) {

            functionimpl = new AdjustmentSettingDiagnosticFunctionImpl(
                    "ADJUST",
                    application,
                    this,
                    ecuContainer,
                    functionValidator);

        } else if (diagnosticFunctionType.isAssignableFrom(SpecialFunctionDiagnosticFunction.class)) {

            functionimpl = new SpecialFunctionDiagnosticFunctionImpl(
                    "FUNC",
                    application,
                    this,
                    ecuContainer,
                    functionValidator);

        } else if (diagnosticFunctionType.isAssignableFrom(SequenceDiagnosticFunction.class)) {

            functionimpl = new SequenceDiagnosticFunctionImpl(
                    "SEQUENCE",
                    application,
                    this,
                    ecuContainer,
                    extensionManager,
                    functionValidator);

        } else if (diagnosticFunctionType.isAssignableFrom(ServiceFunctionDiagnosticFunction.class)) {

            functionimpl = new ServiceFunctionDiagnosticFunctionImpl(
                    "SERVICE_FUNCTION",
                    application,
                    this,
                    ecuContainer,
                    extensionManager,
                    functionValidator);
        }

        if (null != functionimpl) {

            // The cast checks at run time that the created implementation is an instance of the
            // requested type.
            return diagnosticFunctionType.cast(functionimpl);
        } else {

            // Reached when no branch matched, that is, when the requested type is neither one of
            // these interfaces nor a supertype of one.
            throw new FunctionException("Function implementation for given interface " + diagnosticFunctionType + " not available in variant");
        }
    }

    @Override
    public final Zengine getZengine() {

        return this.variant.getZengine();
    }

    @Override
    public final Context getContext() {

        // The context is fetched through the Zengine on every call and is not stored in this
        // instance.
        return this.variant.getZengine().getContext();
    }
}
