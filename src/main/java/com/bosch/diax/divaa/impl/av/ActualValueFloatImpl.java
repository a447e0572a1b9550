/*
 * Float actual value. Once the base class has stored rawValue, a numeric raw value is passed
 * through the descriptor's formula and formatted into numericValue, formattedValue and
 * displayText. A string raw value is converted to a number but shown as given. Negative responses
 * clear these three fields only when the base class has dropped rawValue. getDescription can
 * replace displayText from the descriptor's argument table.
 */
package com.bosch.diax.divaa.impl.av;

import com.bosch.diax.darth.model.ecu.av.DDOActualValueFunction;
import com.bosch.diax.darth.model.ecu.av.DDOFunctionException;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.ActualValueFloat;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.coding.formula.FormulaParserException;
import com.bosch.diax.divaa.coding.formula.NumberFormatter;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.Variant;
import com.bosch.diax.spi.ExtensionManager;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;
import java.util.UUID;

public class ActualValueFloatImpl extends AbstractActualValueImpl implements ActualValueFloat {

  /**
   * Result of the formula, or the converted string; null once a negative response clears it.
   */
  protected BigDecimal numericValue;
  protected String formattedValue;
  protected DDOActualValueFunction functionData;
  protected NumberFormat numberFormat;
  /**
   * Text returned by getDescription; it may be replaced there by a matching argument entry.
   */
  protected TextValueImpl displayText;
  private TextValueImpl floatUnitText;
  private ActualValueDiagnosticFunctionImpl avFunction;
  private DivaaVariantImpl divaaVariant;
  private ExtensionManager extensionManager;

  public ActualValueFloatImpl(Variant variant, DDOActualValueFunction decription, Application uiApplication) {
    this(variant, decription, uiApplication, null, null, null);
  }

  public ActualValueFloatImpl(Variant variant, DDOActualValueFunction decription, Application uiApplication, ActualValueDiagnosticFunctionImpl avFunction, DivaaVariantImpl divaaVariant, ExtensionManager extensionManager) {
    super(variant, decription, uiApplication);
    this.functionData = decription;
    this.avFunction = avFunction;
    this.divaaVariant = divaaVariant;
    this.extensionManager = extensionManager;
    // The function name serves as the format pattern; without one, "%d" is used.
    if (decription != null && decription.functionName != null) {
      numberFormat = NumberFormatter.createFormat(uiApplication.getLocale(), decription.functionName);
    } else {
      numberFormat = NumberFormatter.createFormat(uiApplication.getLocale(), "%d");
    }
  }

  @Override
  public final void recordNegativeResponse(EcuResult result) {
    super.recordNegativeResponse(result);
    // Inside the base class's precision window rawValue is kept, and so are the previously
    // displayed values.
    if (rawValue == null) {
      numericValue = null;
      formattedValue = null;
      displayText = null;
    }
  }

  @Override
  public void processResults(EcuResults results) throws ZengineException {
    super.processResults(results);
    Object raw = rawValue;
    if (raw != null) {
      // Numbers go through the formula; strings keep their own text. Other types leave the fields
      // from the previous result unchanged.
      if (raw instanceof Number) {
        applyValue(AvNumberConverter.toDecimal(raw));
      } else if (raw instanceof String) {
        numericValue = AvNumberConverter.toDecimal(raw);
        formattedValue = (String) raw;
        displayText = TextHelper.createTextValue(application, ecuContainer, formattedValue);
      }
    }
  }

  protected void applyValue(final BigDecimal theValue) throws ZengineException {
    try {
      // A null formula result is shown as "---" with the placeholder text.
      numericValue = FormulaHandler.evaluate(functionData.format, theValue, avFunction, divaaVariant, extensionManager);
      if (numericValue != null) {
        // With a function name the locale-aware format is used; otherwise BigDecimal's own string
        // form.
        if (functionData.functionName != null) {
          formattedValue = numberFormat.format(numericValue);
        } else {
          formattedValue = numericValue.toString();
        }
        displayText = TextHelper.createTextValue(application, ecuContainer, formattedValue);
      } else {
        formattedValue = "---";
        displayText = TextValue.PLACEHOLDER;
      }
    } catch (FormulaParserException e) {
      throw new ZengineException("Could not calculate AV value", e);
    } catch (FunctionException e) {
      throw new ZengineException("Could not calculate AV value", e);
    }
  }

  @Override
  public Number getNumericValue() {
    return numericValue;
  }

  @Override
  public TextValue getDescription() {
    List arguments = functionData.arguments;
    if (arguments != null && arguments.size() > 0) {
      for (int j = 0; j < arguments.size(); j++) {
        // Entries are matched by their name against the current localized display text. The
        // message is used first, then the value, otherwise the placeholder. Because displayText
        // itself is overwritten, a later call compares against the replaced text.
        if ((displayText != null) && displayText.getLocalizedText().equals(((DDOFunctionException) arguments.get(j)).name)) {
          if (((DDOFunctionException) arguments.get(j)).message != null) {
            displayText = TextHelper.createTextValue(application, ecuContainer, ((DDOFunctionException) arguments.get(j)).message);
            break;
          } else if (((DDOFunctionException) arguments.get(j)).value != null) {
            displayText = TextHelper.createTextValue(application, ecuContainer, ((DDOFunctionException) arguments.get(j)).value.toString());
            break;
          } else {
            displayText = TextValue.PLACEHOLDER;
            break;
          }
        }
      }
    }
    return displayText;
  }

  @Override
  public final double getMinimum() {
    return functionData.minValue;
  }

  @Override
  public final double getMaximum() {
    return functionData.maxValue;
  }

  @Override
  public final ActualValue.Type getType() {
    return ActualValue.Type.FLOAT;
  }

  @Override
  public final List<ActualValue.DisplayAnimation> getDisplayAnimations() {
    return DisplayAnimationHelper.parseDisplayAnimations(functionData.displayAnimations);
  }

  @Override
  public final TextValue getUnit() {
    if (floatUnitText == null) {
      // The unit comes from the descriptor's return type and is built once.
      floatUnitText = TextHelper.createTextValue(application, ecuContainer, functionData.returnType);
    }
    return floatUnitText;
  }

  @Override
  public final UUID getVariantUuid() {
    return null;
  }
}
