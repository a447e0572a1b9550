/*
 * Diagnostic function that finds a sequence implementation by name.
 */
package com.bosch.diax.divaa.api.df;

import com.bosch.diax.divaa.impl.sequence.SequenceImpl;

public interface SequenceDiagnosticFunction extends DiagnosticFunction {

   SequenceImpl findSequence(String name);
}
