/*
 * Lets a physical ECU list name-value identification pairs; reading them may talk to the ECU, so
 * communication and interruption exceptions can escape.
 */
package com.bosch.diax.divaa.api;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;

import java.util.List;

/**
 * Interface definition for physical ECU's to support functional identification.
 *
 */
public interface InformativeIdent {
    List<IdentificationValue> getIdentificationValues() throws EcuException, VciException,
            ZengineException, InterruptedException;
}
