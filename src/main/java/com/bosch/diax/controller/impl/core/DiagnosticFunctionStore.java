package com.bosch.diax.controller.impl.core;

import com.bosch.diax.divaa.api.df.ActualValueDiagnosticFunction;
import com.bosch.diax.divaa.api.df.ActuatorDiagnosticFunction;
import com.bosch.diax.divaa.api.df.AdjustmentSettingDiagnosticFunction;
import com.bosch.diax.divaa.api.df.ClearDtcDiagnosticFunction;
import com.bosch.diax.divaa.api.df.DiagnosticFunction;
import com.bosch.diax.divaa.api.df.FunctionTestDiagnosticFunction;
import com.bosch.diax.divaa.api.df.InformativeIdentDiagnosticFunction;
import com.bosch.diax.divaa.api.df.ReadDtcDiagnosticFunction;
import com.bosch.diax.divaa.api.df.SequenceDiagnosticFunction;
import com.bosch.diax.divaa.api.df.SpecialFunctionDiagnosticFunction;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diagnostic Function Store.
 *
 */
public class DiagnosticFunctionStore {

    /** The actual value. */
    private ActualValueDiagnosticFunction actualValue;

    /** The actuator. */
    private ActuatorDiagnosticFunction actuator;

    /** The sequence. */
    private SequenceDiagnosticFunction sequence;

    /** The clear dtc. */
    private ClearDtcDiagnosticFunction clearDtc;

    /** The read dtc. */
    private ReadDtcDiagnosticFunction readDtc;

    /** a logger instance. */
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /** The diagnostic variant. */
    DivaaVariantImpl variant;

    /** The special function. */
    SpecialFunctionDiagnosticFunction specialFunction;

    /** The adjustment setting. */
    AdjustmentSettingDiagnosticFunction adjustmentSetting;

    /** The function test. */
    FunctionTestDiagnosticFunction functionTest;

    /** The informative ident. */
    private InformativeIdentDiagnosticFunction informativeIdent;

    /**
     * Instantiates a new diagnostic function store.
     *
     * @param variant
     *            the diag variant
     */
    public DiagnosticFunctionStore(DivaaVariantImpl variant) {
        this.variant = variant;
    }

    /**
     * Releases all.
     *
     * @throws VciException
     *             the vci exception
     */
    final void releaseAll() throws VciException {
        // Every function is stopped before any field is cleared, so one failing stop cannot leave
        // the others running.
        runSafely(actualValue);
        runSafely(actuator);
        runSafely(adjustmentSetting);
        runSafely(specialFunction);
        runSafely(functionTest);
        runSafely(sequence);
        runSafely(informativeIdent);
        runSafely(clearDtc);
        runSafely(readDtc);

        // Clearing the fields makes the next getter call start a fresh function through the
        // variant instead of returning a stopped one.
        this.actualValue = null;
        this.actuator = null;
        this.adjustmentSetting = null;
        this.specialFunction = null;
        this.functionTest = null;
        this.sequence = null;
        this.informativeIdent = null;
        this.clearDtc = null;
        this.readDtc = null;

    }

    /**
     * Stops the given function, if any, and logs errors instead of throwing them.
     *
     * @param function
     *            the function
     * @throws VciException
     *             the vci exception
     */
    private void runSafely(DiagnosticFunction function) throws VciException {
        // Fields that were never requested are null and are skipped.
        if (function != null) {
            try {
                // EcuException, FunctionException and InterruptedException are logged and
                // swallowed, but a VciException propagates and aborts the rest of releaseAll,
                // leaving the later fields uncleared.
                function.stop();
            } catch (EcuException e) {
                logger.error(e.getMessage(),e);
            } catch (FunctionException e) {
                logger.error(e.getMessage(),e);
            } catch (InterruptedException e) {
               // The interrupt is logged only and the thread's interrupt flag is not restored
               // here.
               logger.error(e.getMessage(),e);
            }
        }
    }

