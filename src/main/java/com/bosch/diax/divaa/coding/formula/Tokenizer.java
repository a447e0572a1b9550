package com.bosch.diax.divaa.coding.formula;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Splits a formula into {@link Token tokens}, resolving the variables it was given.
 */
public interface Tokenizer {

    /**
     * Sets the value of a variable.
     *
     * @param name  the variable name as it appears in formulas
     * @param value its value
     */
    void putVariable(String name, BigDecimal value);

    /**
     * @param expression the formula
     * @return its tokens in order
     */
    ArrayList tokenize(String expression);

    /**
     * @return the variables by name
     */
    HashMap getVariables();
}
