package com.bosch.diax.divaa.coding.formula;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Actual-value formulas of the diagnostics data are evaluated by the formula parser.
 */
public class ParserTest {

    @Test
    public void aHexLiteralFollowedByASpaceIsEvaluated() throws Exception {
        // compareTo ignores scale, where BigDecimal.equals would not. 0x10 is 16, plus 1 is 17.
        assertEquals(0, new BigDecimal(17).compareTo(Parser.create().evaluate("0x10 + 1")));
    }
}
