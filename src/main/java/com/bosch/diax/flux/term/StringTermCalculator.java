/*
 * Computes string-valued terms for TermManager's stack evaluation. Operand results are read from
 * the manager's termValues cache, and missing operands are scheduled on its pendingTerms stack.
 * When a visit defers, it pushes the term itself first and then the operand, skipping either if it
 * is already on the stack. The operand therefore sits on top and is computed before the term is
 * retried. Literal visits have no operands and return a value at once, so a null return here means
 * an operand is still uncached.
 */
package com.bosch.diax.flux.term;

import lombok.SneakyThrows;

import com.bosch.diax.darth.model.sequence.term.DDOLinkTerm;
import com.bosch.diax.darth.model.sequence.term.DDONumericTerm;
import com.bosch.diax.darth.model.sequence.term.DDOStringTerm;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.darth.model.sequence.term.string.DDOKTSTextLiteral;
import com.bosch.diax.darth.model.sequence.term.string.DDOStrToUpper;
import com.bosch.diax.darth.model.sequence.term.string.DDOStringAdd;
import com.bosch.diax.darth.model.sequence.term.string.DDOStringArrayAdd;
import com.bosch.diax.darth.model.sequence.term.string.DDOStringFormat;
import com.bosch.diax.darth.model.sequence.term.string.DDOStringLiteral;
import com.bosch.diax.darth.model.sequence.term.string.DDOStringValue;
import com.bosch.diax.darth.model.sequence.term.string.DDOSubStr;
import com.bosch.diax.darth.model.sequence.term.string.DDOToString;
import com.bosch.diax.darth.model.sequence.term.string.StringTermVisitor;
import com.bosch.diax.divaa.api.TextValue;

/**
 * Visits string terms for TermManager's stack evaluation. Each visit returns a value once every
 * operand is in termManager.termValues; otherwise it pushes itself and the missing operands onto
 * termManager.pendingTerms and returns null, so the stack retries it after the operands are computed.
 */
public class StringTermCalculator implements StringTermVisitor<TermValue> {
    /**
     * Shared manager whose termValues this visitor reads and whose pendingTerms it pushes onto;
     * set once by the constructor.
     */
    private TermManager termManager = null;

    public StringTermCalculator(TermManager termManager) {
        this.termManager = termManager;
    }

    /**
     * Concatenates the string forms of left then right, e.g. "ab" and "cd" give "abcd". Both
     * operands are checked before returning. When both are missing, the term is pushed once, then
     * left, then right, so right is on top and is computed first. A value is built only in the
     * branch where right is cached and left is too.
     */
    @Override
    public final TermValue visitStringAdd(DDOStringAdd add) {
        TermValue tv = null;
        DDOStringTerm left = add.left;
        DDOStringTerm right = add.right;
        TermValue leftTv = (TermValue) this.termManager.termValues.get(left);
        TermValue rightTv = (TermValue) this.termManager.termValues.get(right);
        if (leftTv == null) {
            if (this.termManager.pendingTerms.indexOf(add) == -1) this.termManager.pendingTerms.push(add);
            if (this.termManager.pendingTerms.indexOf(left) == -1) this.termManager.pendingTerms.push(left);
        }
        if (rightTv == null) {
            if (this.termManager.pendingTerms.indexOf(add) == -1) this.termManager.pendingTerms.push(add);
            if (this.termManager.pendingTerms.indexOf(right) == -1) this.termManager.pendingTerms.push(right);
        } else {
            if (leftTv != null) {
                tv = new TermValue(leftTv.asString() + rightTv.asString());
            }
        }
        return tv;
    }

    @Override
    public final TermValue visitKTSTextLiteral(DDOKTSTextLiteral kktsTextLiteral) {
        String str = "@" + kktsTextLiteral.textNo;
        return new TermValue(str);
    }

