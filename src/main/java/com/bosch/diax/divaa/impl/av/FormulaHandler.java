/*
 * Computes a physical value from formula text and a raw value, splitting quoted references with
 * ExtendedFormulaTokenizer, decoding FunBox calls with FunboxCallDecoder and handing the rewritten
 * expression to a fresh Parser.
 */
package com.bosch.diax.divaa.impl.av;

import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.df.ActualValueDiagnosticFunction;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.base.util.StringUtil;
import com.bosch.diax.divaa.coding.formula.FormulaParserException;
import com.bosch.diax.divaa.coding.formula.Parser;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.flux.function.FunboxFunctionStore;
import com.bosch.diax.spi.ExtensionManager;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FormulaHandler {

	/**
	 * Only five names exist, so a formula with more than five quoted tokens runs past this array.
	 */
	private static final String[] variableNames = new String[] {"a", "b", "c", "d", "e"};

	private static Logger logger = LoggerFactory.getLogger(FormulaHandler.class);

	private FormulaHandler() {
	}

	/**
	 * Evaluates the given formula string. Quoted parts ("AV..." for an actual value,
	 * "AJSFUNBOX..." for a FunBox function call) are evaluated first and replaced by the
	 * variables a to e in order of appearance; x is bound to the raw value.
	 *
	 * @return the evaluated value, or null if an extended value could not be evaluated
	 * @throws FunctionException
	 * @throws ZengineException
	 * @throws FormulaParserException
	 */
	public static BigDecimal evaluate(final String formula, final BigDecimal rValue,
                                      final ActualValueDiagnosticFunction af,
                                      final DivaaVariantImpl divaaVariant,
                                      final ExtensionManager extensionManager) throws FunctionException,
                                                                                              ZengineException, FormulaParserException {

		try {
			final String formulaString = StringUtil.trimToEmpty(formula);

			final Parser mathParser = Parser.create();
			String tmpFormula = formulaString;
			// Only formulas containing a quote take the extended path and need the y= prefix;
			// plain formulas reach the parser exactly as trimmed.
			if ( formulaString.contains("\"") ) {
				logger.isDebugEnabled();

				if ( !formulaString.startsWith("y=") ) {
					throw new FormulaParserException("Formula doesnt start with 'y=' prefix");
				}

				// The prefix is stripped and not re-added, so the parser gets just the expression:
				// y="AVspeed"*x tokenizes to "AVspeed" and *x, and becomes a*x with a bound to the
				// speed value.
				String[] tokens = ExtendedFormulaTokenizer.tokenize(formulaString.substring(2));
				int variableIndex = 0;
				final StringBuilder resultStringBuilder = new StringBuilder();

				for (String token : tokens) {
					if ( token.startsWith("\"") ) {
						BigDecimal extendedValue = null;

						if ( token.startsWith("\"AV") ) {
							// Drops the opening quote plus AV and the closing quote: "AVspeed"
							// gives speed.
							final String avName = token.substring(3, token.length() - 1);
							final ActualValue av = af.findActualValue(avName);
							if ( av == null ) {
								throw new FunctionException("Could not get AV " + avName);
							}

							av.submit();
							final Number avValue = av.getNumericValue();

							extendedValue = AvNumberConverter.convertNumber(avValue);
						} else if ( token.startsWith("\"AJSFUNBOX") ) {

							final FunboxFunctionStore funcStore =
									extensionManager.getExtension(FunboxFunctionStore.class);
							// Keeps the AJSFUNBOX. prefix because FunboxCallDecoder checks for and
							// strips it itself.
							final String funcName = token.substring(1, token.length() - 1);
							logger.isDebugEnabled();
							// The raw value is passed so that an argument written as x in the call
							// receives it.
							final FunboxCall decodedObject = FunboxCallDecoder.decode(funcName, rValue);
							final Object value = funcStore.createFunction(decodedObject.functionName, null, divaaVariant)
									.execute(decodedObject.arguments).value;

							// A null or non-numeric function result leaves extendedValue null,
							// which ends the evaluation with null below.
							if ( value != null && value instanceof Number ) {
								extendedValue = AvNumberConverter.convertNumber((Number) value);
							}

						} else {
							throw new FormulaParserException("Unknown extended formula special type " + token);
						}

						logger.isDebugEnabled();
						if ( extendedValue == null ) {
							logger.isDebugEnabled();
							// Caught at the end of this method and turned into a null result,
							// while a missing actual value instead throws FunctionException.
							throw new CouldNotEvaluateExtendedValueException();
						}

						final String variableName = variableNames[variableIndex++];
						mathParser.variables.set(variableName, extendedValue);

						resultStringBuilder.append(variableName);
					} else {
						resultStringBuilder.append(token);
					}
				}

				tmpFormula = resultStringBuilder.toString();
				logger.isDebugEnabled();
			}

			// x is bound after any extended variables; for plain formulas it is the only variable
			// set.
			mathParser.variables.set("x", rValue);

			final BigDecimal phyValue = mathParser.evaluate(tmpFormula);

			return phyValue;
		} catch (CouldNotEvaluateExtendedValueException ex) {
			return null;
		}
	}
}
