/*
 * Defines the binary operations of the formula parser as constant anonymous subclasses, each
 * computing a result from two BigDecimals in a MathContext. The parser recognises them through
 * asOperation, which returns the operation itself, and orders them by precedence: | at 1, & at 2,
 * shifts at 3, + and - at 4, *, / and % at 5, ^ at 6.
 */
package com.bosch.diax.divaa.coding.formula;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Binary operations of formulas, with C-like precedence (higher binds first).
 */
public abstract class Operation extends Token {

    public static final Operation ADD = new Operation("+", 4) {
        @Override
        public BigDecimal apply(final MathContext mc, final BigDecimal a, final BigDecimal b) {
            return a.add(b, mc);
        }
    };

    public static final Operation SUBTRACT = new Operation("-", 4) {
        @Override
        public BigDecimal apply(final MathContext mc, final BigDecimal a, final BigDecimal b) {
            return a.subtract(b, mc);
        }
    };

    public static final Operation MULTIPLY = new Operation("*", 5) {
        @Override
        public BigDecimal apply(final MathContext mc, final BigDecimal a, final BigDecimal b) {
            return a.multiply(b, mc);
        }
    };

    public static final Operation DIVIDE = new Operation("/", 5) {
        @Override
        public BigDecimal apply(final MathContext mc, final BigDecimal a, final BigDecimal b) {
            // divide rounds to the MathContext, so 1/3 gives 0.3333333333333333 with 16 digits; a
            // zero divisor throws ArithmeticException.
            return a.divide(b, mc);
        }
    };

    public static final Operation MODULO = new Operation("%", 5) {
        @Override
        public BigDecimal apply(final MathContext mc, final BigDecimal a, final BigDecimal b) {
            // The remainder takes the sign of a, e.g. -7 % 3 is -1.
            return a.remainder(b, mc);
        }
    };

    public static final Operation POWER = new Operation("^", 6) {
        @Override
        public BigDecimal apply(final MathContext mc, final BigDecimal a, final BigDecimal b) {
            // Whole non-negative exponents, including 3.0 and 10, use integer pow, e.g. 2^3 = 8;
            // fractional or negative exponents such as 2^0.5 go to Function.POW.
            if (b.signum() >= 0 && b.stripTrailingZeros().scale() <= 0) {
                // intValueExact throws ArithmeticException for an exponent beyond int range.
                return a.pow(b.intValueExact(), mc);
            }
            return Function.POW.apply(mc, a, b);
        }
    };

    public static final Operation SHIFT_LEFT = new Operation("<<", 3) {
        @Override
        public BigDecimal apply(final MathContext mc, final BigDecimal a, final BigDecimal b) {
            // Both operands are truncated to integers first, e.g. 5.7 << 1.9 becomes 5 << 1 = 10;
            // the result has scale 0 and is not rounded by mc.
            return new BigDecimal(a.toBigInteger().shiftLeft(b.intValue()));
        }
    };

    public static final Operation SHIFT_RIGHT = new Operation(">>", 3) {
        @Override
        public BigDecimal apply(final MathContext mc, final BigDecimal a, final BigDecimal b) {
            // BigInteger shiftRight rounds toward negative infinity, so -5 >> 1 is -3.
            return new BigDecimal(a.toBigInteger().shiftRight(b.intValue()));
        }
    };

    public static final Operation BIT_AND = new Operation("&", 2) {
        @Override
        public BigDecimal apply(final MathContext mc, final BigDecimal a, final BigDecimal b) {
            // BigInteger works in two's complement on the truncated operands, e.g. 12 & 10 = 8 and
            // 12 | 10 = 14.
            return new BigDecimal(a.toBigInteger().and(b.toBigInteger()));
        }
    };

    public static final Operation BIT_OR = new Operation("|", 1) {
        @Override
        public BigDecimal apply(final MathContext mc, final BigDecimal a, final BigDecimal b) {
            return new BigDecimal(a.toBigInteger().or(b.toBigInteger()));
        }
    };

    /** The symbol of the operation in formulas. */
    final String symbol;

    /** Precedence; power is right-associative, all others left-associative. */
    final int precedence;

    Operation(final String symbol, final int precedence) {
        this.symbol = symbol;
        this.precedence = precedence;
    }

    /**
     * @return a op b
     */
    public abstract BigDecimal apply(MathContext mc, BigDecimal a, BigDecimal b);

    @Override
    public final Operation asOperation() {
        return this;
    }

    @Override
    public final Class<Operation> getTokenClass() {
        return Operation.class;
    }

    @Override
    public String toString() {
        return symbol;
    }
}