    /**
     * Formats the argument with a java.util.Formatter pattern, and the pattern decides how the
     * value is passed. A pattern such as "%.2f" gets it as a float, and "%d", "%x" or "%X" get it
     * as an int, both via toBigDecimal. Any other pattern gets the raw value. For example, "%.2f"
     * with 3.14159 gives "3.14". Because String.matches tests the whole pattern, only patterns
     * that start with % and end in the conversion letter hit the numeric cases; "Value: %d" falls
     * to the raw-value case.
     */
    @Override
    @SneakyThrows
    public final TermValue visitStringFormat(DDOStringFormat stringFormat) {
        TermValue tv = null;
        DDOTerm src = stringFormat.argument;
        TermValue stv = (TermValue) this.termManager.termValues.get(src);
        if (stv == null) {
            if (this.termManager.pendingTerms.indexOf(stringFormat) == -1) this.termManager.pendingTerms.push(stringFormat);
            if (this.termManager.pendingTerms.indexOf(src) == -1) this.termManager.pendingTerms.push(src);
        } else {
            String format = stringFormat.format;
            Object tempValue = stv.value;
            // For TextValue arguments the raw value handed to the fallback branch becomes the
            // localized text rather than the TextValue object; the numeric branches still convert
            // stv.
            if (tempValue instanceof TextValue) {
                tempValue = ((TextValue) tempValue).getLocalizedText();
                if (format.matches("%.*f")) {
                    String s = String.format(format, stv.toBigDecimal().floatValue());
                    tv = new TermValue(s);
                } else if (format.matches("%.*d") || format.matches("%.*[xX]")) {
                    tv = new TermValue(String.format(format, stv.toBigDecimal().intValue()));
                } else {
                	tv = new TermValue(String.format(format, tempValue));
                }
            } else {                
                if (format.matches("%.*f")) {
                	String s = String.format(format, stv.toBigDecimal().floatValue());
                    tv = new TermValue(s);
                } else if (format.matches("%.*d") || format.matches("%.*[xX]")) {
                    tv = new TermValue(String.format(format, stv.toBigDecimal().intValue()));
                } else {
                    tv = new TermValue(String.format(format, tempValue));
                }
            }
        }
        return tv;
    }

    /**
     * Returns the linked value as a string term. A TextValue result is passed on as the same
     * TermValue, keeping its text object, while any other value is converted with asString into a
     * new TermValue.
     */
    @Override
    public final TermValue visitStringValue(DDOStringValue stringValue) {
        TermValue tv = null;
        DDOLinkTerm link = stringValue.link;
        TermValue ltv = (TermValue) this.termManager.termValues.get(link);
        if (ltv == null) {
            if (this.termManager.pendingTerms.indexOf(stringValue) == -1)
                this.termManager.pendingTerms.push(stringValue);
            if (this.termManager.pendingTerms.indexOf(link) == -1)
                this.termManager.pendingTerms.push(link);
        } else {
            if (ltv.value instanceof TextValue) {
                tv = ltv;
            } else {
                tv = new TermValue(ltv.asString());
            }
        }
        return tv;
    }

