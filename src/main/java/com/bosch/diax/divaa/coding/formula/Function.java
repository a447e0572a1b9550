package com.bosch.diax.divaa.coding.formula;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Abstract class for formula functions.
 * 
 */
public abstract class Function extends Token {
    
    public static final Function ABS = new Function("abs") {
        @Override
        public final boolean acceptsArgCount(final int count) {
            // abs takes exactly one argument.
            return count == 1;
        }
        
        @Override
        public final BigDecimal apply(final MathContext mc, final BigDecimal... args) {
            return args[0].abs();
        }
    };
    
    public static final Function MIN = new Function("min") {
        @Override
        public final boolean acceptsArgCount(final int count) {
            // min requires at least two arguments. The first argument seeds the comparison.
            return count >= 2;
        }
        
        @Override
        public final BigDecimal apply(final MathContext mc, final BigDecimal... args) {
            BigDecimal min = null;
            for (BigDecimal val : args) {
                min = min == null ? val: min.min(val);
            }
            return min;
        }
    };
    
    public static final Function MAX = new Function("max") {
        @Override
        public final boolean acceptsArgCount(final int count) {
            // max requires at least two arguments.
            return count >= 2;
        }
        
        @Override
        public final BigDecimal apply(final MathContext mc, final BigDecimal... args) {
            BigDecimal max = null;
            for (BigDecimal val : args) {
                max = max == null ? val : max.max(val);
            }
            return max;
        }
    };
    
    public static final Function POW = new Function("pow") {
        @Override
        public final boolean acceptsArgCount(final int count) {
            return count == 2;
        }
        
        @Override
        public final BigDecimal apply(final MathContext mc, final BigDecimal... args) {
            final BigDecimal first    = args[0];
            final BigDecimal second   = args[1];
            // Computed as e^(second * ln(first)), so first must be positive or ln throws. The
            // precision comes from mc.
            return BigFunctions.exp(BigFunctions.ln(first, mc.getPrecision()).multiply(second), mc.getPrecision());
        }
    };
    
    /**
     * The name of the function in the string representation.
     */
    final String name;
    
    /**
     * Initializes the name of the function in the string representation.
     * @param n String
     */
    public Function(final String n) {
        
        name = n;
        
    }
    
    @Override
    public final Function asFunction() {
        return this;
    }
    
    /**
     * Checks if this function can be applied to the given number of arguments.
     * @param count amount of arguments
     * @return true if the amount of args is correct
     */
    public abstract boolean acceptsArgCount(int count);
    
    /**
     * @param mc MathContext providing precision
     * @return result
     * @param args BigDecimal...
     */
    public abstract BigDecimal apply(MathContext mc, BigDecimal... args);
    
    @Override
    public final Class<Function> getTokenClass() {
        return Function.class;
    }
    
}
