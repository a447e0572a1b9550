/*
 * Evaluates a term tree iteratively with an explicit stack: evaluate seeds pendingTerms with the
 * root, and evaluateStack keeps evaluating whatever term is on top. A term whose operands have no
 * cached value pushes itself and those operands and yields null. The operands are then computed,
 * cached in termValues, and the term is retried. Dispatch goes by term class to collection, link,
 * simple, function and sequence-result handlers, and the string and numeric visitors receive this
 * manager to reach the shared stack and cache. Context assignments and sequence results also write
 * their value into the consumer's variable map.
 */
package com.bosch.diax.flux.term;

import com.bosch.diax.darth.model.sequence.term.DDOBooleanTerm;
import com.bosch.diax.darth.model.sequence.term.DDOCollectionTerm;
import com.bosch.diax.darth.model.sequence.term.DDOFunBoxFunctionTerm;
import com.bosch.diax.darth.model.sequence.term.DDOLinkTerm;
import com.bosch.diax.darth.model.sequence.term.DDONullTerm;
import com.bosch.diax.darth.model.sequence.term.DDONumericTerm;
import com.bosch.diax.darth.model.sequence.term.DDOSequenceResultTerm;
import com.bosch.diax.darth.model.sequence.term.DDOSimpleTerm;
import com.bosch.diax.darth.model.sequence.term.DDOStringTerm;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.darth.model.sequence.term.DDOWorkflowContextAssignmentTerm;
import com.bosch.diax.darth.model.sequence.term.list.DDOListLiteral;
import com.bosch.diax.darth.model.sequence.term.map.DDOMapLiteral;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.FluxEventConsumer;
import com.bosch.diax.flux.function.FunBoxFunction;
import com.bosch.diax.flux.variantcoding.VariantCodingManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Evaluates a term tree without recursion. pendingTerms holds the terms still to be evaluated and
 * termValues caches finished results keyed by term. An instance is not reentrant, because evaluate
 * clears both structures.
 */
public final class TermManager {
	@SuppressWarnings("unused")
	private static final Logger LOGGER = LoggerFactory.getLogger(TermManager.class);
	/**
	 * Single instance shared by every TermManager and handed to each LinkTermCalculator.
	 */
	private static VariantCodingManager variantCodingManager = new VariantCodingManager();
	/**
	 * Result cache keyed by term object, shared with calculators in this package; it is a raw map,
	 * so every read casts to TermValue.
	 */
	HashMap termValues = new HashMap();
	/**
	 * Work stack whose top is the next term to evaluate; every handler shown here checks indexOf
	 * before pushing to avoid duplicates.
	 */
	Stack<DDOTerm> pendingTerms = new Stack();

	/**
	 * A null term returns null without touching state. Otherwise both structures are cleared, so
	 * results from an earlier call are not reused, and the root's value is returned.
	 */
	public final TermValue evaluate(DDOTerm term, FluxEventConsumer flux, Map sequenceStructure) {
		TermValue ret = null;
		if (term == null) {
			return null;
		}
		termValues.clear();
		pendingTerms.clear();
		pendingTerms.push(term);
		ret = evaluateStack(flux, sequenceStructure);
		return ret;
	}

	/**
	 * A term that yields a value is popped so the term beneath it is retried next. The loop stops
	 * right after the root is popped, so ret is the root's value, and the root itself is never put
	 * into termValues. Trace for upper-casing a literal "ab": [U]; U pushes L → [U, L]; L gives
	 * "ab", popped and cached → [U]; U gives "AB", popped → empty, "AB" returned.
	 */
	private TermValue evaluateStack(FluxEventConsumer flux, Map<String, ActualValue> sequenceStructure) {
		TermValue ret;
		while (true) {
			DDOTerm current = pendingTerms.peek();
			ret = evaluateTerm(current, flux, sequenceStructure);
			if (ret != null) {
				pendingTerms.pop();
			}
			if (pendingTerms.size() == 0) {
				break;
			}
			if (ret != null) {
				termValues.put(current, ret);
			}
		}
		return ret;
	}