    /**
     * Takes a substring whose start and optional length come from numeric terms. Operands are
     * checked one per pass in the order length, start, source, so only the first missing one is
     * pushed each time. The end index is start plus length, or the source length when there is no
     * length term. For example, "HELLO" with start 1 and length 3 gives substring(1, 4) = "ELL",
     * and without a length it gives "ELLO".
     */
    @Override
    @SneakyThrows
    public final TermValue visitSubStr(DDOSubStr subStr) {
        TermValue tv = null;
        DDONumericTerm subStr_start = subStr.start;
        DDONumericTerm subStr_len = subStr.length;
        DDOStringTerm subStr_s = subStr.source;
        TermValue start = (TermValue) this.termManager.termValues.get(subStr_start);
        TermValue source = (TermValue) this.termManager.termValues.get(subStr_s);
        TermValue length = (TermValue) this.termManager.termValues.get(subStr_len);
        // A null length term means no length was given and is not waited for; a present length
        // term without a cached value is.
        if (subStr_len != null && length == null) {
            if (this.termManager.pendingTerms.indexOf(subStr) == -1)
                this.termManager.pendingTerms.push(subStr);
            if (this.termManager.pendingTerms.indexOf(subStr_len) == -1)
                this.termManager.pendingTerms.push(subStr_len);
        } else if (start == null) {
            if (this.termManager.pendingTerms.indexOf(subStr) == -1)
                this.termManager.pendingTerms.push(subStr);
            if (this.termManager.pendingTerms.indexOf(subStr_start) == -1)
                this.termManager.pendingTerms.push(subStr_start);
        } else if (source == null) {
            if (this.termManager.pendingTerms.indexOf(subStr) == -1)
                this.termManager.pendingTerms.push(subStr);
            if (this.termManager.pendingTerms.indexOf(subStr_s) == -1)
                this.termManager.pendingTerms.push(subStr_s);
        } else {
            int int_start = start.toBigDecimal().intValue();
            int int_length = source.asString().length();
            if (length != null) {
                int_length = length.toBigDecimal().intValue() + start.toBigDecimal().intValue();
            }
            tv = new TermValue(source.asString().substring(int_start, int_length));
        }
        return tv;
    }

    /**
     * Returns the literal's stored value directly; it has no operands to wait for.
     */
    @Override
    public final TermValue visitStringLiteral(DDOStringLiteral stringLiteral) {
        return new TermValue(stringLiteral.value);
    }

    /**
     * Uppercases the operand's string form with String.toUpperCase, which uses the default locale.
     */
    @Override
    public final TermValue visitStrToUpper(DDOStrToUpper strToUpper) {
        TermValue tv = null;
        DDOStringTerm src = strToUpper.operand;
        TermValue stv = (TermValue) this.termManager.termValues.get(src);
        if (stv==null) {
            if (this.termManager.pendingTerms.indexOf(strToUpper) == -1)
                this.termManager.pendingTerms.push(strToUpper);
            if (this.termManager.pendingTerms.indexOf(src) == -1)
                this.termManager.pendingTerms.push(src);
        } else {
            tv=new TermValue(stv.asString().toUpperCase());
        }
        return tv;
    }

    /**
     * Converts the cached value of any term type, not just string terms, into a string TermValue
     * via asString.
     */
    @Override
    public final TermValue visitToString(DDOToString toString) {
        TermValue tv = null;
        DDOTerm operand = toString.operand;
        TermValue m_tv = (TermValue) this.termManager.termValues.get(operand);
        if (m_tv == null) {
            if (this.termManager.pendingTerms.indexOf(toString) == -1)
                this.termManager.pendingTerms.push(toString);
            if (this.termManager.pendingTerms.indexOf(operand) == -1)
                this.termManager.pendingTerms.push(operand);
        } else {
            tv = new TermValue(m_tv.asString());
        }
        return tv;
    }

    /**
     * Joins the ';'-separated elements of the array's string form with no separator, e.g. "A;B;C"
     * gives "ABC". String.split drops trailing empty elements, which would add nothing to the
     * result in any case.
     */
    @Override
    public final TermValue visitStringArrayAdd(DDOStringArrayAdd stringArrayAdd) {
        TermValue tv = null;
        DDOTerm src = stringArrayAdd.array;
        TermValue stv = (TermValue) this.termManager.termValues.get(src);
        if (stv == null) {
            if (this.termManager.pendingTerms.indexOf(stringArrayAdd) == -1)
                this.termManager.pendingTerms.push(stringArrayAdd);
            if (this.termManager.pendingTerms.indexOf(src) == -1)
                this.termManager.pendingTerms.push(src);
        }else{
        	String arrayString = stv.asString();
            StringBuilder arrayBuilder = new StringBuilder();
            for (int indexCounter = 0; indexCounter < arrayString.split(";").length; indexCounter++) {
                arrayBuilder.append(arrayString.split(";")[indexCounter]);
            }
            arrayString = arrayBuilder.toString();
            tv = new TermValue(arrayString);
        }
        return tv;
    }
}
