/*
 * Evaluates numeric expression terms as a visitor that returns TermValue results backed by
 * BigDecimal. Each compound visit looks up its operands' computed values in the TermManager's
 * shared termValues map. When an operand is missing, the visit pushes the term and that operand
 * onto the manager's pendingTerms and returns null. The term can then be computed only after
 * another pass has put the operand's value into termValues and the term is visited again. Literals
 * are parsed straight from their text, while bitwise and shift operations work on integer parts
 * and arithmetic keeps full decimal precision.
 */
package com.bosch.diax.flux.term;

import lombok.SneakyThrows;

import com.bosch.diax.darth.model.sequence.term.DDOLinkTerm;
import com.bosch.diax.darth.model.sequence.term.DDONumericTerm;
import com.bosch.diax.darth.model.sequence.term.DDOStringTerm;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOAdd;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOBinaryAnd;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOBinaryNot;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOBinaryOr;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOBinaryXor;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOBitShiftLeft;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOBitShiftRight;
import com.bosch.diax.darth.model.sequence.term.numeric.DDODivision;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOFLoatLiteral;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOIntegerLiteral;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOIntegerValue;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOModulo;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOMultiply;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOSizeOf;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOStringLength;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOSubtract;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOToFloat;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOToInteger;
import com.bosch.diax.darth.model.sequence.term.numeric.NumericTermVisitor;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * Its only state is the TermManager reference. All operand values and the pending stack live in
 * that manager and are shared with whatever else uses it.
 */
