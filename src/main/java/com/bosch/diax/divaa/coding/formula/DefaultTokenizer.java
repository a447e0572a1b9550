/*
 * Splits an expression string into a flat list of tokens for a formula parser. The tokenizer skips
 * whitespace and reads "0x" hex literals and decimal literals as value tokens. Parentheses and
 * commas become their own tokens. Any other text is matched against three lookup maps in a fixed
 * order: variables, then functions, then operations. The constructor fills the operation and
 * function maps, keyed by symbol and by name. Variables must be registered through putVariable
 * before tokenize is called, because every tokenize call reads the variable map as it stands at
 * that moment.
 */
package com.bosch.diax.divaa.coding.formula;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The default tokenizer implementation. Supports binary arithmetic operators, braces,
 * functions and expressions. <br>
 * Uses internal HashMaps to look up supported variables, operations and functions.
 * 
 */
public class DefaultTokenizer implements Tokenizer {
    
    //--------------------------------------------------------------------------
    // Fields
    //--------------------------------------------------------------------------

    /** Maps variable keys to values. */
    private HashMap variables = new HashMap();
    /** Maps function keys to values. */
    private  HashMap functions = new HashMap();
    /** Maps operation keys to values. */
    private HashMap operations = new HashMap();

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    /**
     * Initializes the tokenizer.
     */
    public DefaultTokenizer() {
        //Operators initialisations.
        operations.put(Operation.ADD.symbol, Operation.ADD);
        operations.put(Operation.SUBTRACT.symbol, Operation.SUBTRACT);
        operations.put(Operation.MULTIPLY.symbol, Operation.MULTIPLY);
        operations.put(Operation.DIVIDE.symbol, Operation.DIVIDE);
        operations.put(Operation.MODULO.symbol, Operation.MODULO);
        operations.put(Operation.POWER.symbol, Operation.POWER);
        operations.put(Operation.SHIFT_LEFT.symbol, Operation.SHIFT_LEFT);
        operations.put(Operation.SHIFT_RIGHT.symbol, Operation.SHIFT_RIGHT);
        operations.put(Operation.BIT_AND.symbol, Operation.BIT_AND);
        operations.put(Operation.BIT_OR.symbol, Operation.BIT_OR);

        //Function initialisations.
        functions.put(Function.MIN.name, Function.MIN);
        functions.put(Function.MAX.name, Function.MAX);
        functions.put(Function.ABS.name, Function.ABS);
        functions.put(Function.POW.name, Function.POW);
    }

    //--------------------------------------------------------------------------
    // Methods
    //--------------------------------------------------------------------------

    @Override
    public final void putVariable(final String name, final BigDecimal value) {
        // A name that is already present has its value replaced, so later tokenize calls
        // substitute the newest value for that name.
        variables.put(name, value);
    }

