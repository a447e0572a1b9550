/*
 * Maps a raw integer to a case label or UUID from switch data. getNumericValue may first pass a
 * BigInteger raw value through the statusText formula. It then masks the value with switchValue.
 * getDescription and getVariantUuid walk the cases in list order, and the first match wins.
 * Standard cases compare for equality, after an optional per-case mask; range cases include both
 * bounds. When nothing matches, the default case supplies the answer. Before execution, or when
 * the formula fails, the number and the text are null.
 */
package com.bosch.diax.divaa.impl.av;

import com.bosch.diax.darth.model.ecu.av.DDOActualValueSwitch;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueSwitchCase;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueSwitchCaseRange;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueSwitchCaseStandard;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.ActualValueSwitch;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.api.UUIDNotSupportedException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.coding.formula.FormulaParserException;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.zengine.api.Variant;
import com.bosch.diax.spi.ExtensionManager;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * switch / case implementation for actual value, responsible for calculating of
 * logical expressions.
 */
public class ActualValueSwitchImpl extends AbstractActualValueImpl implements ActualValueSwitch {
  
  private Logger logger6 = LoggerFactory.getLogger(getClass());

  /**
   * The same object as avData, kept with its switch-specific type; the VAG subclass reads it as
   * well.
   */
  protected DDOActualValueSwitch switchData;


  /**
   * This and the next two fields are handed to FormulaHandler with statusText. The VAG subclass
   * passes null for all three.
   */
  private DivaaVariantImpl divaaVariant;

  private ExtensionManager extensionManager;

  private ActualValueDiagnosticFunctionImpl avFunction;


  /**
   * Constructor.
   *
   * @param ecuWrap
   *          ecu variant
   * @param avWrap
   *          CDA actual value
   * @param application
   *          application
   * @param avFunction
   *          diagnostic function used by the formula
   * @param divaaVariant
   *          divaa variant
   * @param extensionManager
   *          extension manager
   */
  public ActualValueSwitchImpl(final Variant ecuWrap, final DDOActualValueSwitch avWrap, final Application application,
      final ActualValueDiagnosticFunctionImpl avFunction, final DivaaVariantImpl divaaVariant,
      final ExtensionManager extensionManager) {

    super(ecuWrap, avWrap, application);
    switchData = avWrap;
    this.divaaVariant = divaaVariant;
    this.extensionManager = extensionManager;
    this.avFunction = avFunction;
  }

  /**
   * Example without statusText: raw 0x1234 with switchValue 0x00F0 gives 0x0030, i.e. 48. The
   * result is always a BigInteger or null.
   */
  @Override
  public Number getNumericValue() {
    if (!executed) {
      return null;
    }
    BigInteger localRawValue = null;
    if (rawValue != null) {
      BigInteger value;

      // if it's already a BigInteger object
      if (rawValue instanceof BigInteger) {
        value = (BigInteger) rawValue;

        if (switchData.statusText != null) {
          BigDecimal bdNumber = new BigDecimal(value);
          try {
            // The formula receives the raw value as a BigDecimal together with the function,
            // variant and extension manager.
            Number retVal = FormulaHandler.evaluate(switchData.statusText, bdNumber, avFunction,
                divaaVariant, extensionManager);
            if (retVal == null) {
              return null;
            }
            // longValue truncates the formula result, so 3.7 becomes 3 before masking.
            value = BigInteger.valueOf(retVal.longValue());
          } catch (FormulaParserException | ZengineException | FunctionException e) {
            return null;
          } catch (Exception caught) {
              // EcuException and VciException and InterruptedException reach here undeclared from the callees
              if (!(caught instanceof EcuException || caught instanceof VciException || caught instanceof InterruptedException)) {
                  throw caught;
              }
            return null;
          }
        }

      }

      else
      {
        // Non-BigInteger raw values skip the formula entirely and are parsed from their string
        // form.
        value = new BigInteger(String.valueOf(rawValue));
      }

      // With no switchValue the value is used unmasked.
      if (switchData.switchValue != null) {
        localRawValue = value.and(switchData.switchValue);
      } else {
        localRawValue = value;
      }

    }

    return localRawValue;

  }
  