	/**
	 * Collection terms are tested first, then link, null, simple, function and sequence-result
	 * terms; a null term evaluates to an empty string.
	 */
	@SuppressWarnings("unused")
	private TermValue evaluateTerm(DDOTerm term, FluxEventConsumer flux, Map<String, ActualValue> sequenceStructure) {
		TermValue tv = null;
		if (term instanceof DDOCollectionTerm) {
			tv = evaluateCollection((DDOCollectionTerm) term);
		} else if (term instanceof DDOLinkTerm) {
			// A new calculator is built for each link term and given the shared stack, cache and
			// variant coding manager.
			LinkTermCalculator calc = new LinkTermCalculator(flux, pendingTerms, termValues, variantCodingManager, sequenceStructure);
			tv = calc.calculate((DDOLinkTerm) term);
		} else if (term instanceof DDONullTerm) {
			tv = new TermValue("");
		} else if (term instanceof DDOSimpleTerm) {
			tv = evaluateSimpleTerm((DDOSimpleTerm) term,flux);
		} else if (term instanceof DDOFunBoxFunctionTerm) {
			tv = evaluateFunBoxFunction((DDOFunBoxFunctionTerm) term,flux);
		}else if (term instanceof DDOSequenceResultTerm) {
			tv = evaluateSequenceResult((DDOSequenceResultTerm) term, flux);
		}
		return tv;
	}

	/**
	 * Waits for the wrapped term, then stores its value under the result name in the map returned
	 * by flux.getVariables() and returns that same TermValue.
	 */
	private TermValue evaluateSequenceResult(DDOSequenceResultTerm seqResult, FluxEventConsumer flux) {
		TermValue result = null;
		DDOTerm value = seqResult.term;
		TermValue srcTV = (TermValue)termValues.get(value);
		if (srcTV == null) {			
			if (pendingTerms.indexOf(seqResult) == -1) {
				pendingTerms.push(seqResult);
			}
			if (pendingTerms.indexOf(value) == -1) {
				pendingTerms.push(value);
			}
		}else{			
			HashMap<String, TermValue> actuals = flux.getVariables();
			actuals.put(seqResult.name, srcTV);
			result = srcTV;
		}
		return result;
	}

	/**
	 * Arguments are checked in order, and only the first missing one is pushed before returning
	 * null. A function with n uncached arguments is therefore revisited n times before it runs,
	 * and the function is looked up again on each visit. Once all arguments are cached, execute
	 * receives their values in argument order.
	 */
	@SneakyThrows
	private TermValue evaluateFunBoxFunction(DDOFunBoxFunctionTerm funBoxFunctionTerm, FluxEventConsumer flux) {
		FunBoxFunction function = flux.getFunction(funBoxFunctionTerm.functionName);
		List<DDOTerm> arguments = funBoxFunctionTerm.arguments;
		List<TermValue> terms = new ArrayList<TermValue>();
		for (Iterator iterator = arguments.iterator(); iterator.hasNext();) {
			DDOTerm argument = (DDOTerm) iterator.next();
			TermValue srcTV = (TermValue) termValues.get(argument);
			if (srcTV == null) {
				if (pendingTerms.indexOf(funBoxFunctionTerm) == -1) {
					pendingTerms.push(funBoxFunctionTerm);
				}
				if (pendingTerms.indexOf(argument) == -1) {
					pendingTerms.push(argument);
				}
				return null;
			}
			terms.add(srcTV);
		}
		return function.execute(terms);
	}

