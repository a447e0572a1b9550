/*
 * Static helpers that compare or combine two term values and wrap the outcome in a new Boolean
 * term value. The ordering tests convert both sides with toBigDecimal and use compareTo, equality
 * uses TermValue.equals, and the logical operators convert with toBoolean. @SneakyThrows lets
 * checked conversion failures escape methods that declare none.
 */
package com.bosch.diax.flux.term;

import lombok.SneakyThrows;

import java.math.BigDecimal;

/**
 * Evaluates comparisons and logical operations on term values.
 */
public class BooleanTermEvaluator {

    /**
     * Two nulls count as equal and a single null as unequal, so isEqual(null, x) is false without
     * calling equals.
     */
    public static TermValue isEqual(TermValue leftObject, TermValue rightObject) {
        TermValue returnValue = new TermValue(Boolean.FALSE);
        if ((leftObject != null) && (rightObject != null)) {
            returnValue = new TermValue(leftObject.equals(rightObject));
        } else if ((leftObject == null) && (rightObject == null)) {
            returnValue = new TermValue(Boolean.TRUE);
        }
        return returnValue;
    }

    @SneakyThrows
    public static TermValue isLess(TermValue leftObject, TermValue rightObject) {
        // compareTo ignores scale, so 2.0 and 2.00 compare as equal here; a null operand throws
        // NullPointerException at this call.
        BigDecimal leftValue = leftObject.toBigDecimal();
        BigDecimal rightValue = rightObject.toBigDecimal();
        /* -1 <, 0 =, 1 > */
        return (leftValue.compareTo(rightValue) < 0) ? new TermValue(Boolean.TRUE)
                : new TermValue(Boolean.FALSE);
    }

    @SneakyThrows
    public static TermValue isLessOrEqual(TermValue leftObject, TermValue rightObject) {
        BigDecimal leftValue = leftObject.toBigDecimal();
        BigDecimal rightValue = rightObject.toBigDecimal();
        /* -1 <, 0 =, 1 > */
        return (leftValue.compareTo(rightValue) <= 0) ? new TermValue(Boolean.TRUE)
                : new TermValue(Boolean.FALSE);
    }

    @SneakyThrows
    public static TermValue isGreater(TermValue leftObject, TermValue rightObject) {
        BigDecimal leftValue = leftObject.toBigDecimal();
        BigDecimal rightValue = rightObject.toBigDecimal();
        /* -1 <, 0 =, 1 > */
        return (leftValue.compareTo(rightValue) > 0) ? new TermValue(Boolean.TRUE)
                : new TermValue(Boolean.FALSE);
    }

    @SneakyThrows
    public static TermValue isGreaterOrEqual(TermValue leftObject, TermValue rightObject) {
        BigDecimal leftValue = leftObject.toBigDecimal();
        BigDecimal rightValue = rightObject.toBigDecimal();
        /* -1 <, 0 =, 1 > */
        return (leftValue.compareTo(rightValue) >= 0) ? new TermValue(Boolean.TRUE)
                : new TermValue(Boolean.FALSE);
    }

    @SneakyThrows
    public static TermValue logicalOr(TermValue leftObject, TermValue rightObject) {
        // || stops after the left value when it is true, so the right side is not converted and
        // its conversion errors do not surface.
        return (leftObject.toBoolean() || rightObject.toBoolean()) ? new TermValue(Boolean.TRUE)
                : new TermValue(Boolean.FALSE);
    }

    @SneakyThrows
    public static TermValue logicalAnd(TermValue leftObject, TermValue rightObject) {
        // && skips converting the right side when the left one is false.
        return (leftObject.toBoolean() && rightObject.toBoolean()) ? new TermValue(Boolean.TRUE)
                : new TermValue(Boolean.FALSE);
    }
}
