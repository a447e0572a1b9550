package com.bosch.diax.divaa.coding.formula;

import java.math.BigDecimal;

/**
 * Token of a formula: a value, an {@link Operation}, a {@link Function}, a parenthesis or a comma.
 */
public abstract class Token {

    /**
     * The parser compares these singletons with ==, so a new Symbol("(") would not match them.
     */
    public static final Token LEFT_PAREN = new Symbol("(");
    public static final Token RIGHT_PAREN = new Symbol(")");
    public static final Token COMMA = new Symbol(",");

    /**
     * @return a value token
     */
    public static Token ofValue(final BigDecimal value) {
        return new Value(value);
    }

    /** @return this token as a function, or null if it is none */
    public Function asFunction() {
        // The parser tells token kinds apart by which of these methods returns non-null.
        return null;
    }

    /** @return this token as an operation, or null if it is none */
    public Operation asOperation() {
        return null;
    }

    /** @return the value of a value token, or null if it is none */
    public BigDecimal asValue() {
        return null;
    }

    /** @return the kind of the token */
    public abstract Class<? extends Token> getTokenClass();

    /** A number. */
    static final class Value extends Token {
        private final BigDecimal value;

        Value(final BigDecimal value) {
            this.value = value;
        }

        @Override
        public BigDecimal asValue() {
            return value;
        }

        @Override
        public Class<Value> getTokenClass() {
            return Value.class;
        }

        @Override
        public String toString() {
            // toPlainString avoids exponent notation: 1E+3 prints as 1000.
            return value.toPlainString();
        }
    }

    /** A parenthesis or a comma. */
    static final class Symbol extends Token {
        private final String text;

        Symbol(final String text) {
            this.text = text;
        }

        @Override
        public Class<Symbol> getTokenClass() {
            return Symbol.class;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