    /**
     * Gets the actual value.
     *
     * @return the actual value
     * @throws EcuException
     *             the ecu exception
     * @throws FunctionException
     *             the function exception
     * @throws VciException
     *             the vci exception
     * @throws InterruptedException
     *             the interrupted exception
     */
    final ActualValueDiagnosticFunction getActualValueFunction()
            throws EcuException, FunctionException, VciException, InterruptedException {
        // Lazily starts the function once per store and reuses it until releaseAll.
        if (actualValue != null) {
            return this.actualValue;
        }

        // If runFunction throws, the field stays null and the next call tries again.
        this.actualValue = variant.runFunction(ActualValueDiagnosticFunction.class);
        return this.actualValue;
    }

    /**
     * Gets the actuator.
     *
     * @return the actuator
     * @throws EcuException
     *             the ecu exception
     * @throws FunctionException
     *             the function exception
     * @throws VciException
     *             the vci exception
     * @throws InterruptedException
     *             the interrupted exception
     */
    final ActuatorDiagnosticFunction getActuatorFunction() throws EcuException, FunctionException, VciException, InterruptedException {
        if (actuator != null) {
            return this.actuator;
        }

        // Follows the same cache-or-start rule as the actual value function.
        this.actuator = variant.runFunction(ActuatorDiagnosticFunction.class);
        return this.actuator;
    }

    /**
     * Gets the sequence.
     *
     * @return the sequence
     * @throws EcuException
     *             the ecu exception
     * @throws FunctionException
     *             the function exception
     * @throws VciException
     *             the vci exception
     * @throws InterruptedException
     *             the interrupted exception
     */
    final SequenceDiagnosticFunction getSequenceFunction()
            throws EcuException, FunctionException, VciException, InterruptedException {
        if (sequence != null) {
            return this.sequence;
        }

        // Follows the same cache-or-start rule as the actual value function.
        this.sequence = variant.runFunction(SequenceDiagnosticFunction.class);
        return this.sequence;
    }

    /**
     * Gets the informative ident.
     *
     * @return the informative ident
     * @throws EcuException
     *             the ecu exception
     * @throws FunctionException
     *             the function exception
     * @throws VciException
     *             the vci exception
     * @throws InterruptedException
     *             the interrupted exception
     */
    final InformativeIdentDiagnosticFunction getInformativeIdentFunction()
            throws EcuException, FunctionException, VciException, InterruptedException {
        if (informativeIdent != null) {
            return this.informativeIdent;
        }

        // Follows the same cache-or-start rule as the actual value function.
        this.informativeIdent = variant.runFunction(InformativeIdentDiagnosticFunction.class);
        return this.informativeIdent;
    }

    /**
     * Gets the clear dtc.
     *
     * @return the clear dtc
     * @throws EcuException
     *             the ecu exception
     * @throws FunctionException
     *             the function exception
     * @throws VciException
     *             the vci exception
     * @throws InterruptedException
     *             the interrupted exception
     */
    final ClearDtcDiagnosticFunction getClearDtcFunction()
            throws EcuException, FunctionException, VciException, InterruptedException {
        if (clearDtc != null) {
            return this.clearDtc;
        }

        // Follows the same cache-or-start rule as the actual value function.
        this.clearDtc = variant.runFunction(ClearDtcDiagnosticFunction.class);
        return this.clearDtc;
    }

    /**
     * Gets the read dtc.
     *
     * @return the read dtc
     * @throws EcuException
     *             the ecu exception
     * @throws FunctionException
     *             the function exception
     * @throws VciException
     *             the vci exception
     * @throws InterruptedException
     *             the interrupted exception
     */
    final ReadDtcDiagnosticFunction getReadDtcFunction()
            throws EcuException, FunctionException, VciException, InterruptedException {
        if (readDtc != null) {
            return this.readDtc;
        }

        // Follows the same cache-or-start rule as the actual value function.
        this.readDtc = variant.runFunction(ReadDtcDiagnosticFunction.class);
        return this.readDtc;
    }
}