  @Override
  public TextValue getDescription() {
    if (!executed) {
      return null;
    }
    String result = null;

    // Going through getNumericValue means the formula and the mask both apply before any case is
    // compared.
    Number resultNumber = getNumericValue();
    if (resultNumber == null) {
      return null;
    }
    // getNumericValue only ever returns a BigInteger, so this cast holds.
    BigInteger rawNumber = (BigInteger) resultNumber;
    for (DDOActualValueSwitchCase actCase : switchData.switchCases) {
      if (actCase instanceof DDOActualValueSwitchCaseStandard) {
        DDOActualValueSwitchCaseStandard caseStd = (DDOActualValueSwitchCaseStandard) actCase;

        BigInteger temp = rawNumber;
        if (actCase.number != null) {
          // Per-case mask example: a value of 0x35 masked with 0x0F gives 5, which matches a
          // standard case whose value is 5.
          temp = rawNumber.and(actCase.number);
        }
        if (caseStd.value.equals(temp)) {
          result = actCase.label;
          break;
        }
      } else {
        DDOActualValueSwitchCaseRange caseRng = (DDOActualValueSwitchCaseRange) actCase;
        // Both bounds are inclusive, so the range 0..10 matches 0 and 10.
        if (caseRng.lowerBound.compareTo(rawNumber) <= 0
            && caseRng.upperBound.compareTo(rawNumber) >= 0) {
          result = caseRng.label;
          break;

        }
      }
    }
    // With no match and no default case, a null result is passed on to createTextValue.
    if (result == null && switchData.defaultCase != null) {
      result = switchData.defaultCase.label;
    }

    logger6.isDebugEnabled();

    return TextHelper.createTextValue(application, ecuContainer, result);

  }

  /**
   * Does not check executed itself; before execution getNumericValue gives null, and so does this
   * method. The exception is thrown only when a number exists and no case in the list carries a
   * UUID.
   */
  @Override
  public UUID getVariantUuid() throws UUIDNotSupportedException {
    Number resultNumber = getNumericValue();
    if (resultNumber != null) {
      UUID result = null;
      if (!hasCaseUuids()) {
        throw new UUIDNotSupportedException("UUIDs are not defined for switch cases");
      }

      BigInteger rawNumber = (BigInteger) resultNumber;
      for (DDOActualValueSwitchCase actCase : switchData.switchCases) {
        if (actCase instanceof DDOActualValueSwitchCaseStandard) {
          DDOActualValueSwitchCaseStandard caseStd = (DDOActualValueSwitchCaseStandard) actCase;
          BigInteger temp = rawNumber;
          if (actCase.number != null) {
            temp = rawNumber.and(actCase.number);
          }
          if (caseStd.value.equals(temp)) {
            result = actCase.uuid;
            break;
          }
        } else {
          DDOActualValueSwitchCaseRange caseRng = (DDOActualValueSwitchCaseRange) actCase;
          if (caseRng.lowerBound.compareTo(rawNumber) <= 0
              && caseRng.upperBound.compareTo(rawNumber) >= 0) {
            result = caseRng.uuid;
            break;

          }
        }
      }
      // A default-case UUID counts only here; hasCaseUuids looks at the case list alone.
      if (result == null && switchData.defaultCase != null) {
        result = switchData.defaultCase.uuid;
      }

      logger6.isDebugEnabled();

      return result;
    }
    logger6.isDebugEnabled();
    return null;
  }

  /**
   * Checks if there is at least one UUID set for any of the switch cases.
   *
   * @return {@code true} in case of defined UUIDs
   */
  protected final boolean hasCaseUuids() {
    // The loop stops at the first case with a UUID; an empty case list gives false.
    for (DDOActualValueSwitchCase actCase : (List<DDOActualValueSwitchCase>) switchData.switchCases) {
      if (actCase.uuid != null) {
        return true;
      }
    }
    return false;
  }


  @Override
  public final TextValue getUnit() {
    return null;
  }

  @Override
  public final double getMinimum() {
    return switchData.minValue;
  }

  @Override
  public final double getMaximum() {
    return switchData.maxValue;
  }

  @Override
  public final List<ActualValue.DisplayAnimation> getDisplayAnimations() {
    return DisplayAnimationHelper.parseDisplayAnimations(switchData.unit);
  }

  @Override
  public final ActualValue.Type getType() {
    return ActualValue.Type.SWITCH;
  }
}
