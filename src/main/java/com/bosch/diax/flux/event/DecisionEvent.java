/*
 * Chooses one of two successors by evaluating the decision condition against values collected from
 * its branches, then continues at the true or false exit's nextIndex. When the engine is finished
 * and an expected value is configured, that fixed value is used instead of evaluating.
 */
package com.bosch.diax.flux.event;

import com.bosch.diax.darth.model.sequence.DDODecisionEventData;
import com.bosch.diax.darth.model.sequence.DDOMultipleExitEventData;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.zengine.api.AVNegativeResponseException;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.flux.impl.FluxEngineImpl;
import com.bosch.diax.flux.term.TermValue;

import java.util.HashMap;

public class DecisionEvent extends BaseFluxEvent {

  private DDODecisionEventData decisionData = null;

    public DecisionEvent(DDOMultipleExitEventData eventData) {
    this.decisionData = (DDODecisionEventData)eventData;
  }

    @Override
    public final BaseFluxEvent executeEvent(FluxEngineImpl context) {
        try {
            boolean conditionValue;
            // Evaluation is skipped only when both hold. For example, a finished engine with
            // expected false goes straight to the false exit.
            if (!context.isFinished() || decisionData.expected == null) {
                // ECU errors and plain negative responses count as a false condition and take the
                // false exit, while the AV negative response subtype is rethrown to the caller.
                try {
                    HashMap action = context.collectValues(decisionData.branches, decisionData.negated);
                    TermValue termValue = context.getTermManager().evaluate(decisionData.condition, context, action);
                    conditionValue = termValue.toBoolean();
                } catch (EcuException e) {
                    conditionValue = false;
                } catch (AVNegativeResponseException aVNeg) {
                    throw aVNeg;
                } catch (NegativeResponseException nre) {
                    conditionValue = false;
                }
            } else {
                conditionValue = decisionData.expected.booleanValue();
            }

            if (conditionValue) {
                logger.isDebugEnabled();
                return context.getEvent(this.decisionData.trueEvent.nextIndex);
            } else {
                logger.isDebugEnabled();
                return context.getEvent(this.decisionData.falseEvent.nextIndex);
            }
        } catch (Throwable thrown) {
            // rethrows undeclared checked exceptions unchanged
            throw sneakyThrow(thrown);
        }
    }

    @Override
  public final String getName() {
    return this.decisionData.name;
  }

    /**
     * Casts through an inferred type parameter so the compiler treats the throwable as unchecked.
     * The caught object is thrown as it is, checked or not, and the RuntimeException return type
     * only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
