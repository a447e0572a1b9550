/*
 * Checked signal that a quoted formula part produced no numeric value.
 */
package com.bosch.diax.divaa.impl.av;

public class CouldNotEvaluateExtendedValueException extends Exception {
}
