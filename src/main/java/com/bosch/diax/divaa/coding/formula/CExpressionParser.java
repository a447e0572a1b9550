package com.bosch.diax.divaa.coding.formula;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Expression parser for C language.
 * 
 */
public final class CExpressionParser {

    /**
     * The order of the possible operators is important! The first found will be used. So '=='
     * should be located before '=', '<=' before '<' etc.
     */
    private static final String[] comparisonOperators = new String[] { "==", "<=", ">=", "!=", "<", ">" };

    /**
     * Evaluates an expression with the given value array.
     * 
     * Currently supports the ternary operator expression, where the condition might be a comparison
     * expression.
     * 
     * @param expression
     *            the expression
     * @param variables
     *            the variable values to resolve
     * @return the evaluated expression
     * @throws FormulaParserException
     *             if the expression could not be parsed
     */
    public static String evaluate(final String expression, final HashMap variables) throws FormulaParserException {
        
        // A null expression gives a null result instead of an exception.
        if (expression == null) {
            return null;
        }
        
        String tmpExpr = Trimmer.trim(expression);

        //Convert hex values to int values.
        final Matcher m = Pattern.compile("0[xX][0-9a-fA-F]+").matcher(tmpExpr);
        final StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, new BigInteger(m.group().substring(2), 16).toString());
        }
        m.appendTail(sb);
        tmpExpr = sb.toString();
        
        
        // Without a '?' after the first character, only hex conversion is applied.
        if (!(tmpExpr.indexOf('?') > 0)) {
            return tmpExpr;
        }

        String resolvedExpr = tmpExpr;
        // Variable names are replaced in the map's iteration order. A name is only replaced where it
        // is not part of a longer name.
        for (final Map.Entry<String, BigDecimal> v : ((Set<Map.Entry<String, BigDecimal>>) variables.entrySet())) {
            resolvedExpr = Pattern.compile("(?<![A-Za-z0-9_])" + Pattern.quote(v.getKey()) + "(?![A-Za-z0-9_])")
                    .matcher(resolvedExpr).replaceAll(Matcher.quoteReplacement(v.getValue().toString()));
        }
        
        //Resolve ternary operator.
        int pos;
        if ((pos = resolvedExpr.indexOf('?')) >= 0) {
            // The first ':' after the '?' separates the two branches.
            final int pos2 = resolvedExpr.indexOf(':', pos + 1);
            if (pos2 >= 0) {
                final String condiiton = Trimmer.trim(resolvedExpr.substring(0, pos));
                final String firstExpr = Trimmer.trim(resolvedExpr.substring(pos + 1, pos2));
                final String secondExpr = Trimmer.trim(resolvedExpr.substring(pos2 + 1));
                if (evaluateComparison(condiiton)) {
                    return firstExpr;
                } else {
                    return secondExpr;
                }
            }
        }
        // No complete ternary expression found
        return tmpExpr;
    }

    /**
     * Evaluates a simple expression with a comparison operator.
     * 
     * @param term
     *            the term
     * @return true if the expression evaluates to true, false otherwise
     * @throws FormulaParserException
     *             if the expression could not be parsed
     */
    private static boolean evaluateComparison(final String term) throws FormulaParserException {
        try {
            final String[] parts = new String[3];
            // The first operator found in the term is used, so two-character operators must come
            // before their one-character prefixes.
            for (final String op : comparisonOperators) {
                int pos = term.indexOf(op);
                // An operator at index 0 has no left operand and is skipped.
                if (pos <= 0) {
                    continue;
                }
                parts[0] = term.substring(0, pos).trim();
                parts[1] = op;
                parts[2] = term.substring(pos + op.length()).trim();
                
                // The operands are evaluated with 5 significant digits, rounded HALF_UP.
                Parser p = new Parser(new MathContext(5, RoundingMode.HALF_UP));
                
                final BigDecimal cmp1 = p.parse(parts[0]);
                final String cmp = parts[1];
                final BigDecimal cmp2 = p.parse(parts[2]);
                
                boolean ans;
                
                if ("<".equals(cmp)) {
                    ans = (cmp1.compareTo(cmp2) == -1);
                } else if (">".equals(cmp)) {
                    ans = (cmp1.compareTo(cmp2) == 1);
                } else if ("==".equals(cmp)) {
                    ans = (cmp1.compareTo(cmp2) == 0);
                } else if ("<=".equals(cmp)) {
                    ans = (cmp1.compareTo(cmp2) == -1 || cmp1.compareTo(cmp2) == 0);
                } else if (">=".equals(cmp)) {
                    ans = (cmp1.compareTo(cmp2) == 1 || cmp1.compareTo(cmp2) == 0);
                } else if ("!=".equals(cmp)) {
                    ans = (cmp1.compareTo(cmp2) != 0);
                } else {
                    throw new FormulaParserException("Expression could not be parsed: " + term);
                }
                
                return ans;
            }
            // Reached when no comparison operator appears after the first character.
            throw new FormulaParserException("Expression could not be parsed: " + term);
        } catch (final NumberFormatException nfe) {
            throw new FormulaParserException("Could not interpret expression part as number", nfe);
        }
    }

}