public class NumericTermCalculator
  implements NumericTermVisitor<TermValue>
{
  /**
   * Set once by the constructor. Every visit except the two literal visits dereferences it, so a
   * null manager fails on the first compound term.
   */
  private TermManager termManager = null;
  
  @Override
  @SneakyThrows
  public final TermValue visitBinaryOr(DDOBinaryOr ddo)
  {
    // Stays null while an operand is pending, and a null return tells the caller that the term
    // could not be evaluated on this visit.
    TermValue result = null;
    DDOTerm leftTerm = ddo.left;
    // The lookup is keyed by the operand term object itself, so its value must already have been
    // stored under that term by an earlier evaluation.
    TermValue leftValue = (TermValue)this.termManager.termValues.get(leftTerm);
    DDOTerm rightTerm = ddo.right;
    TermValue rightValue = (TermValue)this.termManager.termValues.get(rightTerm);
    // An operand has no value yet: queue this term and the missing operand for evaluation
    if (leftValue == null)
    {
      // The indexOf guard keeps each term on the stack at most once, even when several parents
      // depend on it or the same term is visited on repeated passes. The term is pushed before its
      // operand, so the operand ends up above it.
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(leftTerm) == -1) {
        this.termManager.pendingTerms.push(leftTerm);
      }
    }
    else if (rightValue == null)
    {
      // Reached only when the left value exists. If both operands are missing, only the left one
      // is queued on this visit, and the right one is queued on a later visit.
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(rightTerm) == -1) {
        this.termManager.pendingTerms.push(rightTerm);
      }
    }
    else
    {
      BigInteger leftValueInteger = leftValue.toBigDecimal().toBigInteger();
      BigInteger rightValueInteger = rightValue.toBigDecimal().toBigInteger();
      BigInteger resultInteger = leftValueInteger.or(rightValueInteger);
      // new BigDecimal(BigInteger) gives scale 0, so bitwise results carry no fractional digits,
      // e.g. 7 rather than 7.0.
      result = new TermValue(new BigDecimal(resultInteger));
    }
    return result;
  }
  
  /**
   * Shifts the integer part of value left by the shift amount: 3 << 2 gives 12. The result is an
   * unbounded BigInteger, so no high bits are lost, and a negative shift amount shifts right
   * instead, as BigInteger.shiftLeft defines.
   */
  @Override
  @SneakyThrows
  public final TermValue visitBitShiftLeft(DDOBitShiftLeft ddo)
  {
    TermValue result = null;
    DDOTerm valueTerm = ddo.value;
    TermValue valueValue = (TermValue)this.termManager.termValues.get(valueTerm);
    DDOTerm shiftAmountTerm = ddo.shiftAmount;
    TermValue shiftAmountValue = (TermValue)this.termManager.termValues.get(shiftAmountTerm);
    if (valueValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(valueTerm) == -1) {
        this.termManager.pendingTerms.push(valueTerm);
      }
    }
    else if (shiftAmountValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(shiftAmountTerm) == -1) {
        this.termManager.pendingTerms.push(shiftAmountTerm);
      }
    }
    else
    {
      BigInteger valueInteger = valueValue.toBigDecimal().toBigInteger();
      // intValue drops any fraction of the shift amount, so 2.9 becomes 2. A value outside the int
      // range keeps only its low 32 bits.
      int shiftAmountInt = shiftAmountValue.toBigDecimal().intValue();
      BigInteger resultInteger = valueInteger.shiftLeft(shiftAmountInt);
      result = new TermValue(new BigDecimal(resultInteger));
    }
    return result;
  }
  
  /**
   * Replaces the operand's value by its integer part at scale 0. An operand that is already whole,
   * such as 4.00, comes back as 4.
   */
  @Override
  @SneakyThrows
  public final TermValue visitToInteger(DDOToInteger ddo)
  {
    TermValue result = null;
    DDOTerm operandTerm = ddo.operand;
    TermValue operandValue = (TermValue)this.termManager.termValues.get(operandTerm);
    if (operandValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(operandTerm) == -1) {
        this.termManager.pendingTerms.push(operandTerm);
      }
    }
    else
    {
      // Any fractional part is dropped toward zero, so 2.5 gives 2 and -2.5 gives -2.
      BigDecimal resultDecimal = new BigDecimal(operandValue.toBigDecimal().toBigInteger());
      result = new TermValue(resultDecimal);
    }
    return result;
  }
  
  /**
   * Counts the elements of the operand's list form, and an empty list yields 0. The way a non-list
   * value turns into a list is left to TermValue.toList.
   */
  @Override
  @SneakyThrows
  public final TermValue visitSizeOf(DDOSizeOf ddo)
  {
    TermValue result = null;
    DDOTerm operandTerm = ddo.operand;
    TermValue operandValue = (TermValue)this.termManager.termValues.get(operandTerm);
    if (operandValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(operandTerm) == -1) {
        this.termManager.pendingTerms.push(operandTerm);
      }
    }
    else
    {
      BigDecimal size = BigDecimal.valueOf(operandValue.toList().size());
      result = new TermValue(size);
    }
    return result;
  }
  
  /**
   * BigInteger.shiftRight is arithmetic and rounds toward negative infinity, so 13 >> 2 gives 3
   * but -5 >> 1 gives -3, not -2. The shift amount is handled as in visitBitShiftLeft.
   */
  @Override
  @SneakyThrows
  public final TermValue visitBitShiftRight(DDOBitShiftRight ddo)
  {
    TermValue result = null;
    DDOTerm valueTerm = ddo.value;
    TermValue valueValue = (TermValue)this.termManager.termValues.get(valueTerm);
    DDOTerm shiftAmountTerm = ddo.shiftAmount;
    TermValue shiftAmountValue = (TermValue)this.termManager.termValues.get(shiftAmountTerm);
    if (valueValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(valueTerm) == -1) {
        this.termManager.pendingTerms.push(valueTerm);
      }
    }
    else if (shiftAmountValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(shiftAmountTerm) == -1) {
        this.termManager.pendingTerms.push(shiftAmountTerm);
      }
    }
    else
    {
      BigInteger valueInteger = valueValue.toBigDecimal().toBigInteger();
      int shiftAmountInt = shiftAmountValue.toBigDecimal().intValue();
      BigInteger resultInteger = valueInteger.shiftRight(shiftAmountInt);
      result = new TermValue(new BigDecimal(resultInteger));
    }
    return result;
  }
  
  /**
   * Exact BigDecimal subtraction with no rounding, at the larger of the two operand scales: 5 -
   * 1.25 gives 3.75 and 2.50 - 0.5 gives 2.00.
   */
  @Override
  @SneakyThrows
  public final TermValue visitSubtract(DDOSubtract ddo)
  {
    TermValue result = null;
    DDONumericTerm minuendTerm = ddo.minuend;
    DDONumericTerm subtrahendTerm = ddo.subtrahend;
    TermValue minuendValue = (TermValue)this.termManager.termValues.get(minuendTerm);
    TermValue subtrahendValue = (TermValue)this.termManager.termValues.get(subtrahendTerm);
    if (minuendValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(minuendTerm) == -1) {
        this.termManager.pendingTerms.push(minuendTerm);
      }
    }
    else if (subtrahendValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(subtrahendTerm) == -1) {
        this.termManager.pendingTerms.push(subtrahendTerm);
      }
    }
    else
    {
      BigDecimal minuendDecimal = minuendValue.toBigDecimal();
      BigDecimal subtrahendDecimal = subtrahendValue.toBigDecimal();
      BigDecimal resultDecimal = minuendDecimal.subtract(subtrahendDecimal);
      result = new TermValue(resultDecimal);
    }
    return result;
  }
  
  /**
   * Adds exactly, with no rounding, at the larger of the two operand scales: 1.5 + 2 gives 3.5 and
   * 0.10 + 0.2 gives 0.30.
   */
  @Override
  @SneakyThrows
  public final TermValue visitAdd(DDOAdd ddo)
  {
    TermValue result = null;
    DDONumericTerm leftOperandTerm = ddo.left;
    DDONumericTerm rightOperandTerm = ddo.right;
    TermValue leftOperandValue = (TermValue)this.termManager.termValues.get(leftOperandTerm);
    TermValue rightOperandValue = (TermValue)this.termManager.termValues.get(rightOperandTerm);
    if (leftOperandValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(leftOperandTerm) == -1) {
        this.termManager.pendingTerms.push(leftOperandTerm);
      }
    }
    else if (rightOperandValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(rightOperandTerm) == -1) {
        this.termManager.pendingTerms.push(rightOperandTerm);
      }
    }
    else
    {
      BigDecimal leftOperandDecimal = leftOperandValue.toBigDecimal();
      BigDecimal rightOperandDecimal = rightOperandValue.toBigDecimal();
      BigDecimal resultDecimal = leftOperandDecimal.add(rightOperandDecimal);
      result = new TermValue(resultDecimal);
    }
    return result;
  }
  
  /**
   * Bitwise AND of the integer parts: 12.7 & 10 gives 12 & 10 = 8. Two's-complement semantics
   * apply to negatives, so -1 & 6 gives 6.
   */
  @Override
  @SneakyThrows
  public final TermValue visitBinaryAnd(DDOBinaryAnd ddo)
  {
    TermValue result = null;
    DDOTerm leftTerm = ddo.left;
    TermValue leftValue = (TermValue)this.termManager.termValues.get(leftTerm);
    DDOTerm rightTerm = ddo.right;
    TermValue rightValue = (TermValue)this.termManager.termValues.get(rightTerm);
    if (leftValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(leftTerm) == -1) {
        this.termManager.pendingTerms.push(leftTerm);
      }
    }
    else if (rightValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(rightTerm) == -1) {
        this.termManager.pendingTerms.push(rightTerm);
      }
    }
    else
    {
      BigInteger leftValueInteger = leftValue.toBigDecimal().toBigInteger();
      BigInteger rightValueInteger = rightValue.toBigDecimal().toBigInteger();
      BigInteger resultInteger = leftValueInteger.and(rightValueInteger);
      result = new TermValue(new BigDecimal(resultInteger));
    }
    return result;
  }
  
  /**
   * BigInteger.not returns -x - 1, so ~5 gives -6 and ~-1 gives 0. A fractional operand is
   * truncated first, so 2.7 gives ~2 = -3. No bit width is applied, so the result is not masked to
   * 8, 16 or 32 bits.
   */
  @Override
  @SneakyThrows
  public final TermValue visitBinaryNot(DDOBinaryNot ddo)
  {
    TermValue result = null;
    DDOTerm operandTerm = ddo.operand;
    TermValue operandValue = (TermValue)this.termManager.termValues.get(operandTerm);
    if (operandValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(operandTerm) == -1) {
        this.termManager.pendingTerms.push(operandTerm);
      }
    }
    else
    {
      BigDecimal operandBigDecimal = operandValue.toBigDecimal();
      BigInteger resultInteger = operandBigDecimal.toBigInteger().not();
      result = new TermValue(new BigDecimal(resultInteger));
    }
    return result;
  }
  
  /**
   * XOR of the integer parts: 6 ^ 3 gives 5, and any value XORed with itself gives 0.
   */
  @Override
  @SneakyThrows
  public final TermValue visitBinaryXor(DDOBinaryXor ddo)
  {
    TermValue result = null;
    DDOTerm leftTerm = ddo.left;
    TermValue leftValue = (TermValue)this.termManager.termValues.get(leftTerm);
    DDOTerm rightTerm = ddo.right;
    TermValue rightValue = (TermValue)this.termManager.termValues.get(rightTerm);
    if (leftValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(leftTerm) == -1) {
        this.termManager.pendingTerms.push(leftTerm);
      }
    }
    else if (rightValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(rightTerm) == -1) {
        this.termManager.pendingTerms.push(rightTerm);
      }
    }
    else
    {
      BigInteger leftValueInteger = leftValue.toBigDecimal().toBigInteger();
      BigInteger rightValueInteger = rightValue.toBigDecimal().toBigInteger();
      BigInteger resultInteger = leftValueInteger.xor(rightValueInteger);
      result = new TermValue(new BigDecimal(resultInteger));
    }
    return result;
  }
  
  @Override
  public final TermValue visitDivision(DDODivision ddo)
  {
    return divide(ddo);
  }
  
  /**
   * Parses the literal text without consulting termManager, so a literal never goes pending:
   * "1.25" gives 1.25 and "0x10" gives 16. A malformed string throws NumberFormatException from
   * the BigDecimal or BigInteger parser.
   */
  @Override
  public final TermValue visitFloatLiteral(DDOFLoatLiteral ddo)
  {
    String value = ddo.value;
    BigDecimal decimal = parseNumber(value);
    return new TermValue(decimal);
  }
  
  /**
   * Exact product whose scale is the sum of the operand scales: 1.5 * 1.5 gives 2.25 and 2.0 *
   * 3.00 gives 6.000.
   */
  @Override
  @SneakyThrows
  public final TermValue visitMultiply(DDOMultiply ddo)
  {
    TermValue result = null;
    DDONumericTerm leftOperandTerm = ddo.left;
    DDONumericTerm rightOperandTerm = ddo.right;
    TermValue leftOperandValue = (TermValue)this.termManager.termValues.get(leftOperandTerm);
    TermValue rightOperandValue = (TermValue)this.termManager.termValues.get(rightOperandTerm);
    if (leftOperandValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(leftOperandTerm) == -1) {
        this.termManager.pendingTerms.push(leftOperandTerm);
      }
    }
    else if (rightOperandValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(rightOperandTerm) == -1) {
        this.termManager.pendingTerms.push(rightOperandTerm);
      }
    }
    else
    {
      BigDecimal leftOperandDecimal = leftOperandValue.toBigDecimal();
      BigDecimal rightOperandDecimal = rightOperandValue.toBigDecimal();
      BigDecimal resultDecimal = leftOperandDecimal.multiply(rightOperandDecimal);
      result = new TermValue(resultDecimal);
    }
    return result;
  }
  
  /**
   * Reads the operand through asString. String.length counts UTF-16 code units, so a character
   * outside the Basic Multilingual Plane counts as 2, and an empty string gives 0.
   */
  @Override
  public final TermValue visitStringLength(DDOStringLength ddo)
  {
    TermValue result = null;
    DDOStringTerm stringTerm = ddo.string;
    TermValue stringValue = (TermValue)this.termManager.termValues.get(stringTerm);
    if (stringValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(stringTerm) == -1) {
        this.termManager.pendingTerms.push(stringTerm);
      }
    }
    else
    {
      String string = stringValue.asString();
      BigDecimal resultDecimal = BigDecimal.valueOf(string.length());
      result = new TermValue(resultDecimal);
    }
    return result;
  }
  
  /**
   * Uses the same parser as float literals: "42" gives 42 and "0xFF" gives 255, both at scale 0.
   */
  @Override
  public final TermValue visitIntegerLiteral(DDOIntegerLiteral ddo)
  {
    String value = ddo.value;
    BigDecimal decimal = parseNumber(value);
    return new TermValue(decimal);
  }
  
  /**
   * Resolves a link by returning the linked term's stored TermValue object itself. No new
   * TermValue is built and no numeric conversion happens here.
   */
  @Override
  public final TermValue visitIntegerValue(DDOIntegerValue ddo)
  {
    TermValue result = null;
    DDOLinkTerm linkTerm = ddo.link;
    TermValue linkTermValue = (TermValue)this.termManager.termValues.get(linkTerm);
    if (linkTermValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(linkTerm) == -1) {
        this.termManager.pendingTerms.push(linkTerm);
      }
    }
    else
    {
      result = linkTermValue;
    }
    return result;
  }
  
  /**
   * BigDecimal.remainder takes the sign of the dividend rather than using a floor modulo: 7 % 3
   * gives 1, -7 % 3 gives -1, and 7.5 % 2 gives 1.5. A zero divisor makes remainder throw
   * ArithmeticException.
   */
  @Override
  @SneakyThrows
  public final TermValue visitModulo(DDOModulo ddo)
  {
    TermValue result = null;
    DDOTerm dividendTerm = ddo.dividend;
    DDOTerm divisorTerm = ddo.divisor;
    TermValue dividendValue = (TermValue)this.termManager.termValues.get(dividendTerm);
    TermValue divisorValue = (TermValue)this.termManager.termValues.get(divisorTerm);
    if (dividendValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(dividendTerm) == -1) {
        this.termManager.pendingTerms.push(dividendTerm);
      }
    }
    else if (divisorValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(divisorTerm) == -1) {
        this.termManager.pendingTerms.push(divisorTerm);
      }
    }
    else
    {
      BigDecimal dividendDecimal = dividendValue.toBigDecimal();
      BigDecimal divisorDecimal = divisorValue.toBigDecimal();
      BigDecimal resultDecimal = dividendDecimal.remainder(divisorDecimal);
      result = new TermValue(resultDecimal);
    }
    return result;
  }
  
  /**
   * Passes the operand's decimal through unchanged in a new TermValue. An integer such as 3 keeps
   * scale 0 and gains no fractional digit.
   */
  @Override
  @SneakyThrows
  public final TermValue visitToFloat(DDOToFloat ddo)
  {
    TermValue result = null;
    DDOTerm operandTerm = ddo.operand;
    TermValue operandValue = (TermValue)this.termManager.termValues.get(operandTerm);
    if (operandValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(operandTerm) == -1) {
        this.termManager.pendingTerms.push(operandTerm);
      }
    }
    else
    {
      BigDecimal resultDecimal = operandValue.toBigDecimal();
      result = new TermValue(resultDecimal);
    }
    return result;
  }
  
  /**
   * The manager passed here supplies both the value map that every compound visit reads and the
   * pending stack that those visits push onto.
   */
  public NumericTermCalculator(TermManager termManager)
  {
    this.termManager = termManager;
  }
  
  /**
   * Tries an exact quotient first: 1 / 4 gives 0.25 and 7 / 2 gives 3.5. Without a scale,
   * BigDecimal.divide throws ArithmeticException when the expansion never ends, and the catch then
   * rounds half up at the divisor's scale. So 10 / 3 gives 3, 10 / 3.00 gives 3.33, and 2 / 3
   * gives 1.
   */
  @SneakyThrows
  private TermValue divide(DDODivision ddo)
  {
    TermValue result = null;
    DDONumericTerm dividendTerm = ddo.dividend;
    DDONumericTerm divisorTerm = ddo.divisor;
    TermValue dividendValue = (TermValue)this.termManager.termValues.get(dividendTerm);
    TermValue divisorValue = (TermValue)this.termManager.termValues.get(divisorTerm);
    if (dividendValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(dividendTerm) == -1) {
        this.termManager.pendingTerms.push(dividendTerm);
      }
    }
    else if (divisorValue == null)
    {
      if (this.termManager.pendingTerms.indexOf(ddo) == -1) {
        this.termManager.pendingTerms.push(ddo);
      }
      if (this.termManager.pendingTerms.indexOf(divisorTerm) == -1) {
        this.termManager.pendingTerms.push(divisorTerm);
      }
    }
    else
    {
      BigDecimal divisor = divisorValue.toBigDecimal();
      BigDecimal dividend = dividendValue.toBigDecimal();
      try
      {
        // A zero divisor also throws ArithmeticException here. The retry in the catch then throws
        // again, and that second exception propagates out of the visit.
        result = new TermValue(dividend.divide(divisor));
      }
      catch (ArithmeticException ex)
      {
        // No exact result: round to the divisor's scale
        result = new TermValue(dividend.divide(divisor, divisor.scale(), 
          RoundingMode.HALF_UP));
      }
    }
    return result;
  }
  
  // Accepts decimal literals and hexadecimal literals prefixed with "0x"
  private static BigDecimal parseNumber(String value)
  {
    // The two prefix characters are cut off and the rest is parsed in base 16, so "0x1F" gives 31
    // at scale 0. The prefix test is case-sensitive.
    if (value.startsWith("0x")) {
      return new BigDecimal(new BigInteger(value.substring(2), 16));
    }
    // Other text goes to the BigDecimal string constructor, which accepts forms such as "12",
    // "-3.5" and "1E3" and keeps the written scale, so "2.50" stays 2.50.
    return new BigDecimal(value);
  }
}