    @Override
    public final ArrayList tokenize(final String expression) {

        int pos = 0;
        int pos2;
        final int len = expression.length();
        char c;
        final ArrayList tokens = new ArrayList();

        while (pos < len) {
            // The assignment inside the condition sets c, which the hex check and every later
            // branch read.
            if (Character.isWhitespace(c = expression.charAt(pos))) {
                pos++;
                continue;
            } else if (c == '0' && pos + 1 < len && expression.charAt(pos + 1) == 'x') {
                //We have a hex value, parse accordingly.
                pos = pos + 2;
                pos2 = pos;
                // The scan takes all letters and digits after "0x". A letter outside a-f in that
                // run makes the BigInteger constructor throw NumberFormatException. Only a
                // lowercase 'x' starts this branch, so "0X1F" is read as the literal 0 followed by
                // a name lookup at "X".
                while (pos2 < len && Character.isLetterOrDigit(c = expression.charAt(pos2))) {
                    pos2++;
                }
                // the decimal value of the hex string
                final BigDecimal bigDecimalValue = new BigDecimal(new BigInteger(expression.substring(pos, pos2), 16));
                tokens.add(Token.ofValue(bigDecimalValue));
                pos = pos2;
            }

            // After a hex literal, c holds the character that ended the scan. If that character is
            // whitespace, or the input has ended, the loop restarts. Otherwise the same pass goes
            // on to classify the character at the new position.
            if (pos >= len || Character.isWhitespace(c)) {
                continue;
            }

            if (c == '(') {
                tokens.add(Token.LEFT_PAREN);
                pos++;
            } else if (c == ')') {
                tokens.add(Token.RIGHT_PAREN);
                pos++;
            } else if (c == ',') {
                tokens.add(Token.COMMA);
                pos++;
            } else if (Character.isDigit(c) || c == '.') {
                // Parse until no more digits or only the first dot
                pos2 = pos + 1;
                // Only one dot is taken per literal. For example, "1.2.3" gives the tokens 1.2 and
                // .3, and ".5" is read as a single literal.
                boolean dotFlag = (c == '.');

                while (pos2 < len) {
                    c = expression.charAt(pos2);
                    if (Character.isDigit(c)) {
                        pos2++;
                    }
                    else if (c == '.' && !dotFlag) {
                        dotFlag = true;
                        pos2++;
                    } else {
                        break;
                    }
                }

                final String doubleStr = expression.substring(pos, pos2);
                // A lone "." reaches the BigDecimal constructor, which throws
                // NumberFormatException for it.
                tokens.add(Token.ofValue(new BigDecimal(doubleStr)));
                pos = pos2;
            } else {            
                //No literal number value, perhaps it is a function?
                
                int maxValueLength = 0;
                // Variables use a longest match. With variables "a" and "ab", the input "ab+1"
                // resolves to "ab" and the position then advances by 2.
                String maxKey = null;
                
                //Try and resolve any variable tokens.
                for (Iterator ov = variables.entrySet().iterator(); ov.hasNext();) {
                    Map.Entry varEntry = (Map.Entry) ov.next();
                    String key = (String) varEntry.getKey();
                    if (expression.startsWith(key, pos)) {
                        if (key.length() > maxValueLength) {
                            maxValueLength = key.length();
                            maxKey = key;
                        }
                    }
                }
                
                // Once a variable matches, the function and operation lookups are skipped. A
                // variable named like a function therefore takes precedence.
                if (maxKey != null) {
                    tokens.add(Token.ofValue((BigDecimal) variables.get(maxKey)));
                }

                //Try and resolve any function tokens.
                if (maxKey == null) {
                    //Loop through all available functions.
                    for (Iterator fn = functions.entrySet().iterator(); fn.hasNext();) {
                        Map.Entry funcEntry = (Map.Entry) fn.next();
                        String fnName = (String) funcEntry.getKey();
                        // maxValueLength is still 0 here, so the first name that matches in the
                        // map's iteration order is taken. No check is made for a following letter,
                        // so "minx" yields the function min and then a lookup at "x".
                        if (expression.startsWith(fnName, pos)) {
                            if (fnName.length() > maxValueLength) {
                                maxValueLength = fnName.length();
                                maxKey = fnName;
                                tokens.add(funcEntry.getValue());
                                break;
                            }
                        }
                    }
                }
                
                //Try and resolve any operation tokens.
                if (maxKey == null) {
                    //Loop through all available operations.
                    for (Iterator op = operations.entrySet().iterator(); op.hasNext();) {
                        Map.Entry opEntry = (Map.Entry) op.next();
                        String opName = (String) opEntry.getKey();
                        // The same first-match rule applies to operations. Where one symbol is a
                        // prefix of another, the HashMap iteration order decides which one is
                        // taken.
                        if (expression.startsWith(opName, pos)) {
                            if (opName.length() > maxValueLength) {
                                maxValueLength = opName.length();
                                maxKey = opName;
                                tokens.add(opEntry.getValue());
                                break;
                            }
                        }
                    }
                }

                // The position moves past the matched name. A character that matches nothing, such
                // as '#', throws IllegalArgumentException and no token list is returned.
                if (maxKey != null) {
                    pos += maxValueLength;
                } else {
                    throw new IllegalArgumentException("Something is wrong with this formula");
                }
            }
        }
        return tokens;
    }

    @Override
    public final HashMap getVariables() {
        // The internal map itself is returned, so entries a caller adds or removes affect later
        // tokenize calls.
        return this.variables;
    }

}