	/**
	 * Each visit builds a new visitor or handler: string and numeric visitors get this manager,
	 * and the boolean handler gets the stack and cache directly.
	 */
	private TermValue evaluateSimpleTerm(DDOSimpleTerm term, FluxEventConsumer flux) {
		TermValue tv = null;
		if (term instanceof DDOStringTerm) {
			StringTermCalculator termCalc = new StringTermCalculator(this);
			tv = ((DDOStringTerm) term).evaluate(termCalc);
		} else if (term instanceof DDOBooleanTerm) {
			BooleanTermHandler handler = new BooleanTermHandler( this.pendingTerms,  this.termValues, new BooleanTermEvaluator() );
			tv = ((DDOBooleanTerm) term).accept(handler);
		} else if (term instanceof DDONumericTerm) {
			NumericTermCalculator termCalc = new NumericTermCalculator(this);
			tv = ((DDONumericTerm) term).accept(termCalc);
		}
		else if (term instanceof DDOWorkflowContextAssignmentTerm) {
			// Waits for the assigned value, then writes it into the consumer's variables under the
			// context key and yields it as this term's value.
			DDOWorkflowContextAssignmentTerm assignment = (DDOWorkflowContextAssignmentTerm) term ;
			DDOTerm value = assignment.value;
			TermValue srcTV = (TermValue)termValues.get(value);
			if (srcTV != null) {
				HashMap<String, TermValue> contextVariables = flux.getVariables();
				contextVariables.put(assignment.contextKey, srcTV);
				return srcTV;				
			}else{
				if (pendingTerms.indexOf(term) == -1) {
					pendingTerms.push(term);
				}
				if (pendingTerms.indexOf(value) == -1) {
					pendingTerms.push(value);
				}
			}
		}
		return tv;
	}

	@SuppressWarnings("unused")
	@SneakyThrows
	private TermValue evaluateCollection(DDOCollectionTerm term) {
		TermValue tv = null;
		if ((term instanceof DDOListLiteral)) {
			List<TermValue> intermediate = new ArrayList<TermValue>();
			DDOListLiteral list = (DDOListLiteral) term;
			for (DDOTerm item : list.items) {
				TermValue itemTV = (TermValue)termValues.get(item);
				// At most one missing item is pushed per pass. The list is built only when each
				// item has a value, and the items keep their source order.
				if (itemTV == null) {					
					if (pendingTerms.indexOf(term) == -1) {
						pendingTerms.push(term);
					}
					if (pendingTerms.indexOf(item) == -1) {
						pendingTerms.push(item);
					}
					return tv;
				}else{
					intermediate.add(itemTV);
				}
			}
			// Reached only after each item added a value, so the sizes match here.
			if (intermediate.size() != list.items.size()) {
				return tv;
			}
			tv = new TermValue(intermediate);

		} else if ((term instanceof DDOMapLiteral)) {
			// Unlike lists, maps gather every missing key and value in one pass and push them all
			// above the map term, in entry-set iteration order. With entries k1:v1 and k2:v2 where
			// v1 and k2 are uncached, the pushes are the map, then v1, then k2, so k2 is computed
			// first.
			Map<DDOTerm, DDOTerm> map = ((DDOMapLiteral) term).entries;
			List<DDOTerm> subCollectionTerms = new ArrayList<DDOTerm>();
			for (Map.Entry<DDOTerm, DDOTerm> entry : map.entrySet()) {
				DDOTerm key = entry.getKey();
				DDOTerm value = entry.getValue();
				
				TermValue keyTV = (TermValue)termValues.get(key);
				TermValue valueTV = (TermValue)termValues.get(value);
				
				if (keyTV == null) {
					subCollectionTerms.add(key);
				}
				if (valueTV == null) {
					subCollectionTerms.add(value);
				}
			}
			if (subCollectionTerms.size() > 0) {
				if (pendingTerms.indexOf(term) == -1) {
					pendingTerms.push(term);
				}
				for (DDOTerm t : subCollectionTerms) {
					if (pendingTerms.indexOf(t) == -1) {
						pendingTerms.push(t);
					}
				}
				return tv;
			}
			// Every key and value term is cached by now, so each entry maps the key's TermValue to
			// the value's TermValue.
			HashMap<TermValue, TermValue> intermediate = new HashMap<TermValue, TermValue>();
			for (Map.Entry<DDOTerm, DDOTerm> entry : map.entrySet()) {
				DDOTerm key = entry.getKey();
				DDOTerm value = entry.getValue();
				intermediate.put((TermValue)termValues.get(key), (TermValue)termValues.get( value));
			}
			tv = new TermValue(intermediate);
		} else {
			// Collection subtypes other than list and map literals raise FunctionException.
			throw new FunctionException("Unknown term type: " + term.getClass().getCanonicalName());
		}
		return tv;
	}
}
